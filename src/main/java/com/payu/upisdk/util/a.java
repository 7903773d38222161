package com.payu.upisdk.util;

import android.util.Log;

/** The UPI SDK's log. */
public final class a {
    private a() {
    }

    public static void f(String message) {
        Log.d("PayUUpiSdk", message);
    }
}
