/*
 * Connects InviteActivity to its layout: it looks up nine views by id into the activity's fields
 * and gives seven views click listeners that all call onViewClicked. A required lookup fails if
 * the layout lacks the id, so the layout ids must stay in step with the activity's fields and its
 * @OnClick list. unbind reverses this by nulling the fields and detaching the listeners, and it
 * may run only once.
 */
package com.pelretra.dabai.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class InviteActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind is detected and rejected.
     */
    private InviteActivity target;
    /**
     * Each clickable view is kept so unbind can detach its listener, including views such as the
     * back button that have no field in the activity.
     */
    private View viewBtnInvite;
    private View viewTvEndTime;
    private View viewClSelectGroup;
    private View viewIbBack;
    private View viewIbGetPhone;
    private View viewRbForever;
    private View viewRbCustom;

    /**
     * Without an explicit root, lookups search the window's decor view, so this form works only
     * after the activity's content view has been set.
     */
    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        View view;
        // For a view that is both a field and a click target, the found view is cast to the field
        // type and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewTvEndTime = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cl_select_group, "field 'clSelectGroup' and method 'onViewClicked'");
        target.clSelectGroup = Utils.castView(view, R.id.cl_select_group, "field 'clSelectGroup'", ConstraintLayout.class);
        viewClSelectGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.tvEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_time_title, "field 'tvEndTimeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
        target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
        viewBtnInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back, contact and both radio views are bound only for clicks and have no field in
        // the activity.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_get_phone, "method 'onViewClicked'");
        viewIbGetPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_forever, "method 'onViewClicked'");
        viewRbForever = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_custom, "method 'onViewClicked'");
        viewRbCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The target's fields are nulled first. The views stored here still let each listener be
     * detached after the activity has lost its references.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clParent = null;
        target.tvEndTime = null;
        target.edPhone = null;
        target.edName = null;
        target.clSelectGroup = null;
        target.tvTitle = null;
        target.tvGroup = null;
        target.tvEndTimeTitle = null;
        target.btnInvite = null;

        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewClSelectGroup.setOnClickListener(null);
        viewClSelectGroup = null;
        viewBtnInvite.setOnClickListener(null);
        viewBtnInvite = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIbGetPhone.setOnClickListener(null);
        viewIbGetPhone = null;
        viewRbForever.setOnClickListener(null);
        viewRbForever = null;
        viewRbCustom.setOnClickListener(null);
        viewRbCustom = null;
    }
}
