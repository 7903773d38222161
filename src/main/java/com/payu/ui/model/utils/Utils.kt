/*
 * Stateless helpers for the checkout screens, plus one shared list, paymentOptions, that the bank
 * and UPI helpers filter at call time. Its owner must set that list before asking for top banks,
 * other banks or UPI apps. Consent and global-vault data live in the private payu_checkout
 * SharedPreferences.
 */
package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.UPIOption
import com.payu.ui.SdkUiInitializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import android.content.SharedPreferences
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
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

    /** The top net-banking banks, by bank code, shown first in the L2 list. */
    private val topBankCodes = listOf("SBIB", "HDFB", "ICIB", "AXIB", "KKBK")

    /** The options of the payment type the L2 list shows (set by its view model). */
    @JvmStatic
    var paymentOptions: ArrayList<PaymentOption> = ArrayList()

    /**
     * Reads bankCode from otherParams when that is a Map. Any other otherParams, or a missing key,
     * gives null, which matches no top code.
     */
    private fun bankCode(option: PaymentOption) = (option.otherParams as? Map<*, *>)?.get("bankCode")

    /**
     * Results follow the order of topBankCodes, not of paymentOptions. A code with no matching
     * option is skipped, and only the first option per code is taken.
     */
    @JvmStatic
    fun getTopBankList(): ArrayList<PaymentOption> =
        topBankCodes.mapNotNullTo(ArrayList()) { code -> paymentOptions.find { bankCode(it) == code } }

    /**
     * The complement of the top list by code, kept in paymentOptions order. Options without a bank
     * code land here, while a second option carrying a top code appears in neither list.
     */
    @JvmStatic
    fun getOtherBanksList(): ArrayList<PaymentOption> =
        paymentOptions.filterTo(ArrayList()) { bankCode(it) !in topBankCodes }

    /** The UPI apps to pay with by intent. */
    @JvmStatic
    fun getUpiIntentList(): ArrayList<PaymentOption> =
        paymentOptions.filterTo(ArrayList()) { (it as? UPIOption)?.category == "INTENT" }

    /** "₹1,000.00" for "1000"; "" when the amount is not a number. */
    @JvmStatic
    fun formatAmount(amount: String?): String =
        amount?.toDoubleOrNull()?.let { String.format(Locale.ENGLISH, "₹%,.2f", it) } ?: ""

    /** True when s is all digits (and not empty). */
    @JvmStatic
    fun isValidNumberFormat(s: String): Boolean = s.isNotEmpty() && s.all { it in '0'..'9' }

    /** The EMI tenures of the banks in the list (a bank without tenures stands for itself). */
    @JvmStatic
    fun getEligibleEmiTenuresList(list: ArrayList<PaymentOption>?): ArrayList<PaymentOption>? =
        list?.flatMapTo(ArrayList()) { it.optionList ?: listOf(it) }

    /** The transaction is a standing instruction (it carries SI params). */
    @JvmStatic
    fun isSiTxn(): Boolean = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams != null

    /** The amount in rupees with two decimals, e.g. "₹1,000.00". */
    @JvmStatic
    fun getFormattedAmount(amount: Double, context: Context): CharSequence =
        "₹" + String.format(context.resources.configuration.locales[0], "%,.2f", amount)

    /** The date in outFormat, or null when it is missing or not in inFormat. */
    @JvmStatic
    fun formatDate(date: String?, inFormat: String, outFormat: String): String? = try {
        // parse either returns a date or throws, so the !! holds. A null date returns null without
        // parsing, and text not matching inFormat throws ParseException, which is caught below.
        date?.let { SimpleDateFormat(outFormat, Locale.ENGLISH).format(SimpleDateFormat(inFormat, Locale.ENGLISH).parse(it)!!) }
    } catch (e: ParseException) {
        null
    }

    /** The checkout's stored choices: the offers consent and the global-vault login (token, phone number). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences("payu_checkout", Context.MODE_PRIVATE)

    /** The stored consent to personalised offers, or null while the user has not answered. */
    @JvmStatic
    fun getUserConsent(context: Context): Boolean? =
        getPreferences(context).takeIf { it.contains("consent") }?.getBoolean("consent", false)

    @JvmStatic
    fun storeUserConsent(context: Context, consent: Boolean?) = getPreferences(context).edit().apply {
        // Storing null removes the key, so getUserConsent returns null again, as for a user who
        // never answered. apply() updates the in-memory values at once and writes to disk in the
        // background.
        if (consent == null) remove("consent") else putBoolean("consent", consent)
    }.apply()

    /**
     * Returns the token and the phone number as a pair; either side is null when not stored.
     */
    @JvmStatic
    fun getGlobalVaultStoredUserToken(context: Context): Pair<String?, String?> =
        getPreferences(context).let { Pair(it.getString("gv_token", null), it.getString("gv_phone", null)) }

    /** Whether the picked offer can apply to this payment type (its offers carry no type, so any picked offer can). */
    @JvmStatic
    fun isOfferAvailableInPaymentType(paymentType: PaymentType): Boolean =
        InternalConfig.userSelectedOfferInfo?.paymentOffers?.isNotEmpty() == true

    /**
     * True when at least one mode is neither SODEXO nor CLOSED_LOOP_WALLET. [SODEXO, UPI] gives
     * true and [SODEXO, CLOSED_LOOP_WALLET] gives false; null or empty lists give false.
     */
    @JvmStatic
    fun isListHasItemsWithoutSodexoAndClw(list: List<PaymentMode>?): Boolean =
        list?.any { it.type != PaymentType.SODEXO && it.type != PaymentType.CLOSED_LOOP_WALLET } == true

    /** The error of an eligibility answer for a payment type; null means eligible. */
    @JvmStatic
    fun getEligibilityDetails(apiResponse: com.payu.base.models.ApiResponse?, type: com.payu.base.models.PaymentType?): String? =
        if (apiResponse?.paymentOptionList?.any { it.paymentType == type } == true) apiResponse.errorMessage
        else apiResponse?.errorMessage ?: "No $type option in the answer"
}
