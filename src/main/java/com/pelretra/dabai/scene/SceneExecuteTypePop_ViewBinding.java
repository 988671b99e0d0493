/*
 * Wires SceneExecuteTypePop's layout: the cancel button calls the no-argument onViewClicked, and
 * the two item rows call onViewClicked with the clicked view. It has only the two-argument
 * constructor, because a popup has no window of its own and the caller passes the inflated root.
 * The popup binds no fields, so unbind only detaches and clears the three listeners, once.
 */
package com.pelretra.dabai.scene;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SceneExecuteTypePop_ViewBinding implements Unbinder {
  private SceneExecuteTypePop target;

  private View viewBtnCancel;

  private View viewItemOne;

  private View viewItemTwo;

  @UiThread
  public SceneExecuteTypePop_ViewBinding(final SceneExecuteTypePop target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated popup layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel goes to the overload with no arguments. The item rows go to the View overload,
        // which switches on the id.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_one, "method 'onViewClicked'");
    viewItemOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_two, "method 'onViewClicked'");
    viewItemTwo = view;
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
    // The popup's onDismiss calls this, so a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only listeners are cleared here, because this binding never stored views in the popup's
    // fields.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewItemOne.setOnClickListener(null);
    viewItemOne = null;
    viewItemTwo.setOnClickListener(null);
    viewItemTwo = null;
  }
}
