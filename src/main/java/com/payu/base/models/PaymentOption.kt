/*
 * PaymentOption is the base of the card, UPI, pay-later and saved-card options. Being
 * Serializable, it can be written out only if otherParams and optionList hold serializable values.
 */
package com.payu.base.models

import java.io.Serializable

/** One way to pay (a bank, an app, a wallet ...); pg and bankCode are in otherParams. */
open class PaymentOption : Serializable {
    var bankName: String = ""
    var paymentType: PaymentType? = null
    var additionalCharge: Double? = null
    var gstPercentageValue: Double? = null
    var imageURL: String? = null
    var phoneNumber: String = ""
    /**
     * Typed Any, so readers must cast it to whatever type was stored.
     */
    var otherParams: Any? = null

    /** The options grouped under this one (EMI banks and their tenures). */
    var optionList: ArrayList<PaymentOption>? = null
    var isQuickPayTxn: Boolean = false
}

/** A UPI option: a VPA, or a UPI app when category is "INTENT". */
class UPIOption : PaymentOption() {
    var vpa: String = ""
    var appName: String = ""
    var category: String? = null
    var shouldSaveCard: Boolean = false
}
