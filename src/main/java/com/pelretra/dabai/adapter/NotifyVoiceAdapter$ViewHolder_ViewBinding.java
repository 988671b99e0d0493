/*
 * Finds the room label and play button of one voice row by id and stores them on a
 * NotifyVoiceAdapter.ViewHolder, failing if either view is missing or of another type. unbind()
 * releases the holder and nulls both fields. Because the holder reference is cleared first, a
 * second call throws IllegalStateException.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NotifyVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifyVoiceAdapter.ViewHolder holder;

  @UiThread
  public NotifyVoiceAdapter$ViewHolder_ViewBinding(NotifyVoiceAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    holder.lavPlay = Utils.findRequiredViewAsType(source, R.id.lav_play, "field 'lavPlay'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyVoiceAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvRoom = null;
    holder.lavPlay = null;
  }
}
