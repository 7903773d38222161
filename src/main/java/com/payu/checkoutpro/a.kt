package com.payu.checkoutpro

/** One of the checkout's deferred steps (R8-merged lambda): run later, on a worker or the main looper. */
class a(private val step: () -> Unit) : () -> Unit {
    override fun invoke() = step()
}
