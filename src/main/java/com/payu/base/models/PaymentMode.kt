/*
 * A group reaches its options through optionDetail, which starts null; the flags mark special
 * rows, such as the tile that unlocks more options.
 */
package com.payu.base.models

import java.io.Serializable

/** A group of payment options of one type, as a tile or row of the checkout lists. */
class PaymentMode : Serializable {
    var name: String = ""
    var type: PaymentType? = null
    var l1OptionSubText: String? = null
    var optionDetail: ArrayList<PaymentOption>? = null
    var isOfferValid: Boolean = false
    var isGlobalVaultPaymentMode: Boolean = false
    var isUnlockOptionsTile: Boolean = false
}
