package com.payu.base.models

/** State the checkout screens share for the length of one checkout. */
object InternalConfig {
    /** The offer validated for the current option. */
    var selectedOfferInfo: OfferInfo? = null

    /** The offer the user picked. */
    var userSelectedOfferInfo: OfferInfo? = null

    var isOfferEnabled: Boolean = false
    var isUserPersonalizedOffersAvailable: Boolean = false
    var isRetryTxn: Boolean = false
}
