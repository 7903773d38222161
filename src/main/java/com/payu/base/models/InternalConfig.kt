package com.payu.base.models

/** State the checkout screens share for the length of one checkout. */
object InternalConfig {
    /** The offer validated for the current option. */
    var selectedOfferInfo: OfferInfo? = null

    /** The offer the user picked. */
    var userSelectedOfferInfo: OfferInfo? = null

    /** Quick pay (saving the option for the next checkout) and its bottom sheet are on. */
    var isQuickPayEnabled: Boolean = false
    var isQuickPayBottomSheetEnabled: Boolean = false
}
