/*
 * Static debug logging under one fixed tag; the private constructor keeps the class from being
 * instantiated.
 */
package com.payu.upisdk.util;

import android.util.Log;

/** The UPI SDK's log. */
public final class UpiLogger {
    private UpiLogger() {
    }

    public static void log(String message) {
        Log.d("PayUUpiSdk", message);
    }
}
