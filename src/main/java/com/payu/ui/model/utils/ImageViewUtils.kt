/*
 * Only a Bitmap image is set. A null or non-Bitmap image, or a null view, leaves the view
 * unchanged.
 */
package com.payu.ui.model.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.payu.base.models.ImageDetails

/** Puts a payment option's image into an image view. */
object ImageViewUtils {
    @JvmStatic
    fun setImage(imageView: ImageView?, imageDetails: ImageDetails?) {
        (imageDetails?.image as? Bitmap)?.let { imageView?.setImageBitmap(it) }
    }
}
