/*
 * Connects WithdrawActivity's view fields and click handler to its layout. The two-argument
 * constructor looks up each view by id under the given root, fills the six fields and sends clicks
 * on the four clickable views to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as the root. unbind clears the fields and the
 * listeners, and it can succeed only once.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second call sees null and is rejected.
     */
    private WithdrawActivity target;
    /**
     * These click sources are kept only so unbind can detach their listeners.
     */
    private View backView;
    private View selectPayView;
    private View allView;
    private View withdrawView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Searches the whole window, so the activity's content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivPayIcon = null;
        target.tvPayName = null;
        target.edCount = null;
        target.tvCanAmound = null;
        target.tvTitle = null;
        target.clParent = null;

        // Removing the listeners stops the views from calling into the activity after its fields
        // are cleared.
        backView.setOnClickListener(null);
        backView = null;
        selectPayView.setOnClickListener(null);
        selectPayView = null;
        allView.setOnClickListener(null);
        allView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or the
        // view has a different type.
        target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
        target.edCount = Utils.findRequiredViewAsType(source, R.id.ed_count, "field 'edCount'", EditText.class);
        target.tvCanAmound = Utils.findRequiredViewAsType(source, R.id.tv_can_amound, "field 'tvCanAmound'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent,"field 'clParent'", ConstraintLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, which
        // limits how often a rapid tap reaches the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, because onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_select_pay, "method 'onViewClicked'");
        selectPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
        withdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
}
