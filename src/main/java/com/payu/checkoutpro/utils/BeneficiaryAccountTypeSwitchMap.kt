/*
 * Maps an account type's ordinal to a branch number: CURRENT gives 1, SAVINGS gives 2, and any
 * other type keeps the array's default 0.
 */
package com.payu.checkoutpro.utils

import com.payu.base.models.PayUBeneficiaryAccountType

/** The branch of preferences.b kind 2 for each beneficiary account type (by ordinal). */
object BeneficiaryAccountTypeSwitchMap {
    @JvmField
    val cases = IntArray(PayUBeneficiaryAccountType.values().size).also {
        it[PayUBeneficiaryAccountType.CURRENT.ordinal] = 1
        it[PayUBeneficiaryAccountType.SAVINGS.ordinal] = 2
    }
}
