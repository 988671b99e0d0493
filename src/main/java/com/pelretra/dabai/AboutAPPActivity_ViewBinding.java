/*
 * Wires AboutAPPActivity's views for ButterKnife. The constructor looks up two required text views
 * and five required clickable rows and stores the text views on the activity. It gives each row a
 * debouncing listener that forwards the clicked view to the activity's single onViewClicked
 * handler. The row views are kept in private fields so unbind can detach their listeners. Binding
 * happens in the constructor, and unbind may run only once afterwards.
 */
package com.pelretra.dabai;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

/**
 * 关于app页面
 */
public class AboutAPPActivity_ViewBinding implements Unbinder {
    private AboutAPPActivity target;

    @UiThread
    public AboutAPPActivity_ViewBinding(AboutAPPActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutAPPActivity_ViewBinding(AboutAPPActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has
        // another type.
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.tvTtile =Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTtile'", TextView.class);


        View view;
        // 返回按键
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five rows call the same handler with the clicked view, so the activity must
                // tell them apart by view id.
                target.onViewClicked(p0);
            }
        });

        // 软件检查更新
        view = Utils.findRequiredView(source, R.id.cl_version, "method 'onViewClicked'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 关于大白
        view = Utils.findRequiredView(source, R.id.cl_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 用户协议
        view = Utils.findRequiredView(source, R.id.cl_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 隐私条款
        view = Utils.findRequiredView(source, R.id.cl_privacy, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutAPPActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvVersionName = null;
        target.tvTtile = null;


        // Removing the listeners drops the anonymous listeners that capture target, so the
        // activity is no longer reachable from these views.
        backView.setOnClickListener(null);
        backView = null;

        versionView.setOnClickListener(null);
        versionView = null;

        aboutView.setOnClickListener(null);
        aboutView = null;

        agreementView.setOnClickListener(null);
        agreementView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;
    }

    private View backView;

    private View versionView;

    private View aboutView;

    private View agreementView;

    private View privacyView;
}
