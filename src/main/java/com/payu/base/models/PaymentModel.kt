/*
 * Serializing a model needs both its option and its untyped flow state to be serializable too.
 */
package com.payu.base.models

import java.io.Serializable

/** The option the user pays with, as handed to the api layer's updatePaymentState. */
class PaymentModel(var paymentOption: PaymentOption? = null) : Serializable {
    var paymentFlowState: Any? = null
}
