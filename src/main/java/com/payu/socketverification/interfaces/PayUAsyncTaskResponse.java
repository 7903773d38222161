/*
 * Receives a network call's answer together with the tag the call was started with.
 */
package com.payu.socketverification.interfaces;

public interface PayUAsyncTaskResponse {
    /** On the main thread; response is null when the call got no answer. */
    void onPayUAsyncTaskResponse(String tag, String response);
}
