/*
 * A callback for an asynchronous operation that yields a T, with separate failure, error,
 * completion and success hooks.
 */
package com.pelretra.dabai;

public interface ResultCallback<T> {
    void onFailure(String errorMsg);

    void onError(String error);

    void onComplete();

    void onSuccess(T result);
}
