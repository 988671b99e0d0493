/*
 * ButterKnife binding for WebShowActivity. It fills the WebView, title and layout fields from a
 * source view and routes back-button clicks to onViewClicked through a debouncing listener. The
 * one-argument constructor uses the activity's decor view as the source. unbind nulls the three
 * fields, detaches the listener and throws on a second call.
 */
package com.pelretra.dabai;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WebShowActivity_ViewBinding implements Unbinder {
    private WebShowActivity target;

    private View backButton;

    @UiThread
    public WebShowActivity_ViewBinding(WebShowActivity target) {
        // The decor view is the window root, so any id in the content layout can be found beneath
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebShowActivity_ViewBinding(final WebShowActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so layout
        // mismatches fail at bind time.
        target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.wv_agreement_content, "field 'tvAgreementContent'", WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Held locally so this.target can be cleared before the activity's fields are nulled.
        WebShowActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvAgreementContent = null;
        target.tvTitle = null;
        target.rlLayout = null;

        // Detaching the listener stops later clicks from reaching a finished activity through this
        // binding.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
