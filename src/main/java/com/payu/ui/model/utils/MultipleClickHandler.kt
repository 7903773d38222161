/*
 * One shared clock serves every caller, so an accepted tap on any button blocks taps on all others
 * for 500 ms.
 */
package com.payu.ui.model.utils

/** Filters repeated taps: a tap within CLICK_INTERVAL ms of the last accepted one is not safe. */
object MultipleClickHandler {
    private const val CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isSafeOnClickListener(): Boolean {
        val now = System.currentTimeMillis()
        // Rejected taps leave lastClickTime alone. If a tap is accepted at 1000, one at 1300 is
        // refused and one at 1500 is accepted.
        if (now - lastClickTime < CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }
}
