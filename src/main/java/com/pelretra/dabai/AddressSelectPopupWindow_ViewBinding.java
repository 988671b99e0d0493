/*
 * Binds AddressSelectPopupWindow's parent frame and complete button for ButterKnife, sending
 * debounced clicks to the popup's no-argument onViewClicked; unbind undoes this once.
 */
package com.pelretra.dabai;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AddressSelectPopupWindow_ViewBinding implements Unbinder {
    private AddressSelectPopupWindow target;

    @UiThread
    public AddressSelectPopupWindow_ViewBinding(AddressSelectPopupWindow target, View source) {
        this.target = target;

        target.flParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'flParent'", FrameLayout.class);
        View view;
        // 完成按钮点击回调
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        completeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since the only bound click target is the
                // complete button.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressSelectPopupWindow target = this.target;
        // Throws on a repeated unbind because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.flParent = null;
        completeButton.setOnClickListener(null);
        completeButton = null;
    }

    private View completeButton;
}
