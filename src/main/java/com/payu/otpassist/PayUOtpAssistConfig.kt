package com.payu.otpassist

/**
 * The merchant's settings for one OTP-assist payment. postData is the merchant's form-encoded
 * payment request (key, txnid, amount, card fields ...), paymentUrl the payment back end's URL
 * ending with "/", waitingTime the countdown in milliseconds before the OTP is to be typed.
 */
class PayUOtpAssistConfig(
    var postData: String? = null,
    var paymentUrl: String? = null,
    var waitingTime: Long? = null,
    var shouldVibrateAfterPaymentSuccess: Boolean = false,
    var isSdkLessFlow: Boolean = false,
    var shouldShowSecureWebView: Boolean = false
)
