package com.payu.ui.model.utils

import com.payu.base.models.InternalConfig

/** Helpers for the offers of a checkout. */
object OffersUtils {
    /** The key of the offer the user picked, or null. */
    @JvmStatic
    fun getApplicableOfferKey(): String? = InternalConfig.userSelectedOfferInfo?.paymentOffers?.firstOrNull()?.offerKey
}
