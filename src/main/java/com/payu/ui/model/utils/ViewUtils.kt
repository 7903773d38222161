package com.payu.ui.model.utils

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    @JvmStatic
    fun runPending() {
    }
}
