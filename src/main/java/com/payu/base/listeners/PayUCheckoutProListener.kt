/*
 * response is typed Any, so a listener gets whatever object the checkout passes; MerchantActivity
 * just turns it into text.
 */
package com.payu.base.listeners

/** The merchant's callback: the payment result (the back end's response) or an error. */
interface PayUCheckoutProListener {
    fun onPaymentSuccess(response: Any)
    fun onPaymentFailure(response: Any)
    fun onError(errorResponse: com.payu.base.models.ErrorResponse)
}
