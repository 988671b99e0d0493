/*
 * Connects a SceneExpandableAdapter.ViewHolderGroup to its group row. The constructor looks up
 * tv_group_name as a TextView and iv_state as an ImageView and assigns them to the holder. unbind
 * clears both fields and the target reference.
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

public class SceneExpandableAdapter$ViewHolderGroup_ViewBinding implements Unbinder {
    private SceneExpandableAdapter.ViewHolderGroup target;

    @UiThread
    public SceneExpandableAdapter$ViewHolderGroup_ViewBinding(SceneExpandableAdapter.ViewHolderGroup target, View view) {
        this.target = target;

        // Each lookup fails with an error quoting the field name when the id is missing or the
        // view has another type.
        target.tvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneExpandableAdapter.ViewHolderGroup target = this.target;
        // Because the target is cleared first, calling unbind twice always throws here instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGroupName = null;
        target.ivState = null;
    }
}
