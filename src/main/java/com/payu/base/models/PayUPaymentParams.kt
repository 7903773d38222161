/*
 * A mutable holder in which every field except additionalParams starts null; MerchantActivity
 * fills seven of them before opening the checkout.
 */
package com.payu.base.models

/** The merchant's payment params for one checkout. */
class PayUPaymentParams {
    var key: String? = null
    var transactionId: String? = null
    var amount: String? = null
    var productInfo: String? = null
    var firstName: String? = null
    var email: String? = null
    var phone: String? = null
    var payUSIParams: PayUSIParams? = null
    var splitPaymentDetails: String? = null

    /** The merchant's hashes by name ("payment_hash" for the payment). */
    var additionalParams: HashMap<String, Any?> = HashMap()
}
