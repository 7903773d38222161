/*
 * Forwards a callback's result into a CheckoutViewModel by kind: kind 10 passes the options map to
 * setPaymentOptions, and null results and other kinds do nothing.
 */
package com.payu.ui.viewmodel

import com.payu.base.models.PaymentMode

/** Callbacks into a CheckoutViewModel, chosen by kind; 10 takes the fetched payment options. */
class CheckoutViewModelCallback(private val viewModel: CheckoutViewModel, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (kind) {
            10 -> (result as Map<String, ArrayList<PaymentMode>>?)?.let { viewModel.setPaymentOptions(it) }
        }
    }
}
