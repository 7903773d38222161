package com.payu.ui.model.utils

import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption

/** Helpers of the checkout screens. */
object Utils {
    /** The value under key in an option's otherParams, or null. */
    @JvmStatic
    fun getValueFromPaymentOption(key: String, otherParams: HashMap<String, Any?>?): Any? = otherParams?.get(key)

    /** The offer category of a pg value (or a payment type name). */
    @JvmStatic
    fun getCategoryForOffer(pg: String?): String? = when (pg?.uppercase()) {
        "CC", "DC", "CARD", "SAVED_CARDS" -> "CARD"
        "NB" -> "NET_BANKING"
        "CASH", "WALLET", "AMAZONPAY" -> "WALLET"
        "UPI", "UPI_INTENT" -> "UPI"
        else -> pg
    }

    /** The model that updatePaymentState pays with. */
    @JvmStatic
    fun getPaymentModel(option: PaymentOption, paymentFlowState: Any?): PaymentModel =
        PaymentModel(option).also { it.paymentFlowState = paymentFlowState }

    /** True when s is all digits (and not empty). */
    @JvmStatic
    fun isValidNumberFormat(s: String): Boolean = s.isNotEmpty() && s.all { it in '0'..'9' }
}
