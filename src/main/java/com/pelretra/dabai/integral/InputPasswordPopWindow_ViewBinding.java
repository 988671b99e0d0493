/*
 * Links the popup's password grid and its two title views to the popup's fields by view id, and
 * clears those fields on unbind. Each lookup fails at bind time if the id is missing or the view
 * has the wrong type.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zooch.saifu.R;

/**
 * 密码输入弹窗的视图绑定
 */
public class InputPasswordPopWindow_ViewBinding implements Unbinder {
    private InputPasswordPopWindow target;

    @UiThread
    public InputPasswordPopWindow_ViewBinding(InputPasswordPopWindow target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", GridPasswordView.class);
        target.tvPopTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_title, "field 'tvPopTitle'", TextView.class);
        target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_title, "field 'tvHintTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPasswordPopWindow target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvPopTitle = null;
        target.tvHintTitle = null;
    }
}
