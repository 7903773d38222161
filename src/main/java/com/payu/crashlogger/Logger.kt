/*
 * Writes crash-logger messages to logcat at debug level under one fixed tag.
 */
package com.payu.crashlogger

import android.util.Log

/** Debug log of the crash logger. */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Log.d("PayUCrashLogger", message)
    }
}
