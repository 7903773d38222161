package com.payu.ui.model.utils

import android.content.Context
import android.content.SharedPreferences
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType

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

    /** The checkout's stored choices: the offers consent and the global-vault login (token, phone number). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences("payu_checkout", Context.MODE_PRIVATE)

    /** The stored consent to personalised offers, or null while the user has not answered. */
    @JvmStatic
    fun getUserConsent(context: Context): Boolean? =
        getPreferences(context).takeIf { it.contains("consent") }?.getBoolean("consent", false)

    @JvmStatic
    fun storeUserConsent(context: Context, consent: Boolean?) = getPreferences(context).edit().apply {
        if (consent == null) remove("consent") else putBoolean("consent", consent)
    }.apply()

    @JvmStatic
    fun getGlobalVaultStoredUserToken(context: Context): Pair<String?, String?> =
        getPreferences(context).let { Pair(it.getString("gv_token", null), it.getString("gv_phone", null)) }

    /** Whether the picked offer can apply to this payment type (its offers carry no type, so any picked offer can). */
    @JvmStatic
    fun isOfferAvailableInPaymentType(paymentType: PaymentType): Boolean =
        InternalConfig.userSelectedOfferInfo?.paymentOffers?.isNotEmpty() == true

    @JvmStatic
    fun isListHasItemsWithoutSodexoAndClw(list: List<PaymentMode>?): Boolean =
        list?.any { it.type != PaymentType.SODEXO && it.type != PaymentType.CLOSED_LOOP_WALLET } == true
}
