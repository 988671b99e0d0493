/*
 * Links the password fragment's views by id and routes clicks on five views to its onViewClicked,
 * then undoes both in unbind. The constructor fills the fragment's view fields and keeps each
 * clickable view in its own field so unbind can remove its listener. unbind can run only once,
 * because it nulls target and a second call throws.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class EsionLockCreateOfflinePasswordFragment_ViewBinding implements Unbinder {
    private EsionLockCreateOfflinePasswordFragment target;

    private View viewIbShare;
    private View viewIbBack;
    private View viewIbRecord;
    private View viewClInput;
    private View viewBtnCreatePwd;

    @UiThread
    public EsionLockCreateOfflinePasswordFragment_ViewBinding(final EsionLockCreateOfflinePasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // ib_share is both a field and a click target, so it is looked up once and then cast to
        // its type.
        view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onViewClicked'");
        target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
        viewIbShare = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first one, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
        // The remaining views are click targets only, since the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_record, "method 'onViewClicked'");
        viewIbRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_create_pwd, "method 'onViewClicked'");
        viewBtnCreatePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_input, "method 'onViewClicked'");
        viewClInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled before the fragment's fields are
        // cleared.
        EsionLockCreateOfflinePasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here makes any later call to unbind throw at the check above.
        this.target = null;

        // Clearing these fields drops the fragment's references to the destroyed view tree.
        target.tvTitle = null;
        target.ibShare = null;
        target.tvType = null;
        target.tvPassword = null;
        target.clParent = null;

        // Removing the listeners stops the views from calling into the fragment.
        viewIbShare.setOnClickListener(null);
        viewIbShare = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIbRecord.setOnClickListener(null);
        viewIbRecord = null;
        viewBtnCreatePwd.setOnClickListener(null);
        viewBtnCreatePwd = null;
        viewClInput.setOnClickListener(null);
        viewClInput = null;

    }
}
