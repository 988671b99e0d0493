/*
 * Ties an AddIDCardActivity to its layout. The constructor finds id_next, tv_hint and tv_title,
 * writes them into the activity's fields, and hands clicks on id_next and ib_back to onViewClicked
 * through debouncing listeners. unbind nulls those fields and detaches both listeners. Calling it
 * a second time throws, because target has already been cleared.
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

public class AddIDCardActivity_ViewBinding implements Unbinder {
    private AddIDCardActivity target;

    private View viewIdNext;

    private View viewIbBack;

    @UiThread
    public AddIDCardActivity_ViewBinding(AddIDCardActivity target) {
        // The decor view is the search root, so this constructor works only after the activity has
        // set its layout. A missing required view makes the lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIDCardActivity_ViewBinding(final AddIDCardActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_next, "field 'idNext' and method 'onViewClicked'");
        target.idNext = Utils.castView(view, R.id.id_next, "field 'idNext'", TextView.class);
        // Kept so that unbind can detach the listener.
        viewIdNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The activity has no field for ib_back, so viewIbBack is the only reference unbind has
        // for clearing its listener.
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
        AddIDCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw.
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
