/*
 * These are the methods the payment flow calls on the merchant; StatusPollTask, for one, ends a
 * payment with onPaymentSuccess or onPaymentFailure.
 */
package com.payu.otpassist.listeners

import com.payu.otpassist.models.PayUAcsRequest

/**
 * The merchant's side of an OTP-assist payment.
 */
interface PayUOtpAssistCallback {
    /** The hash of map["hashString"] under the name map["hashName"], handed back to listener. */
    fun generateHash(map: HashMap<String, String>, listener: PayUHashGenerationListener)

    fun onPaymentInitiate(response: String)

    /**
     * StatusPollTask passes a null paymentId and the raw status body as response.
     */
    fun onPaymentSuccess(paymentId: String?, response: String?)

    fun onPaymentFailure(paymentId: String?, response: String?)

    fun onError(errorCode: String, errorMessage: String)

    /** True to show the bank page of request in the payment screen. */
    fun shouldHandleFallback(request: PayUAcsRequest): Boolean
}
