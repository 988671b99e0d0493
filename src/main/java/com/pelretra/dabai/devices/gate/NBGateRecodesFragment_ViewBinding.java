/*
 * Connects NBGateRecodesFragment to its layout. The constructor looks up each bound id in the
 * source view, casts it and stores it in the fragment's field. For the four clickable ids it also
 * keeps the view and sets a debouncing listener that forwards to onViewClicked. unbind reverses
 * all of this once, nulling the fields and listeners; a second call throws IllegalStateException.
 */
package com.pelretra.dabai.devices.gate;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBGateRecodesFragment_ViewBinding implements Unbinder {
    private NBGateRecodesFragment target;

    /**
     * These click views are kept only so that unbind can remove their listeners.
     */
    private View ivSensorStatusClick;
    private View ivDefaultClick;
    private View ibBackClick;
    private View ibSettingClick;

    @UiThread
    public NBGateRecodesFragment_ViewBinding(final NBGateRecodesFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gvFunction = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'gvFunction'", GridView.class);
        // iv_sensor_status is both a field and a click target, so it is looked up once as a plain
        // View and then cast.
        View view = Utils.findRequiredView(source, R.id.iv_sensor_status, "field 'ivSensorStatus' and method 'onViewClicked'");
        target.ivSensorStatus = Utils.castView(view, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
        ivSensorStatusClick = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick
        // forwards the view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
        target.tvBlueState = Utils.findRequiredViewAsType(source, R.id.tv_blue_state, "field 'tvBlueState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_default, "field 'ivDefault' and method 'onViewClicked'");
        target.ivDefault = Utils.castView(view, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        ivDefaultClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        // ib_setting has no field in the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
        ibSettingClick = view;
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
        NBGateRecodesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the guard above instead of
        // nulling twice.
        this.target = null;

        target.tvTitle = null;
        target.gvFunction = null;
        target.ivSensorStatus = null;
        target.deviceName = null;
        target.tvBlueState = null;
        target.ivDefault = null;
        target.ibBack = null;
        target.clParent = null;
        target.tvLastTime = null;

        // Removing the listeners releases the anonymous listeners, which hold a reference to the
        // fragment.
        ivSensorStatusClick.setOnClickListener(null);
        ivSensorStatusClick=null;
        ivDefaultClick.setOnClickListener(null);
        ivDefaultClick=null;
        ibBackClick.setOnClickListener(null);
        ibBackClick=null;
        ibSettingClick.setOnClickListener(null);
        ibSettingClick=null;
    }
}
