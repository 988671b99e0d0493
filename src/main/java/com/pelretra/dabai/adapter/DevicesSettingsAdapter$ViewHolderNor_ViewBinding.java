/*
 * Binds the four views of a DevicesSettingsAdapter normal-row holder from the inflated row by id:
 * vView, the setting icon, the setting name and imageView11. unbind clears all four again.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class DevicesSettingsAdapter$ViewHolderNor_ViewBinding implements Unbinder {
  private DevicesSettingsAdapter.ViewHolderNor target;

  @UiThread
  public DevicesSettingsAdapter$ViewHolderNor_ViewBinding(DevicesSettingsAdapter.ViewHolderNor target,
      View source) {
    this.target = target;

    // vView is looked up as a plain View with no type check. The adapter only changes its
    // visibility.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.imageView11 = Utils.findRequiredViewAsType(source, R.id.imageView11, "field 'imageView11'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesSettingsAdapter.ViewHolderNor target = this.target;
    // A second unbind throws, because target was nulled by the first. Each binding can therefore
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vView = null;
    target.ivSetting = null;
    target.tvSettingName = null;
    target.imageView11 = null;
  }
}
