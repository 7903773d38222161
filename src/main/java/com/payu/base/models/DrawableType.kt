/*
 * Bitmap is the single value, matching the asset provider's enum of the same name.
 */
package com.payu.base.models

/** What kind of object ImageDetails.image holds. */
enum class DrawableType {
    Bitmap
}
