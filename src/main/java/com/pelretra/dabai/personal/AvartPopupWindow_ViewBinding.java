/*
 * Wires AvartPopupWindow to its inflated layout. It looks up the cancel button and the grid,
 * stores them in the popup's fields, and routes cancel clicks to onViewClicked; unbind reverses
 * all of this.
 */
package com.pelretra.dabai.personal;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AvartPopupWindow_ViewBinding implements Unbinder {
    private AvartPopupWindow target;

    /**
     * Kept so unbind can still remove the click listener after the popup's own field has been
     * cleared.
     */
    private View btnCancelView;

    @UiThread
    public AvartPopupWindow_ViewBinding(AvartPopupWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.gvAvart = Utils.findRequiredViewAsType(source, R.id.gv_avart, "field 'gvAvart'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvartPopupWindow target = this.target;
        // Nulling target before clearing anything makes a second unbind throw rather than touch
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCancel = null;
        target.gvAvart = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
