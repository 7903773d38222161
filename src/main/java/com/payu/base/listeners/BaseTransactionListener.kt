/*
 * The overloads differ only in parameter type. Because the PaymentModel parameter is not nullable,
 * a Kotlin call that passes a literal null can only reach the PostData one.
 */
package com.payu.base.listeners

import com.payu.base.models.ErrorResponse
import com.payu.base.models.PaymentModel
import com.payu.paymentparamhelper.PostData

/** Where a payment's next state goes: a model to pay with, the post data of the payment request, or an error. */
interface BaseTransactionListener {
    fun loadNextState(paymentModel: PaymentModel)

    fun loadNextState(postData: PostData?)

    fun onError(errorResponse: ErrorResponse)
}
