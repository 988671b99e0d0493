/*
 * Fills and clears the single ivShow field of a MyPagerAdapter.ViewHolder. The constructor
 * requires R.id.iv_show to be a RoundImageView under source, and unbind can run only once because
 * it drops the target first.
 */
package com.pelretra.dabai.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretra.custom_view.RoundImageView;
import com.zooch.saifu.R;

public class MyPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPagerAdapter.ViewHolder target;

  @UiThread
  public MyPagerAdapter$ViewHolder_ViewBinding(MyPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
  }
}
