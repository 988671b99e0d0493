/*
 * Binds PhoneNoticeActivity's three EditTexts, its layout and its complete button to fields, and
 * sends clicks on btn_complete, ib_back and ib_get_phone to the one onViewClicked, which tells
 * them apart by view id. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind runs once; it nulls the activity's fields and every listener.
 */
package com.pelretra.dabai.devices.gate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PhoneNoticeActivity_ViewBinding implements Unbinder {
  private PhoneNoticeActivity target;
  private View completeButton;
  private View backButton;
  private View phoneButton;

  @UiThread
  public PhoneNoticeActivity_ViewBinding(PhoneNoticeActivity target) {
    // With only the activity given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNoticeActivity_ViewBinding(final PhoneNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails here at bind time.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edRoom = Utils.findRequiredViewAsType(source, R.id.ed_room, "field 'edRoom'", EditText.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    // btn_complete is both a field and a click target, so it is found once as a plain View, then
    // cast to Button; castView throws on a wrong type.
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    completeButton = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled;
    // passing p0 lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_get_phone, "method 'onViewClicked'");
    phoneButton = view;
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
    PhoneNoticeActivity target = this.target;
    // Clearing target before any field is touched makes a repeat call fail here rather than
    // writing into the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edName = null;
    target.edRoom = null;
    target.constraintLayout = null;
    target.btnComplete = null;

    completeButton.setOnClickListener(null);
    completeButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    phoneButton.setOnClickListener(null);
    phoneButton = null;
  }
}
