/*
 * Binds PhoneSelectPopupWindow's list and title fields from its inflated content and routes the
 * cancel view's clicks to onViewClicked. unbind clears the fields and removes that listener.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PhoneSelectPopupWindow_ViewBinding implements Unbinder {
  private PhoneSelectPopupWindow target;

  private View btnCancelView;

  @UiThread
  public PhoneSelectPopupWindow_ViewBinding(final PhoneSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    target.lvPhone = Utils.findRequiredViewAsType(source, R.id.lv_phone, "field 'lvPhone'", ListView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSelectPopupWindow target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPhone = null;
    target.tvTitleName = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
