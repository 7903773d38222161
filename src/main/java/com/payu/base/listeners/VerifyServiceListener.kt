/*
 * apiResponse may be null, so read its list and messages only after a null check.
 */
package com.payu.base.listeners

import com.payu.base.models.ApiResponse

/** The answer of an eligibility check (pay later, closed-loop wallet). */
interface VerifyServiceListener {
    fun eligibilityDetails(apiResponse: ApiResponse?)
}
