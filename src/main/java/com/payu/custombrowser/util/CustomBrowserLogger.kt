/*
 * Sends custom-browser messages to logcat at debug level under a fixed tag.
 */
package com.payu.custombrowser.util

import android.util.Log

/** The custom browser's log. */
object CustomBrowserLogger {
    @JvmStatic
    fun log(message: String) {
        Log.d("PayUCustomBrowser", message)
    }
}
