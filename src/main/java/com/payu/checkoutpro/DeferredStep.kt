/*
 * Wraps a no-argument action as a function object; invoking it runs the action.
 */
package com.payu.checkoutpro

/** One of the checkout's deferred steps: run later, on a worker or the main looper. */
class DeferredStep(private val step: () -> Unit) : () -> Unit {
    override fun invoke() = step()
}
