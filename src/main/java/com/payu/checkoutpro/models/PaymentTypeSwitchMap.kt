/*
 * Maps each PaymentType's ordinal to a branch number. Types not listed stay 0, since IntArray
 * starts zeroed. Indexing by ordinal means the table follows the enum's order when the class
 * loads.
 */
package com.payu.checkoutpro.models

import com.payu.base.models.PaymentType

/** The branch of preferences.b kind 2 for each payment type (by ordinal); 0 (the card) takes the default branch. */
object PaymentTypeSwitchMap {
    @JvmField
    val cases = IntArray(PaymentType.values().size).also {
        it[PaymentType.NB.ordinal] = 1
        it[PaymentType.AMAZONPAY.ordinal] = 2
        it[PaymentType.UPI_INTENT.ordinal] = 3
        it[PaymentType.WALLET.ordinal] = 4
        it[PaymentType.SAVED_CARDS.ordinal] = 5
        it[PaymentType.UPI.ordinal] = 6
        it[PaymentType.EMI.ordinal] = 7
        it[PaymentType.SODEXO.ordinal] = 8
        it[PaymentType.CLOSED_LOOP_WALLET.ordinal] = 9
        it[PaymentType.BNPL.ordinal] = 10
    }
}
