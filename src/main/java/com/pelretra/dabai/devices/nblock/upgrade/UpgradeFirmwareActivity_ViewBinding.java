/*
 * Binds UpgradeFirmwareActivity's TextView fields and click handlers to views found under a source
 * view, and clears them again in unbind. The constructor looks up each required view by id,
 * assigns the fields, and sends clicks on the next and back views to onViewClicked through
 * DebouncingOnClickListener. The two clickable views are kept so unbind can remove their
 * listeners.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UpgradeFirmwareActivity_ViewBinding implements Unbinder {
  private UpgradeFirmwareActivity target;

  private View idNextView;

  private View ibBackView;

  @UiThread
  public UpgradeFirmwareActivity_ViewBinding(UpgradeFirmwareActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeFirmwareActivity_ViewBinding(final UpgradeFirmwareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tvDeviceInfo'", TextView.class);
    // id_next is both a field and a click target, so it is looked up once, then cast, and its
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_next, "field 'idNext' and method 'onViewClicked'");
    target.idNext = Utils.castView(view, R.id.id_next, "field 'idNext'", TextView.class);
    idNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServiceVersion = Utils.findRequiredViewAsType(source, R.id.tv_service_version, "field 'tvServiceVersion'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ib_back has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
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
    UpgradeFirmwareActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceInfo = null;
    target.idNext = null;
    target.tvServiceVersion = null;
    target.tvDescription = null;
    target.tvTitle = null;

    // Clearing the listeners drops the anonymous handlers, each of which holds the activity.
    idNextView.setOnClickListener(null);
    idNextView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
