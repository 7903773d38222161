package com.payu.socketverification.socketclient.client;

import android.util.Log;

public final class SocketResponseHolder {
    private SocketResponseHolder() {
    }

    public static void log(String message) {
        Log.d("PayUSocket", message);
    }
}
