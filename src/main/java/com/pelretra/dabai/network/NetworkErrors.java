/*
 * Turns network failures and response bodies into plain strings, returning a fixed message when
 * there is nothing to read.
 */
package com.pelretra.dabai.network;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import common.util.log.Logger;

/**
 * <p>
 * 错误或异常信息处理
 */
public class NetworkErrors {

    private static final String TAG = "NetWorkExceptionAPIs";

    /**
     * 获取http报错原因
     */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "未知错误";
        }
        Logger.debug(TAG, e.getMessage());
        String resultError;
        // Order matters: ConnectException is a subclass of SocketException, so it must be tested
        // first to get its own message. Any other throwable falls back to its localized message,
        // which may be null.
        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            resultError = "网络连接超时";
        } else if (e instanceof ConnectException) {
            resultError = "网络连接失败";
        } else if (e instanceof JsonParseException) {
            resultError = "数据格式错误";
        } else if (e instanceof SocketException) {
            resultError = "网络连接中断";
        } else if (e instanceof UnknownHostException) {
            resultError = "访问未知主机";
        } else {
            resultError = e.getLocalizedMessage();
            e.printStackTrace();
        }
        return resultError;
    }


    /**
     * 返回body
     */
    public static String readResponseBody(ResponseBody responseBody) {
        if (responseBody == null) {
            return "未知错误";
        }
        String result;
        try {
            // string() reads and closes the body, so the body can be read only once. If the read
            // fails, the exception's message is returned instead.
            result = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            result = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            result = "未知错误";
        }
        return result;
    }
}
