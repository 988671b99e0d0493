/*
 * Binds and releases the image view of a SearchPhotosPagerAdapter.ViewHolder. The constructor
 * finds iv_show and assigns it to ivShow. unbind clears that field and the target reference.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SearchPhotosPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchPhotosPagerAdapter.ViewHolder target;

    @UiThread
    public SearchPhotosPagerAdapter$ViewHolder_ViewBinding(SearchPhotosPagerAdapter.ViewHolder target, View view) {
        this.target = target;
        // Fails with an error naming 'ivShow' if the page layout lacks iv_show or that view is not
        // an ImageView.
        target.ivShow = Utils.findRequiredViewAsType(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPhotosPagerAdapter.ViewHolder target = this.target;
        // Because the target is nulled first, a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivShow = null;
    }
}
