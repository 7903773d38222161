package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.PaymentOption
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import org.json.JSONObject

/** The checkout's analytics events, sent through the analytics SDK. */
object AnalyticsUtils {
    private val analytics = PayUAnalytics()

    @JvmStatic
    fun logData(context: Context, key: String, value: String) {
        analytics.log(JSONObject().put("package", context.packageName).put(key, value).toString())
    }

    @JvmStatic
    fun logCheckoutL1CTAClickEvent(context: Context, ctaName: String, ctaPage: String) {
        logData(context, "L1 CTA clicked", "$ctaPage: $ctaName")
    }

    @JvmStatic
    fun logMakePaymentEvent(context: Context, option: PaymentOption, screen: String, mode: String) {
        logData(context, "Make payment", "$screen: ${option.paymentType} ${option.bankName} $mode")
    }

    @JvmStatic
    fun logProceedToPayFromQuickPay(context: Context, position: Int, paymentMode: String, bankName: String?) {
        logData(context, "Quick pay proceed to pay", "$position $paymentMode ${bankName.orEmpty()}")
    }

    @JvmStatic
    fun logOtherFromQuickPay(context: Context) {
        logData(context, "Quick pay other options", "clicked")
    }
}
