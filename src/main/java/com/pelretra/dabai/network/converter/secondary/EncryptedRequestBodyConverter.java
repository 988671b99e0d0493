/*
 * Same encryption steps as the primary package's request converter, but with the second key and IV
 * pair; this package's EncryptedResponseBodyConverter decrypts with the matching pair.
 */
package com.pelretra.dabai.network.converter.secondary;

import com.google.gson.Gson;
import com.pelretra.utils.AesUtil;

import common.util.log.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class EncryptedRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    EncryptedRequestBodyConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RequestBody convert(T value) {
        // The whole value goes through Gson, so fields Gson omits, such as null fields under
        // default settings, never reach the encrypted payload.
        String data = gson.toJson(value);
        Logger.log("CustomRequestBody", "发送明文:" + data);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("data", AesUtil.encryptCbc(data, "<aes-key-2>", "<aes-iv-2>"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is always a JSON object: {"data": ...} on success, or {} when encryption
        // failed.
        return RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
    }
}
