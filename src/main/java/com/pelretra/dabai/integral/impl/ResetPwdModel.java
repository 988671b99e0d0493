/*
 * Implements the reset-password model with two asynchronous Retrofit calls. uploadFaceImage reads
 * an image file, sends it Base64-encoded with the login token, and hands back the reset key the
 * server returns. resetPassword sends that key with the new password, passed through
 * EncryptUtils.encrypt, under the openid stored in UserPrefs. Each outcome reaches the callback as
 * onSuccess, onFailure or onError, always followed by onComplete, and nothing is reported when the
 * callback is null.
 */
package com.pelretra.dabai.integral.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.pelretra.dabai.bean.params.ResetPwdParams;
import com.pelretra.dabai.bean.result.MixedValueHolder;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.integral.api.ResetPwdContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.pelretra.utils.FileUtil;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPwdModel implements ResetPwdContract.Model {

    /**
     * 上传人脸照片，获取重置密钥
     *
     * @param faceImgUrl     人脸照片
     * @param resultCallback 返回
     */
    @Override
    public void uploadFaceImage(String faceImgUrl, final ResultCallback resultCallback) {
        // faceImgUrl is used as a local file path, and the whole file is read into memory before
        // encoding.
        File imageFile = new File(faceImgUrl);
        byte[] imageBytes = FileUtil.readFileBytes(imageFile);
        // Base64.DEFAULT wraps the encoded text with line breaks.
        String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        //参数为人脸抓拍照片
        RetrofitClient.getLongTimeoutService().verifyIdCardImage("http://server.example:9527/", UserPrefs.getLoginTokenWithType(),
                base64Image).enqueue(new Callback<MixedValueHolder>() {
            @Override
            public void onResponse(Call<MixedValueHolder> call, Response<MixedValueHolder> response) {
                // A null callback means no one listens, so the response is dropped without further
                // work.
                if (resultCallback == null) {
                    return;
                }
                // Only a 2xx response is parsed; any other status passes the server's error body
                // to onFailure.
                if (response.isSuccessful()) {
                    MixedValueHolder mixedValueHolder = response.body();
                    if (mixedValueHolder == null) {
                        resultCallback.onFailure("获取重置密钥失败");
                        resultCallback.onComplete();
                        return;
                    }
                    // A false flag ends the request as a liveness failure even if a key text is
                    // present, so the flag is checked before the text.
                    boolean flag = mixedValueHolder.isFlag();
                    if (!flag) {
                        resultCallback.onFailure("活体认证未通过，请本人进行活体认证");
                        resultCallback.onComplete();
                        return;
                    }
                    String text = mixedValueHolder.getText();
                    // A null or empty text is treated as no key being issued.
                    if (TextUtils.isEmpty(text)) {
                        resultCallback.onFailure("未获取到重置密钥");
                        resultCallback.onComplete();
                        return;
                    }
                    // The reset key itself is the success value; resetPassword takes it back as
                    // its key argument.
                    resultCallback.onSuccess(text);
                    resultCallback.onComplete();
                } else {
                    resultCallback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    resultCallback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<MixedValueHolder> call, Throwable t) {
                if (resultCallback == null) {
                    return;
                }
                // Network and conversion failures go to onError rather than onFailure, so callers
                // can tell them apart from server rejections.
                String errorMsg = NetworkErrors.getErrorMessage(t);
                resultCallback.onError(errorMsg);
                resultCallback.onComplete();
            }
        });
    }

    /**
     * 使用重置密钥重置密码
     *
     * @param key            重置密钥
     * @param password       新密码
     * @param resultCallback 返回
     */
    @Override
    public void resetPassword(String key, String password, final ResultCallback resultCallback) {
        // The new password is passed through EncryptUtils.encrypt before sending, while the key is
        // sent unchanged.
        String replaceKey = EncryptUtils.encrypt(password);
        ResetPwdParams resetPwdParams = new ResetPwdParams();
        resetPwdParams.setPpwd(replaceKey);
        resetPwdParams.setVeridcard(key);
        // This request is made under the openid stored in UserPrefs, not the login token used for
        // the face upload.
        RetrofitClient.getLongTimeoutService().resetPassword("http://server.example:7001/", UserPrefs.getOpenid(),
                resetPwdParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (resultCallback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A successful status is enough; the response body is not read.
                    resultCallback.onSuccess("重置成功");
                    resultCallback.onComplete();
                } else {
                    resultCallback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    resultCallback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (resultCallback == null) {
                    return;
                }
                String errorMsg = NetworkErrors.getErrorMessage(t);
                resultCallback.onError(errorMsg);
                resultCallback.onComplete();
            }
        });
    }
}
