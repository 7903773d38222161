/*
 * A non-null offer can still be refused, so check its isValid before applying it.
 */
package com.payu.base.listeners

import com.payu.base.models.OfferInfo

/** Result of an offer validation: the offer for the option, or null when the call failed. */
interface OnValidateOfferListener {
    fun onValidateOfferResponse(offerInfo: OfferInfo?)
}
