package com.payu.assetprovider.model

import com.payu.assetprovider.enums.DrawableType

/**
 * A request for an image (URL, fallback drawable, the caller's updatedOn) and, once answered, the
 * image and its type.
 */
class ImageDetails(
    val imageUrl: String? = null,
    val defaultDrawableId: Int? = null,
    val updatedOn: Long = 0,
    var drawableType: DrawableType? = null,
    var image: Any? = null
)
