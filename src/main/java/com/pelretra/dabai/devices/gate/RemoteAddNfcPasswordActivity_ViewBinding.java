/*
 * Connects RemoteAddNfcPasswordActivity's view fields to views found by id under a root view and
 * routes ten click targets to its onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind clears the activity's view fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelretra.dabai.devices.gate;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CustomKeyboardGridPasswordView;
import com.zooch.saifu.R;

public class RemoteAddNfcPasswordActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound; unbind sets it to null and uses that to detect a repeated call.
	 */
	private RemoteAddNfcPasswordActivity target;

	/**
	 * Clickable views kept so unbind can remove their listeners; ib_back, tv_time_type, btn_invite
	 * and the three radio buttons have no matching field in the activity.
	 */
	private View viewTvStartTime;
	private View viewTvEndTime;
	private View viewEdName;
	private View viewTvType;
	private View viewIbBack;
	private View viewTvTimeType;
	private View viewBtnInvite;
	private View viewRbOne;
	private View viewRbTwo;
	private View viewRbThree;

	/**
	 * The decor view contains the activity's content, so the layout must be set before binding, as
	 * onCreate does before ButterKnife.bind.
	 */
	@UiThread
	public RemoteAddNfcPasswordActivity_ViewBinding(RemoteAddNfcPasswordActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RemoteAddNfcPasswordActivity_ViewBinding(final RemoteAddNfcPasswordActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with the given description if the id is missing from the
		// layout or its view has another type.
		target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
		target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
		target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
		target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
		target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
		target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
		target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
		target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
		// A view that is both a field and a click target is looked up once, cast for the field and
		// kept for unbind.
		view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
		target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
		viewTvStartTime = view;
		// The debouncing listener filters rapid repeat clicks and passes the clicked view on;
		// onViewClicked switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
		target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
		viewTvEndTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", CustomKeyboardGridPasswordView.class);
		view = Utils.findRequiredView(source, R.id.ed_name, "field 'edName' and method 'onViewClicked'");
		target.edName = Utils.castView(view, R.id.ed_name, "field 'edName'", EditText.class);
		viewEdName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
		target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
		viewTvType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
		target.tvEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_time_title, "field 'tvEndTimeTitle'", TextView.class);
		target.tvStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
		target.customKeyboard = Utils.findRequiredViewAsType(source, R.id.custom_keyboard, "field 'customKeyboard'", KeyboardView.class);
		// Views bound only for clicks are not stored in the activity.
		view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
		viewIbBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_time_type, "method 'onViewClicked'");
		viewTvTimeType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
		viewBtnInvite = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The radio buttons get click listeners, so onViewClicked sees user clicks on them, while
		// setChecked calls from code do not reach it.
		view = Utils.findRequiredView(source, R.id.rb_one, "method 'onViewClicked'");
		viewRbOne = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_two, "method 'onViewClicked'");
		viewRbTwo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_three, "method 'onViewClicked'");
		viewRbThree = view;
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
		RemoteAddNfcPasswordActivity target = this.target;
		// A second unbind finds target null and throws, so callers must unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to its views.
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
		target.pswView = null;
		target.edName = null;
		target.tvType = null;
		target.tvTitle = null;
		target.tvNameTitle = null;
		target.tvEndTimeTitle = null;
		target.tvStartTimeTitle = null;
		target.customKeyboard = null;

		// Each listener holds the activity, so removing it lets the views release the activity;
		// the stored view fields are cleared afterwards.
		viewTvStartTime.setOnClickListener(null);
		viewTvStartTime = null;
		viewTvEndTime.setOnClickListener(null);
		viewTvEndTime = null;
		viewEdName.setOnClickListener(null);
		viewEdName = null;
		viewTvType.setOnClickListener(null);
		viewTvType = null;
		viewIbBack.setOnClickListener(null);
		viewIbBack = null;
		viewTvTimeType.setOnClickListener(null);
		viewTvTimeType = null;
		viewBtnInvite.setOnClickListener(null);
		viewBtnInvite = null;
		viewRbOne.setOnClickListener(null);
		viewRbOne = null;
		viewRbTwo.setOnClickListener(null);
		viewRbTwo = null;
		viewRbThree.setOnClickListener(null);
		viewRbThree = null;
	}
}
