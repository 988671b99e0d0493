/*
 * Gets a token for the sensor cloud service. It reuses the token cached in UserPrefs while that
 * token is unexpired; otherwise it logs in with the given username and password over the
 * long-timeout client. A fresh token and its expiry text are stored for the next call. Both paths
 * report success through the callback.
 */
package com.pelretra.dabai.login.model;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.ScanlacusLoginResult;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanLoginModel implements LoginContract.LoginCallback{


	@Override
	public void login(String username,String password,ResultCallback callback){
		String savedToken = UserPrefs.getSandlacusToken();
		String expire = UserPrefs.getSandlacusTokenExpireTime();

		Date dateExpire = null;
		if (!TextUtils.isEmpty(expire)){
			dateExpire = DateUtil.parseDate(expire,DateUtil.DatePattern.ALL_TIME_MS);
		}


		// A request is made when the token or the expiry is missing, when the expiry text fails to
		// parse, or when the current time has reached the expiry. An expiry equal to the current
		// millisecond already counts as expired.
		if (TextUtils.isEmpty(savedToken)||TextUtils.isEmpty(expire)||dateExpire==null||System.currentTimeMillis()>=dateExpire.getTime()){

			RetrofitClient.getLongTimeoutService().loginScanlacus( ServerConfig.getSensorCloudUrl(),username,password).enqueue(new Callback<ScanlacusLoginResult>(){
				@Override
				public void onResponse(Call<ScanlacusLoginResult> call, Response<ScanlacusLoginResult> response) {
					ScanlacusLoginResult result = response.body();
					// An empty body and a body without a token are reported as the same failure,
					// and nothing is cached.
					if (result == null) {
						if (callback != null) {
							callback.onFailure("请求失败");
							callback.onComplete();
						}
						return;
					}
					String token = result.getToken();
					String time = result.getExpireTime();
					if (token == null) {
						if (callback != null) {
							callback.onFailure("请求失败");
							callback.onComplete();
						}
						return;
					}
					UserPrefs.setSandlacusToken(token);
					// The expiry is stored as returned and is parsed only by the check at the
					// start of the next call.
					UserPrefs.setSandlacusTokenExpireTime(time);
					callback.onSuccess("请求成功");
					callback.onComplete();
				}

				@Override
				public void onFailure(Call<ScanlacusLoginResult> call, Throwable t) {
					// Any transport failure is reported with one fixed connection message,
					// whatever the throwable is.
					callback.onError("连接服务器失败");
					callback.onComplete();
				}
			});

		}else {
			//此时没有过期
			if (callback != null) {
				callback.onSuccess("请求成功");
				callback.onComplete();
			}
		}
	}

}
