/*
 * Retrofit converter factory for the second encryption scheme: like the primary package's factory,
 * it sends every response body through Gson's adapter for the declared type inside this package's
 * decrypting converter, and every request body through this package's encrypting converter.
 */
package com.pelretra.dabai.network.converter.secondary;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class EncryptedGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public EncryptedGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a Gson with default settings; call create to supply a configured one.
     */
    public static EncryptedGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static EncryptedGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here with NullPointerException, at setup time rather than on the
        // first call.
        if (gson == null) throw new NullPointerException("gson == null");

        return new EncryptedGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptedResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new EncryptedRequestBodyConverter<>(gson);
    }
}
