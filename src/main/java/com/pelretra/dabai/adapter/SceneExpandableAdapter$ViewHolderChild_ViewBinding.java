/*
 * Connects a SceneExpandableAdapter.ViewHolderChild to its row view. The constructor looks up
 * tv_operate_name as a TextView and iv_state as an ImageView and stores them in the holder. unbind
 * nulls both fields and drops the target, so the holder no longer references the row's views.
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

public class SceneExpandableAdapter$ViewHolderChild_ViewBinding implements Unbinder {
    private SceneExpandableAdapter.ViewHolderChild target;

    @UiThread
    public SceneExpandableAdapter$ViewHolderChild_ViewBinding(SceneExpandableAdapter.ViewHolderChild target, View view) {
        this.target = target;

        // Each lookup fails with an error quoting the field name when the id is absent from the
        // layout or belongs to a different view type.
        target.tvOperateName = Utils.findRequiredViewAsType(view, R.id.tv_operate_name, "field 'tvOperateName'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneExpandableAdapter.ViewHolderChild target = this.target;
        // The target is nulled before the fields, so any repeat call to unbind always lands on
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOperateName = null;
        target.ivState = null;
    }
}
