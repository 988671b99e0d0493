/*
 * Binds FeedbackActivity's three text views and routes clicks on the back and submit buttons to
 * its single onViewClicked handler. The clicked view is passed along, so the handler can switch on
 * its id. unbind clears the fields, removes both listeners and marks the binding as used.
 */
package com.pelretra.dabai.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View backView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
        // No root view is passed for an activity, so the window's decor view serves as the tree to
        // search.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the layout lacks the id, so layout ids
        // and field declarations must stay in step.
        target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", TextView.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        View view;
        View.OnClickListener listener;

        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backView = view;
        // The two listeners are identical. Each passes its own clicked view p0, which is what lets
        // onViewClicked tell submit from back.
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // The first call sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLink = null;
        target.etFeedback = null;
        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
