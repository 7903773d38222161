/*
 * Carries the plans, bank codes and amount that calculateEmi sends as JSON. The secondary
 * constructor takes nullable lists and turns a null into an empty list, then sets the two mutable
 * fields after the primary constructor has run.
 */
package com.payu.base.models.calculateEmi

import com.payu.base.models.EMIOption

/** Asks the back end for the monthly amounts of the EMI plans at an amount. */
class CalculateEmiRequest(
    val isOfferApplied: Boolean,
    val emiPlans: List<EMIOption>,
    val bankCodeList: ArrayList<String>,
    val amount: Double,
) {
    var additionalParams: Any? = null
    var cardNumber: String? = null

    /** The EMI plans of one card (androidx.datastore.core.L case 8). */
    constructor(emiPlans: List<EMIOption>?, isOfferApplied: Boolean, bankCodeList: ArrayList<String>?, additionalParams: Any?,
                offerKey: String?, isSiTxn: Boolean, amount: Double, cardNumber: String?) :
        this(isOfferApplied, emiPlans ?: emptyList(), bankCodeList ?: ArrayList(), amount) {
        this.additionalParams = additionalParams
        this.cardNumber = cardNumber
    }
}
