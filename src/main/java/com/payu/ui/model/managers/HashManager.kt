/*
 * A stateless object; JvmStatic lets Java call runPending without INSTANCE.
 */
package com.payu.ui.model.managers

/**
 * The checkout screens' hash work (written with those screens); DelayedAction 1 runs its pending
 * part.
 */
object HashManager {
    @JvmStatic
    fun runPending() {
    }
}
