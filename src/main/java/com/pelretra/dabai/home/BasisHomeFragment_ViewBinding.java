/*
 * Binds a BasisHomeFragment's weather, location, description, device list, add button and parent
 * layout fields to views found under the given root view. Taps on the add view go through a
 * debouncing click listener to the fragment's no-argument onViewClicked. unbind later nulls every
 * bound field and detaches that listener. A binding can be unbound only once.
 */
package com.pelretra.dabai.home;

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

public class BasisHomeFragment_ViewBinding implements Unbinder {
    private BasisHomeFragment target;
    /**
     * Kept so unbind can still reach the add view and remove its listener after the fragment's own
     * tvAdd field has been nulled.
     */
    private View tvAddView;

    @UiThread
    public BasisHomeFragment_ViewBinding(final BasisHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.urvDevice = Utils.findRequiredViewAsType(source, R.id.urv_device, "field 'urvDevice'", UltimateRecyclerView.class);
        // Looked up as a plain View first so the same instance can be both cast into tvAdd and
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasisHomeFragment target = this.target;
        // target is nulled on the first call, so this check makes any second unbind throw instead
        // of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTemperature = null;
        target.tvLocation = null;
        target.tvWeather = null;
        target.tvDescription = null;
        target.urvDevice = null;
        target.tvAdd = null;
        target.clParent = null;

        // Removing the listener stops later taps from calling into a fragment whose bindings are
        // gone.
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
