/*
 * Connects a MyIntegralInfoActivity to its layout. The constructor finds the points, money and
 * title TextViews, the records list and the root layout, and stores them in the activity's fields.
 * Clicks on the withdraw area, back, settings and the three record tabs are sent to the activity's
 * onViewClicked. The six clickable views are kept in fields so that unbind can remove their
 * listeners before dropping them; unbind also nulls the activity's fields.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class MyIntegralInfoActivity_ViewBinding implements Unbinder {
    private MyIntegralInfoActivity target;

    private View flWithdraw;
    private View ibBack;
    private View rbIn;
    private View rbAll;
    private View rbOut;
    private View ibSetting;

    @UiThread
    public MyIntegralInfoActivity_ViewBinding(MyIntegralInfoActivity target) {
        // Searches from the window's decor view, so this must run after the content view is set,
        // as onCreate does by binding after setContentViewAndStatusBar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIntegralInfoActivity_ViewBinding(final MyIntegralInfoActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an IllegalStateException naming the
        // field.
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.urvRecords = Utils.findRequiredViewAsType(source, R.id.urv_records, "field 'urvRecords'", UltimateRecyclerView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_withdraw, "method 'onViewClicked'");
        flWithdraw = view;
        // All six listeners call the same onViewClicked, which switches on the view's id; the
        // debouncing listener drops a click that arrives right after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        ibBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tab views are bound as plain Views and only get click listeners; the activity tracks
        // the selected tab in recordType rather than reading it from these views.
        view = Utils.findRequiredView(source, R.id.rb_in, "method 'onViewClicked'");
        rbIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_all, "method 'onViewClicked'");
        rbAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_out, "method 'onViewClicked'");
        rbOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
        ibSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIntegralInfoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIntegral = null;
        target.tvMoney = null;
        target.tvTitle = null;
        target.urvRecords = null;
        target.clParent = null;

        // Removing the listeners means the views no longer hold references to the activity.
        flWithdraw.setOnClickListener(null);
        flWithdraw = null;
        ibBack.setOnClickListener(null);
        ibBack = null;
        rbIn.setOnClickListener(null);
        rbIn = null;
        rbAll.setOnClickListener(null);
        rbAll = null;
        rbOut.setOnClickListener(null);
        rbOut = null;
        ibSetting.setOnClickListener(null);
        ibSetting = null;
    }
}
