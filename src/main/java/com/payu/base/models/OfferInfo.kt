/*
 * Holds an offer list and, once validated, its outcome; every result field starts null.
 */
package com.payu.base.models

/** An offer and, once validated, its result for the chosen option. */
class OfferInfo {
    var paymentOffers: ArrayList<PaymentOffer>? = null
    var isValid: Boolean? = null
    var isValidated: Boolean? = null
    var failureReason: String? = null
    var totalInstantDiscount: Double? = null
    var isAutoApply: Boolean = false
    var offerMap: HashMap<String, PaymentOffer>? = null
        get() = field ?: paymentOffers?.associateByTo(HashMap()) { it.offerKey }
    var isSkuOffer: Boolean? = null
    var totalDiscountedAmount: Double? = null
}

/** One payment offer by its key. */
class PaymentOffer(val offerKey: String, val title: String?, val description: String?)
