/*
 * Wires the login screen's views and click handlers onto a LoginActivity. The two-argument
 * constructor finds each required view under a root view, assigns it to the matching activity
 * field and attaches click listeners that forward to onViewClicked. The one-argument form uses the
 * window's decor view as that root. unbind reverses the wiring by clearing the fields and
 * detaching the listeners, and it can run only once.
 */
package com.pelretra.dabai.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CircleImageView;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.PassWordEditText;
import com.zooch.saifu.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	/**
	 * The clickable views are kept so that unbind can detach their listeners.
	 */
	private View loginButtonView;
	private View forgetPwdView;
	private View registerView;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@CallSuper
	@Override
	public void unbind() {
		// target also serves as the bound flag. It is set to null first, so a second unbind finds
		// null and throws.
		LoginActivity targetFin = target;
		if(targetFin == null){
			throw new IllegalStateException("Bindings already cleared.");
		}
		target = null;

		targetFin.cetUsername = null;
		targetFin.tvUsernameError = null;
		targetFin.pwetPassword = null;
		targetFin.tvPasswordError = null;
		targetFin.smallBg = null;
		targetFin.loginView = null;
		targetFin.imageView = null;
		targetFin.btnLogin = null;

		// Each listener captures the activity, so detaching it stops the view from keeping the
		// activity reachable.
		loginButtonView.setOnClickListener(null);
		loginButtonView = null;

		forgetPwdView.setOnClickListener(null);
		forgetPwdView = null;

		registerView.setOnClickListener(null);
		registerView = null;
	}

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target,View source){
		this.target = target;

		target.cetUsername = Utils.findRequiredViewAsType(source, R.id.cet_username, "field 'cetUsername'", ClearEditText.class);
		target.tvUsernameError = Utils.findRequiredViewAsType(source, R.id.tv_username_error, "field 'tvUsernameError'", TextView.class);
		target.pwetPassword = Utils.findRequiredViewAsType(source, R.id.pwet_password, "field 'pwetPassword'", PassWordEditText.class);
		target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
		target.smallBg = Utils.findRequiredView(source, R.id.small_bg, "field 'smallBg'");
		target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", ConstraintLayout.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);

		// The login button backs both the btnLogin field and the click handler. It is looked up
		// once, cast separately for the field, and kept for unbinding.
		View btn_login = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(btn_login,R.id.btn_login,"field 'btnLogin'",Button.class);
		loginButtonView = btn_login;
		// DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
		// double tap reaches onViewClicked once.
		loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});

		this.forgetPwdView = Utils.findRequiredView(source,R.id.tv_forget,"method 'onViewClicked'");
		this.forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});

		this.registerView = Utils.findRequiredView(source,R.id.btn_regist,"method 'onViewClicked'");
		this.registerView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});
	}
}
