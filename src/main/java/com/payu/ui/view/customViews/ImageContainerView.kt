/*
 * Wraps a single ImageView, created and added as the FrameLayout's only child at construction, so
 * callers set the image through imageView.
 */
package com.payu.ui.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** A view that shows one fetched image. */
class ImageContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val imageView = ImageView(context).also { addView(it) }
}
