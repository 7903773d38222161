package androidx.fragment.app

/** One of the checkout's deferred steps: run later, on a worker or the main looper. */
class CheckoutStep(private val step: () -> Unit) : () -> Unit {
    override fun invoke() = step()
}
