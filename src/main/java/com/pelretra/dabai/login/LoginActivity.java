/*
 * Login screen that checks the typed username and password, shows a loading dialog and passes both
 * to the login presenter, then reacts to the presenter's success or error callback. The username
 * is checked when its field loses focus and again on submit, which shows or hides the inline error
 * labels. After a successful login it clears stored user data, sets the login mark, resumes push
 * if it was stopped, navigates onward and closes itself. The forgot-password and register buttons
 * open their own screens; register uses a shared-element transition on Lollipop and later.
 */
package com.pelretra.dabai.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelretra.custom_view.CircleImageView;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.PassWordEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.forget.ForgetPwdActivity;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.login.presenter.LoginPresenter;
import com.pelretra.dabai.netcore.NetworkRecordlist;
import com.pelretra.dabai.regist.RegisterActivity;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

public class LoginActivity extends BaseActivity
		implements LoginContract.View2, ClearEditText.OnTextFocusListener{

	@BindView(R.id.cet_username)
	ClearEditText cetUsername;
	@BindView(R.id.tv_username_error)
	TextView tvUsernameError;
	@BindView(R.id.pwet_password)
	PassWordEditText pwetPassword;
	@BindView(R.id.tv_password_error)
	TextView tvPasswordError;
	@BindView(R.id.small_bg)
	View smallBg;
	@BindView(R.id.login_view)
	ConstraintLayout loginView;
	@BindView(R.id.imageView)
	CircleImageView imageView;
	@BindView(R.id.btn_login)
	Button btnLogin;

	private LoginContract.Presenter presenter;
	private UserPresenter scanLoginModel;

	/**
	 * getDefaultPresenter() is cast to the login contract, and createDefaultPresenter supplies a
	 * LoginPresenter for it. The UserPresenter is registered separately and is used only after a
	 * successful login, to clear user data.
	 */
	private void initPresenters(){
		presenter = (LoginContract.Presenter) getDefaultPresenter();

		scanLoginModel = (UserPresenter) addPresenter(new UserPresenter());
	}

	/**
	 * Registers this activity for focus changes and fills in the last saved username, with the
	 * cursor after its last character. If nothing is saved, the field stays empty.
	 */
	private void fillSavedUsername() {
		cetUsername.setOnTextFocusListener(this);
		String savedUsername = UserPrefs.getUsername();
		if(!TextUtils.isEmpty(savedUsername)){
			cetUsername.setText(savedUsername);
			cetUsername.setSelection(savedUsername.length());
		}
	}

	/**
	 * Stops at the first failing check. An invalid username shows its error and returns before the
	 * password is read, so the password label keeps whatever state it had. The password only has
	 * to be non-empty. The loading dialog shown here is closed by onLoginSuccess or showError.
	 */
	private void attemptLogin(){
		String username = cetUsername.getText().toString();
		if (!SpecialCharChecker.isValid(username)) {
			tvUsernameError.setVisibility(View.VISIBLE);
			return;
		}else{
			tvUsernameError.setVisibility(View.INVISIBLE);
		}

		String password = pwetPassword.getText().toString();

		if (TextUtils.isEmpty(password)){
			tvPasswordError.setVisibility(View.VISIBLE);
			return;
		}else{
			tvPasswordError.setVisibility(View.INVISIBLE);
		}

		showLoading("正在登录，请稍后...");
		presenter.login(username,password);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <P extends BasePresenter> P createDefaultPresenter(){
		return (P) new LoginPresenter();
	}

	@Override
	public void onTextFocusChanged(boolean hasFocus){
		// Gaining focus hides the username error. Losing focus runs the same check as
		// attemptLogin.
		if(!hasFocus){
			String username = cetUsername.getText().toString();
			if (!SpecialCharChecker.isValid(username)) {
				tvUsernameError.setVisibility(View.VISIBLE);
			}else{
				tvUsernameError.setVisibility(View.INVISIBLE);
			}
		}else{
			tvUsernameError.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showError(String msg) {
		hideLoading();

		ToastUtil.showToast(this,msg,false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithFitsSystemWindows(R.layout.login_layout_aty,false);
		// Binding has to come after setContentView, because the binder looks up required views in
		// the inflated layout and throws if one is absent.
		ButterKnife.bind(this);

		setPreventLogoutFinish(true);

		initPresenters();

		fillSavedUsername();

	}

	@OnClick({R.id.btn_login,R.id.tv_forget,R.id.btn_regist})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				attemptLogin();
				break;

			case R.id.tv_forget:
				Intent forgetIntent = new Intent(this,ForgetPwdActivity.class);
				startActivity(forgetIntent);
				break;

			case R.id.btn_regist:
				Intent intent = new Intent(this, RegisterActivity.class);
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
					view.getContext().startActivity(intent);
				}else{
					// Each transition name must match the one on the register screen's view for
					// that shared element to animate.
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
							this,
							new Pair<View, String>(smallBg,"login_view"),
							new Pair<View, String>(loginView, "regist_view"),
							new Pair<View, String>(view,"regist_button"),
							new Pair<View, String>(imageView,"logo_view"));
					view.getContext().startActivity(intent,options.toBundle());
				}
				break;
		}
	}
	@Override
	public void onLoginSuccess(String result) {
		hideLoading();

		scanLoginModel.clearUserData();
		// 登录标记：登录后首次打开的主页清空并重建本地数据库
		NetworkRecordlist.getInstance().setLoginmark(1);

		if (JPushInterface.isPushStopped(getApplicationContext())){
			JPushInterface.resumePush(getApplicationContext());//重启极光推送
		}

		DeviceNavigator.navigate(this);
		// Finishing takes the login screen off the back stack once navigation has started.
		finish();
	}

}
