/*
 * Each value is one kind of option; saved cards and UPI intent count as kinds of their own.
 */
package com.payu.base.models

/** The kinds of payment the checkout offers. */
enum class PaymentType {
    CARD, NB, WALLET, UPI, UPI_INTENT, EMI, BNPL, AMAZONPAY, SAVED_CARDS, SODEXO, CLOSED_LOOP_WALLET
}
