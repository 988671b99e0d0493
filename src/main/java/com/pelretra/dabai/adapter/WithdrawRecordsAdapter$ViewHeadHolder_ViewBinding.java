/*
 * Binds the tv_head text view into a WithdrawRecordsAdapter.ViewHeadHolder and clears it again:
 * the constructor looks the view up in source and stores it on the holder, and unbind nulls that
 * field.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WithdrawRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
	private WithdrawRecordsAdapter.ViewHeadHolder target;

	@UiThread
	public WithdrawRecordsAdapter$ViewHeadHolder_ViewBinding(WithdrawRecordsAdapter.ViewHeadHolder target, View source) {
		this.target = target;

		// Fails with an exception if the layout has no tv_head view or it is not a TextView.
		target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WithdrawRecordsAdapter.ViewHeadHolder target = this.target;
		// target is cleared before the field, so a second unbind call is caught here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvHead = null;
	}
}
