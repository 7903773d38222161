package com.payu.custombrowser.util

import android.util.Log

/** The custom browser's log. */
object e {
    @JvmStatic
    fun d(message: String) {
        Log.d("PayUCustomBrowser", message)
    }
}
