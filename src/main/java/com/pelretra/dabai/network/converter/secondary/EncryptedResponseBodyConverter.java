/*
 * Response-side counterpart of this package's request converter, with the same steps as the
 * primary package's response converter but decrypting with the second key and IV pair, so bodies
 * encrypted with the other pair fail to decrypt and take the fallback below.
 */
package com.pelretra.dabai.network.converter.secondary;

import com.google.gson.TypeAdapter;
import com.pelretra.utils.AesUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class EncryptedResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    public EncryptedResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() loads the whole body into memory and close then releases it; a null from
        // decryptBody makes convert return null without calling the adapter.
        String data = decryptBody(value.contentType(), value.string());
        value.close();
        if (data != null) {
            return adapter.fromJson(data);
        }
        return null;
    }

    private String decryptBody(MediaType mediaType, String body) {
        if (mediaType == null || mediaType.type() == null) return body;

        MediaType type = MediaType.parse("application/json; charset=utf-8");
        if (type == null || !type.equals(mediaType)) {
            return body;
        }

        String data;
        try {
            // If the text is not JSON with a "data" string, data falls back to the raw body; if
            // only decryption fails, it falls back to the still-encrypted field value, because
            // body was already reassigned.
            body = new JSONObject(body).getString("data");
            data = AesUtil.decryptCbc(body, "<aes-key-2>", "<aes-iv-2>");
        } catch (Exception e) {
            e.printStackTrace();
            data = body;
        }

        String result = null;
        if (data != null) {
            data = data.trim();
            if (data.contains("==-==")) {
                data = data.replace("==-==", ",");
                data = data.substring(1, data.length() - 1);
            }
            data = data.replaceAll("\\\\", "");
            if (data.startsWith("\"")) {
                data = data.substring(1);
            }
            if (data.endsWith("\"")) {
                data = data.substring(0, data.length() - 1);
            }

            // Reads the first type argument of the adapter class's generic superclass; only when
            // that is parameterized with raw type exactly Collection (a List or Set does not
            // match) are brackets added, turning x,y into [x,y].
            Type daoType = ((ParameterizedType) adapter.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (daoType instanceof ParameterizedType) {
                Class<Collection> tempClass = (Class<Collection>) ((ParameterizedType) daoType).getRawType();
                if (tempClass == Collection.class) {
                    data = "[" + data + "]";
                }
            }

            result = data;
        }

        return result;
    }
}
