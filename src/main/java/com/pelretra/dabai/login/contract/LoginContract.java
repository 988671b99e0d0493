/*
 * Contracts for the login presenter, the view's success and error callbacks, and the model login
 * that reports through ResultCallback.
 */
package com.pelretra.dabai.login.contract;

import com.pelretra.dabai.ResultCallback;

public interface LoginContract {

	interface Presenter{
		void login(String username,String password);
	}

	interface View2{
		void onLoginSuccess(String result);
		void showError(String errorMsg);
	}

	interface LoginCallback{
		void login(String username, String password, ResultCallback callback);
	}



}
