/*
 * Binds and releases the two image views of a SceneSelectorAdapter.ViewHolder. The constructor
 * finds iv_bg and iv_check in the row and stores them as ivBg and ivCheck. unbind nulls both
 * fields along with the target reference.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SceneSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SceneSelectorAdapter.ViewHolder target;

    @UiThread
    public SceneSelectorAdapter$ViewHolder_ViewBinding(SceneSelectorAdapter.ViewHolder target, View view) {
        this.target = target;
        target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // Like the iv_bg lookup, this fails with an error naming 'ivCheck' if the view is absent
        // or is not an ImageView.
        target.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneSelectorAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a repeated unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivCheck = null;
    }
}
