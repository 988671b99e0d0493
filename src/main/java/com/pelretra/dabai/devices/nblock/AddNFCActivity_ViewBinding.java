/*
 * Connects an AddNFCActivity to its layout. The constructor resolves id_next, tv_hint and tv_title
 * into the activity's fields, and routes clicks on id_next and ib_back to onViewClicked through
 * debouncing listeners. unbind nulls the fields and removes both listeners. It may run once per
 * binding, since a repeat call finds target null and throws.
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

public class AddNFCActivity_ViewBinding implements Unbinder {
    private AddNFCActivity target;

    private View viewIdNext;

    private View viewIbBack;

    @UiThread
    public AddNFCActivity_ViewBinding(AddNFCActivity target) {
        // Looks up views under the decor view, so the activity's layout must already be set, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNFCActivity_ViewBinding(final AddNFCActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_next, "field 'idNext' and method 'onViewClicked'");
        target.idNext = Utils.castView(view, R.id.id_next, "field 'idNext'", TextView.class);
        // Stored so that unbind can clear this listener.
        viewIdNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ib_back is bound for clicks only, with no activity field, so viewIbBack is what unbind
        // uses to detach it.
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
        AddNFCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes a second unbind fail at the check above.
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
