package com.pelretra.dabai.network;

/*
 * Used to react to specific HTTP response codes
 */
public interface NetworkCallback {
    /*
     * Called on HTTP 401
     */
    void onUnauthorized();

    /*
     * Called on HTTP 403
     */
    void onForbidden();
}
