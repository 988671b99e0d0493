/*
 * Connects PasswordManagementActivity to its layout. It looks up the recycler view into the
 * activity's field and hooks the back button to onViewClicked through a debouncing click listener.
 * The one-argument constructor uses the window's decor view as the search root. unbind releases
 * both and may be called only once; a second call throws IllegalStateException.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class PasswordManagementActivity_ViewBinding implements Unbinder {
    private PasswordManagementActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View backButton;

    @UiThread
    public PasswordManagementActivity_ViewBinding(PasswordManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordManagementActivity_ViewBinding(final PasswordManagementActivity passwordManagementActivity,
                                         View source) {
        this.target = passwordManagementActivity;

        // Fails if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        passwordManagementActivity.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);

        backButton = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                passwordManagementActivity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordManagementActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any repeat call hit the check above.
        this.target = null;

        target.recyclerView = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
