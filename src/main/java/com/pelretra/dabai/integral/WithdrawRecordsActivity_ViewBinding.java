/*
 * Connects WithdrawRecordsActivity to its layout. The two-argument constructor finds the list and
 * title views by id under the given root and sends back-button clicks to onViewClicked() through a
 * debouncing listener. The one-argument form uses the window's decor view as the root. unbind
 * clears both fields and the listener, and it throws if called a second time.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class WithdrawRecordsActivity_ViewBinding implements Unbinder {
    private WithdrawRecordsActivity target;
    /**
     * Kept only so unbind can remove the back button's click listener.
     */
    private View backView;

    @UiThread
    public WithdrawRecordsActivity_ViewBinding(WithdrawRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRecordsActivity target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.recyclerView = null;
        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }

    @UiThread
    public WithdrawRecordsActivity_ViewBinding(final WithdrawRecordsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument handler, which closes the screen.
                target.onViewClicked();
            }
        });
    }
}
