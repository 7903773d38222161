package com.payu.base.models

/** State the checkout screens share for the length of one checkout. */
object InternalConfig {
    /** The offer validated for the current option. */
    var selectedOfferInfo: OfferInfo? = null

    /** The offer the user picked. */
    var userSelectedOfferInfo: OfferInfo? = null

    /** The merchant turned quick pay on: the start shows the quick-pay sheet first. */
    var isQuickPayEnabled: Boolean = false
}
