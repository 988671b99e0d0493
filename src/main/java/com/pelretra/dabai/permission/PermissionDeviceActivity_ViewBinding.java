/*
 * Connects PermissionDeviceActivity's four annotated fields and its two click handlers to views,
 * doing for that class what ButterKnife.bind does. The constructors look up every view under a
 * root view and fail if a required one is missing or of the wrong type. Clicks on the back and
 * finish views reach onViewClicked through debouncing listeners. unbind reverses all of this and
 * may run only once.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissionDeviceActivity_ViewBinding implements Unbinder {
	private PermissionDeviceActivity target;
	private View viewBack;
	private View viewFinish;

	@UiThread
	public PermissionDeviceActivity_ViewBinding(PermissionDeviceActivity target) {
		// Uses the window's decor view as the root, so the content view must already be set when
		// this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PermissionDeviceActivity_ViewBinding(final PermissionDeviceActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
		// absent from the layout or the view is not of the given class.
		target.elvDevice = Utils.findRequiredViewAsType(source, R.id.elv_device, "field 'elvDevice'", GridView.class);
		target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
		target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// The view is kept in a field so that unbind can detach its listener later.
		view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
		viewBack = view;
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
		// double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
							  @Override
							  public void doClick(View p0) {
								  target.onViewClicked(p0);
							  }
						  });
		view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
		viewFinish = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
							  @Override
							  public void doClick(View p0) {
								  target.onViewClicked(p0);
							  }
						  });
	}

	@Override
	@CallSuper
	public void unbind() {
		PermissionDeviceActivity target = this.target;
		// target is nulled on the first call, so a second unbind lands here and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.elvDevice = null;
		target.clParent = null;
		target.etGroupName = null;
		target.tvTitle = null;

		// Listeners are removed before the references are dropped, so these views can no longer
		// call back into the activity.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewFinish.setOnClickListener(null);
		viewFinish = null;
	}
}
