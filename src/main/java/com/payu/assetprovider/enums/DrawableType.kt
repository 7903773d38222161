/*
 * Bitmap is the only value, so a non-null type always means a Bitmap.
 */
package com.payu.assetprovider.enums

/** What kind of object ImageDetails.image holds. */
enum class DrawableType {
    Bitmap
}
