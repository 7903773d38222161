package com.payu.base.models.calculateEmi

import com.payu.base.models.EMIOption

/** Asks the back end for the monthly amounts of the EMI plans at an amount. */
class CalculateEmiRequest(
    val isOfferApplied: Boolean,
    val emiPlans: List<EMIOption>,
    val bankCodeList: ArrayList<String>,
    val amount: Double,
)
