/*
 * Connects PermissionGroupDeviceActivity's four annotated fields and its three click handlers
 * (back, finish and add) to views, as ButterKnife.bind would. The constructor requires every view
 * to exist with the declared class. All three clicks reach onViewClicked through debouncing
 * listeners. unbind nulls the fields, detaches the listeners and throws if it is called a second
 * time.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissionGroupDeviceActivity_ViewBinding implements Unbinder {
	private PermissionGroupDeviceActivity target;
	private View viewBack;
	private View viewFinish;
	private View viewAdd;

	@UiThread
	public PermissionGroupDeviceActivity_ViewBinding(PermissionGroupDeviceActivity target) {
		// Uses the decor view as the root, so this must run after the activity has set its content
		// view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PermissionGroupDeviceActivity_ViewBinding(final PermissionGroupDeviceActivity target, View source) {
		this.target = target;

		View view;
		// The field named tvGroupName is bound as an EditText, the class the activity declares for
		// it.
		target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'tvGroupName'", EditText.class);
		target.elvDevice = Utils.findRequiredViewAsType(source, R.id.elv_device, "field 'elvDevice'", ExpandableListView.class);
		target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// Each click view is stored in its own field because unbind needs it again to remove the
		// listener.
		view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
		viewBack = view;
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
		// This is the view whose click opens the device selection screen in the activity.
		view = Utils.findRequiredView(source, R.id.cv_add, "method 'onViewClicked'");
		viewAdd = view;
		// The debouncing listener keeps a quick double tap from launching the selection screen
		// twice.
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
		PermissionGroupDeviceActivity target = this.target;
		// The first unbind nulls target, so any later call fails here instead of touching cleared
		// views.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvGroupName = null;
		target.elvDevice = null;
		target.clParent = null;
		target.tvTitle = null;

		// Detaching each listener before the reference is dropped leaves no path from these views
		// back to the activity.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewFinish.setOnClickListener(null);
		viewFinish = null;
		viewAdd.setOnClickListener(null);
		viewAdd = null;
	}
}
