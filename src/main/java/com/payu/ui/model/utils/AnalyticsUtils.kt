/*
 * Turns checkout events into analytics log lines through one shared PayUAnalytics instance. Every
 * helper formats its arguments into a single string and ends in logData. logData wraps that
 * string, with the app's package name, in a JSON object and logs the object's text.
 */
package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import org.json.JSONObject

/** The checkout's analytics events, sent through the analytics SDK. */
object AnalyticsUtils {
    private val analytics = PayUAnalytics()

    @JvmStatic
    fun logData(context: Context, key: String, value: String) {
        // For example, logCheckoutL1CTAClickEvent(ctx, "UPI", "L1") logs an object with two
        // fields: package, and "L1 CTA clicked" with value "L1: UPI".
        analytics.log(JSONObject().put("package", context.packageName).put(key, value).toString())
    }

    @JvmStatic
    fun logCheckoutL1CTAClickEvent(context: Context, ctaName: String, ctaPage: String) {
        logData(context, "L1 CTA clicked", "$ctaPage: $ctaName")
    }

    @JvmStatic
    fun logNFCImpression(context: Context, value: String) = logData(context, "NFC", value)

    @JvmStatic
    fun logMakePaymentEvent(context: Context, option: PaymentOption, screen: String, mode: String) {
        logData(context, "Make payment", "$screen: ${option.paymentType} ${option.bankName} $mode")
    }

    @JvmStatic
    fun logProceedToPayFromQuickPay(context: Context, position: Int, paymentMode: String, bankName: String?) {
        // A null bank name logs as an empty string, leaving a trailing space after the mode.
        logData(context, "Quick pay proceed to pay", "$position $paymentMode ${bankName.orEmpty()}")
    }

    @JvmStatic
    fun logOtherFromQuickPay(context: Context) {
        logData(context, "Quick pay other options", "clicked")
    }

    @JvmStatic
    fun logData(context: Context, key: String, eventData: HashMap<String, Any>) = logData(context, key, JSONObject(eventData as Map<*, *>).toString())

    @JvmStatic
    fun logCheckoutScreenLoadedEvent(context: Context, startTime: Long?) =
        logData(context, "Checkout screen loaded", "${startTime?.let { System.currentTimeMillis() - it }} ms")

    @JvmStatic
    fun logGvDataShown(context: Context, key: String, index: Int, quickShown: Boolean, otherShown: Boolean, maxVisible: Int) =
        logData(context, key, "index $index quick $quickShown other $otherShown max $maxVisible")

    @JvmStatic
    fun logGVDataForKibana(context: Context, key: String, index: Int, maxVisible: Int, otherShown: Boolean, quickShown: Boolean) =
        logGvDataShown(context, key, index, quickShown, otherShown, maxVisible)

    /** The CTA name of a tile's payment type. */
    @JvmStatic
    fun getCTANameValueForPaymentType(paymentType: PaymentType?): String? = paymentType?.name

    @JvmStatic
    fun logTilesData(context: Context, ctaName: String, key: String, quickShown: Boolean, position: Int) =
        logData(context, key, "$ctaName at $position quick $quickShown")

    @JvmStatic
    fun logTilesDataForKibana(context: Context, ctaName: String, key: String, position: Int, quickShown: Boolean) =
        logTilesData(context, ctaName, key, quickShown, position)

    @JvmStatic
    fun logQuickPayOptionsFetched(context: Context, count: Int, firstMode: String, firstBankName: String) {
        logData(context, "Quick pay options fetched", "$count $firstMode $firstBankName")
    }
}
