/*
 * Ends the hiding of an EmiFragment's CVV tooltip: when the animation finishes, the tooltip is
 * gone and the fragment's in-progress flag is cleared.
 */
package com.payu.ui.view.fragments

import android.view.View
import android.view.animation.Animation

/** Hides the CVV tooltip once its fade-out ends. */
class AnimationListenerAdapter(val fragment: EmiFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        fragment.llCvvTooltip?.visibility = View.GONE
        fragment.mHidingTooltipInProgress = false
    }
}
