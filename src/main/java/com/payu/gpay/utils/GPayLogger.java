/*
 * Writes Google Pay flow messages to logcat at debug level.
 */
package com.payu.gpay.utils;

import android.util.Log;

/** Debug log of the Google Pay flow. */
public final class GPayLogger {
    public static void log(String message) {
        Log.d("GPayLogger", message);
    }
}
