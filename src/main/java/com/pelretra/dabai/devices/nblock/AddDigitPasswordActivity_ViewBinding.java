/*
 * Binds AddDigitPasswordActivity to its layout. The constructor fills seventeen view fields on the
 * activity and gives each of eight views a debounced click listener. Every one of those listeners
 * calls the activity's single onViewClicked(View), so that method must tell the views apart by id.
 * unbind undoes both steps and may run only once. The bound fields must be non-private on the
 * activity, with declared types that accept the looked-up views.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jungly.gridpasswordview.GridPasswordView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

/**
 * Looks up AddDigitPasswordActivity's views and sends clicks on btn_invite, tv_type, tv_end_time, tv_start_time, ib_back, rb_one, rb_two, rb_three to onViewClicked.
 */
public class AddDigitPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private AddDigitPasswordActivity target;

    /**
     * Kept only so unbind can detach the listeners; several of these views have no field on the
     * activity.
     */
    private View viewBtnInvite;
    private View viewTvType;
    private View viewTvEndTime;
    private View viewTvStartTime;
    private View viewIbBack;
    private View viewRbOne;
    private View viewRbTwo;
    private View viewRbThree;

    /**
     * Searches the whole window, so the activity's content view must be set before this runs.
     */
    @UiThread
    public AddDigitPasswordActivity_ViewBinding(AddDigitPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order and stop at the first failure, which throws out of the constructor;
     * fields set before that point stay set on the activity.
     */
    @UiThread
    public AddDigitPasswordActivity_ViewBinding(final AddDigitPasswordActivity target, View source) {
        this.target = target;
        View view;
        // A required lookup throws IllegalStateException when the id is absent or the view is not
        // of the given class; the quoted text only names the field in that message.
        target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        // The view is cast to TextView, so edName must be declared as TextView or a supertype,
        // even if the layout holds an EditText.
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        // Seven checkboxes, cb_1 to cb_7, each go to their own field.
        target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
        target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
        target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
        target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
        target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
        target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
        target.tvStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
        target.tvEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_time_title, "field 'tvEndTimeTitle'", TextView.class);
        // From here on, views are bound for clicks; the quoted string names onViewClicked only for
        // error messages.
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
        viewBtnInvite = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and turns it back on in the next main-thread post. Two taps in the same frame, even on
        // different views, therefore give one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_type was already looked up above as a field; the second lookup returns the same view,
        // so the field and the listener point at one object.
        view = Utils.findRequiredView(source, R.id.tv_type, "method 'onViewClicked'");
        viewTvType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_end_time and tv_start_time, like tv_type, are both fields and click targets.
        view = Utils.findRequiredView(source, R.id.tv_end_time, "method 'onViewClicked'");
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "method 'onViewClicked'");
        viewTvStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rb_one, rb_two and rb_three are wired exactly like the buttons; nothing here links them
        // as a group.
        view = Utils.findRequiredView(source, R.id.rb_one, "method 'onViewClicked'");
        viewRbOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_two, "method 'onViewClicked'");
        viewRbTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_three, "method 'onViewClicked'");
        viewRbThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must be called at most once, on the UI thread; a subclass overriding it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddDigitPasswordActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; the local copy is used for the rest of the method.
        this.target = null;

        // Nulling the activity's fields lets the views be collected while the activity object
        // lives on; code that reads these fields after unbind gets null.
        target.pswView = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvNameTitle = null;
        target.edName = null;
        target.tvTitle = null;
        target.tvType = null;
        target.clParent = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.cb4 = null;
        target.cb5 = null;
        target.cb6 = null;
        target.cb7 = null;
        target.tvStartTimeTitle = null;
        target.tvEndTimeTitle = null;

        // Detaching each listener drops the reference to the activity that the anonymous listener
        // classes keep inside the view tree.
        viewBtnInvite.setOnClickListener(null);
        viewBtnInvite = null;
        viewTvType.setOnClickListener(null);
        viewTvType = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewTvStartTime.setOnClickListener(null);
        viewTvStartTime = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewRbOne.setOnClickListener(null);
        viewRbOne = null;
        viewRbTwo.setOnClickListener(null);
        viewRbTwo = null;
        viewRbThree.setOnClickListener(null);
        viewRbThree = null;
    }
}
