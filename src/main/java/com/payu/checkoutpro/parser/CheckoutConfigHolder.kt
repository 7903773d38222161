/*
 * Keeps the OTP-assist config and callback in two process-wide mutable fields, which @JvmField
 * exposes to Java as plain static fields with no getters.
 */
package com.payu.checkoutpro.parser

import com.payu.otpassist.PayUOtpAssistConfig
import com.payu.otpassist.listeners.PayUOtpAssistCallback

/**
 * The OTP-assist payment in progress: the merchant sets its config and callback before the
 * screen opens, and OtpAssistViewModel.resetState clears both when the payment ends.
 */
object CheckoutConfigHolder {
    @JvmField
    var config: PayUOtpAssistConfig? = null

    @JvmField
    var callback: PayUOtpAssistCallback? = null
}
