/*
 * Wires GuideActivity's annotated members to its layout. It finds the pager for vpContent and
 * routes taps on the skip view to onViewClicked. unbind undoes both, and may be called once.
 */
package com.pelretra.dabai.welcome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View skipView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type. The description string names the member
        // in that error.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.v_skip, "method 'onViewClicked'");
        skipView = view;
        // The debouncing listener drops rapid repeat taps, so the skip action does not run twice.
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
        GuideActivity target = this.target;
        // target is cleared by the first unbind, so a second call fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
