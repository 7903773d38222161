package com.payu.payuanalytics.analytics.factory

import android.content.Context
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics

/** Stand-in for the analytics SDK's factory (see PayUAnalytics). */
class AnalyticsFactory(context: Context) {
    fun getAnalyticsClass(type: AnalyticsType): Any = when (type) {
        AnalyticsType.PAYU_DEVICE_ANALYTICS -> PayUDeviceAnalytics()
    }
}
