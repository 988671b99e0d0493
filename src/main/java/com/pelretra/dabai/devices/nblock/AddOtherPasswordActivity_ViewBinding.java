/*
 * Binds the activity's layout views to its fields and sends clicks on its controls to
 * onViewClicked, and unbind undoes both. The constructor looks up each id under source and stores
 * typed views on the target. For every clickable id it also keeps the view in a private field so
 * unbind can remove the listener. Each listener forwards the clicked view, so the activity tells
 * controls apart by view id. unbind may run once; a second call throws.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AddOtherPasswordActivity_ViewBinding implements Unbinder {
    private AddOtherPasswordActivity target;

    /**
     * Uses the window's decor view as the search root, so every id in the activity's content can
     * be found.
     */
    @UiThread
    public AddOtherPasswordActivity_ViewBinding(AddOtherPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOtherPasswordActivity_ViewBinding(AddOtherPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes findRequiredViewAsType throw with the
        // quoted description, so a layout mismatch surfaces at bind time.
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
        target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
        target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
        target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
        target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
        target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
        // A view that is both a field and a click target is looked up once as a plain View, cast
        // for the field, then kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        startTimeView = view;
        // The debouncing listener ignores rapid repeat clicks. It captures target, so the view
        // keeps the activity reachable until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ed_name is bound as a TextView; the activity only reads its text.
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_time_title, "field 'tvEndTimeTitle'", TextView.class);
        target.tvStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
        // ib_back, tv_time_type, btn_invite and the three radio buttons have no activity field and
        // are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_type, "method 'onViewClicked'");
        timeTypeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
        inviteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // onViewClicked takes the mode from which radio id was clicked, not from any checked
        // state.
        view = Utils.findRequiredView(source, R.id.rb_one, "method 'onViewClicked'");
        oneRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_two, "method 'onViewClicked'");
        twoRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_three, "method 'onViewClicked'");
        threeRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Set in the constructor and kept only so unbind can detach the listeners.
     */
    private View startTimeView;
    private View endTimeView;
    private View typeView;
    private View backButton;
    private View timeTypeButton;
    private View inviteButton;
    private View oneRadio;
    private View twoRadio;
    private View threeRadio;

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a repeated call fails at the null check
        // instead of touching views twice.
        AddOtherPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null and must not be used.
        target.clParent = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.cb4 = null;
        target.cb5 = null;
        target.cb6 = null;
        target.cb7 = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.edName = null;
        target.tvType = null;
        target.tvTitle = null;
        target.tvEndTimeTitle = null;
        target.tvStartTimeTitle = null;

        // Nulling the activity fields leaves these views alive, and each still holds a listener
        // that captures the activity, so the listeners are removed here.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        backButton.setOnClickListener(null);
        backButton = null;
        timeTypeButton.setOnClickListener(null);
        timeTypeButton = null;
        inviteButton.setOnClickListener(null);
        inviteButton = null;
        oneRadio.setOnClickListener(null);
        oneRadio = null;
        twoRadio.setOnClickListener(null);
        twoRadio = null;
        threeRadio.setOnClickListener(null);
        threeRadio = null;
    }
}
