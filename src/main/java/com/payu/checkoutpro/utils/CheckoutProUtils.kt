package com.payu.checkoutpro.utils

import com.payu.assetprovider.enums.DrawableType

/** Helpers between the checkout and the libraries it uses. */
object CheckoutProUtils {

    /** The checkout's name for an asset-provider drawable type; null stays null. */
    @JvmStatic
    fun toBaseDrawableType(type: DrawableType?): com.payu.base.models.DrawableType? = when (type) {
        DrawableType.Bitmap -> com.payu.base.models.DrawableType.Bitmap
        null -> null
    }
}
