/*
 * Binds HomeActivity's home, personal and control radio buttons and routes a debounced click on
 * each to the activity's onViewClicked(View). All three share one handler, so the activity tells
 * them apart by the view it receives. The one-argument constructor searches from the window's
 * decor view; the two-argument form accepts any root. unbind nulls the three fields and drops each
 * listener, and it may be called only once.
 */
package com.pelretra.dabai.home;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    /**
     * Raw views are held separately from the activity's fields so unbind can detach their
     * listeners after those fields are cleared.
     */
    private View rbHomeView;
    private View rbPersonalView;
    private View rbControlView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity source) {
        // The decor view is the window's top-level view, so every id in the activity's content
        // lies beneath it.
        this(source, source.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // The local view variable is reused for each button in turn; each lookup fails loudly if
        // its id is missing.
        View view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onViewClicked'");
        target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
        rbHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the shared onViewClicked see which of the three buttons was
                // tapped.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_personal, "field 'rbPersonal' and method 'onViewClicked'");
        target.rbPersonal = Utils.castView(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
        rbPersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_control, "field 'rbControl' and method 'onViewClicked'");
        target.rbControl = Utils.castView(view, R.id.rb_control, "field 'rbControl'", RadioButton.class);
        rbControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // The first unbind nulls target, so a repeated call throws here rather than clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rbHome = null;
        target.rbPersonal = null;
        target.rbControl = null;

        // Listeners are detached only after the fields are nulled; each held view is then released
        // too.
        rbHomeView.setOnClickListener(null);
        rbHomeView = null;
        rbPersonalView.setOnClickListener(null);
        rbPersonalView = null;
        rbControlView.setOnClickListener(null);
        rbControlView = null;
    }
}
