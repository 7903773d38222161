/*
 * Every field starts null, so an absent list can be told apart from an empty one.
 */
package com.payu.base.models

/** A back-end answer: the options it returns and its messages. */
class ApiResponse {
    var paymentOptionList: ArrayList<PaymentOption>? = null
    var errorMessage: String? = null
    var successMessage: String? = null
}
