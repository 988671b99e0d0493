/*
 * Butter Knife view binding for AddFaceActivity. The constructor looks up each view under a root,
 * writes three of them into the activity's fields and puts click listeners on two. It keeps the
 * two clicked views so that unbind can later remove their listeners. unbind must follow a
 * constructor call and can run only once.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

/**
 * Connects AddFaceActivity's idNext, tvHint and tvTitle to their views and sends clicks on
 * id_next and ib_back to onViewClicked. unbind reverses all of this.
 */
public class AddFaceActivity_ViewBinding implements Unbinder {
    private AddFaceActivity target;

    private View viewIdNext;

    private View viewIbBack;

    @UiThread
    public AddFaceActivity_ViewBinding(AddFaceActivity target) {
        // With no root given, views are looked up in the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFaceActivity_ViewBinding(final AddFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no id_next; the description string is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.id_next, "field 'idNext' and method 'onViewClicked'");
        target.idNext = Utils.castView(view, R.id.id_next, "field 'idNext'", TextView.class);
        viewIdNext = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ib_back is bound only for its click and has no field, so viewIbBack is its only
        // reference.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFaceActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idNext = null;
        target.tvHint = null;
        target.tvTitle = null;

        viewIdNext.setOnClickListener(null);
        viewIdNext = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
