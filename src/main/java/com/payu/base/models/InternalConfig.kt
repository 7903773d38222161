/*
 * A Kotlin object, so every field is one process-wide value. Nothing here resets them, so a new
 * checkout sees the last checkout's values until they are set again.
 */
package com.payu.base.models

/** State the checkout screens share for the length of one checkout. */
object InternalConfig {
    /** The offer validated for the current option. */
    var selectedOfferInfo: OfferInfo? = null

    /** The offer the user picked. */
    var userSelectedOfferInfo: OfferInfo? = null

    /** The EMI offer of the chosen plan. */
    var emiOfferInfo: Any? = null

    /** The payer's bank accounts of a third-party-verified (TPV) payment. */
    var userAccountInfoList: ArrayList<Any>? = null

    /** Bank codes with no-cost EMI, and with an EMI offer. */
    var noCostEmi: Collection<String>? = null
    var offerBankListEmi: Collection<String>? = null

    /** Whether the user has chosen a payment option on the current screen. */
    var isPaymentOptionSelected: Boolean = false

    /** Quick pay (saving the option for the next checkout) and its bottom sheet are on. */
    var isQuickPayEnabled: Boolean = false
    var isQuickPayBottomSheetEnabled: Boolean = false

    /**
     * Each flag starts false, so a checkout that never sets one runs with it off.
     */
    var isOfferEnabled: Boolean = false
    var isUserPersonalizedOffersAvailable: Boolean = false
    var isRetryTxn: Boolean = false

    /** The merchant enforced the payment modes to offer: no quick-pay list then. */
    var isEnforced: Boolean = false
}
