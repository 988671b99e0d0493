/*
 * Binds NBLockHelpActivity's title and list fields and its back-button click to the layout. unbind
 * reverses those bindings.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBLockHelpActivity_ViewBinding implements Unbinder {
    private NBLockHelpActivity target;

    private View viewIbBack;

    /**
     * Uses the activity window's decor view as the lookup root.
     */
    @UiThread
    public NBLockHelpActivity_ViewBinding(NBLockHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBLockHelpActivity_ViewBinding(final NBLockHelpActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvHelp = Utils.findRequiredViewAsType(source, R.id.lv_help, "field 'lvHelp'", ListView.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvHelp = null;

        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
