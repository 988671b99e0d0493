/*
 * Binds and releases the single image view of a SceneExecuteAdapter.ViewHolder. The constructor
 * looks up R.id.iv_bg in the row view and stores it in the holder's ivBg field. unbind clears that
 * field and the held target reference.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SceneExecuteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SceneExecuteAdapter.ViewHolder target;

    @UiThread
    public SceneExecuteAdapter$ViewHolder_ViewBinding(SceneExecuteAdapter.ViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming field 'ivBg' if the layout has no
        // iv_bg or that view is not an ImageView.
        target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneExecuteAdapter.ViewHolder target = this.target;
        // The target is cleared before the field, so a second unbind finds it null and throws
        // here; each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBg = null;
    }
}
