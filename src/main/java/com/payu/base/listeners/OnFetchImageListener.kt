/*
 * imageDetails may be null, so a listener must handle the case with no image.
 */
package com.payu.base.listeners

import com.payu.base.models.ImageDetails

/** Receives the image of a payment option. */
interface OnFetchImageListener {
    fun onImageGenerated(imageDetails: ImageDetails?)
}
