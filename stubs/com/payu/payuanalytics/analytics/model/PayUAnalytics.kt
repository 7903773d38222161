package com.payu.payuanalytics.analytics.model

import android.util.Log

/**
 * Stand-in for the analytics SDK, whose events go to an analytics server that is not rebuilt
 * here: each event is written to the log.
 */
open class PayUAnalytics {
    open fun log(event: String) {
        Log.d(javaClass.simpleName, event)
    }
}

/** Stand-in: the device-details events. */
class PayUDeviceAnalytics : PayUAnalytics()

enum class AnalyticsType { PAYU_DEVICE_ANALYTICS }
