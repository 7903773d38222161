/*
 * Consumes every touch event by returning true, so views under the overlay receive none while it
 * is shown.
 */
package com.payu.ui.view.fragments

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch while the overlay is shown. */
class OverlayTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?) = true
}
