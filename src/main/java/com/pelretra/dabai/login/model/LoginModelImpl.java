/*
 * Logs in to the token endpoint with HTTP Basic credentials. On success it stores the credentials
 * and the returned id, token and type, records the sign-in with Umeng analytics and starts loading
 * user info. Results reach the ResultCallback as success, as failure (empty body, HTTP 401 or any
 * other status) or as error (transport failure), and onComplete follows each one.
 */
package com.pelretra.dabai.login.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.contract.UserInfoContract;
import com.pelretra.dabai.personal.model.UserInfoModelImpl;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.umeng.analytics.MobclickAgent;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModelImpl implements LoginContract.LoginCallback{

	private UserInfoContract.UserInfoModel userSession;

	public LoginModelImpl(){
		userSession = new UserInfoModelImpl();
	}


	@Override
	public void login(String username,String password,ResultCallback callback){
		// Passwords shorter than 15 characters go through EncryptUtils.encrypt. Longer ones are
		// sent unchanged.
		if (password.length()<15){
			password = EncryptUtils.encrypt(password);
		}
		// Basic header built from the Base64 of the UTF-8 text username:password. For example, the
		// text u:p gives "Basic dTpw".
		String basic = "Basic " + ByteString.encodeUtf8(username+":"+password).base64();
		// A separate final copy is needed because the reassigned password cannot be captured by
		// the anonymous callback. This copy is the possibly encrypted value, and it is what gets
		// stored.
		String finalPassword = password;
		RetrofitClient.getApiService().getTokens(basic).enqueue(new Callback<UserResult>() {

			@Override
			public void onResponse(Call<UserResult> call,Response<UserResult> response){
				if (response.isSuccessful()){
					//请求成功
					UserResult body = response.body();
					if (body != null){
						UserPrefs.setUsername(username);
						UserPrefs.setPassword(finalPassword);

						UserPrefs.setLoginId(body.getId());
						UserPrefs.setLoginToken(body.getToken());
						UserPrefs.setLoginType(body.getType());

						MobclickAgent.onProfileSignIn(username);

						// loadUserInfo is passed no callback, so its outcome is not reported to
						// this login's caller.
						userSession.loadUserInfo(null);

						if (callback == null){
							return;
						}
						callback.onSuccess("登录成功");
						callback.onComplete();

					}else{
						callback.onFailure("登录失败,数据错误");
						callback.onComplete();
					}
				}else {
					int code = response.code();

					// A 401 is reported as a wrong username or password. Any other non-2xx status
					// is reported with its code; for example, 500 gives the unknown-error text
					// followed by 500.
					if (code == 401){
						callback.onFailure("登录失败,用户名或密码错误");
						callback.onComplete();
					}else{
						callback.onFailure("未知错误" + response.code());
						callback.onComplete();
					}
				}
			}

			@Override
			public void onFailure(Call<UserResult> call,Throwable t){
				if (callback == null){
					return;
				}
				// NetworkErrors turns the throwable into the message shown, and it is reported
				// through onError rather than onFailure.
				String errorMessage = NetworkErrors.getErrorMessage(t);
				callback.onError(errorMessage);
				callback.onComplete();
			}
		});
	}

}
