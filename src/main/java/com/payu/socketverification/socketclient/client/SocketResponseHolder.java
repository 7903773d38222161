/*
 * Static, process-wide slots that callers fill and read, plus the shared debug logger.
 */
package com.payu.socketverification.socketclient.client;

import android.util.Log;

public final class SocketResponseHolder {
    /** The answer being delivered and the listener it goes to (set only for one delivery). */
    public static Object response;
    public static kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener;

    /** The other answer of a pair, held with its listener until its partner arrives. */
    public static com.payu.base.models.PayUApiResponse pendingResponse;
    public static kotlin.jvm.functions.Function1<Object, kotlin.Unit> pendingListener;

    private SocketResponseHolder() {
    }

    /**
     * Logs at debug level under the tag PayUSocket; PayUNetworkAsyncTask sends its I/O failures
     * here.
     */
    public static void log(String message) {
        Log.d("PayUSocket", message);
    }
}
