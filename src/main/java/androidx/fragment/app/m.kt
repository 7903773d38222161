package androidx.fragment.app

/** One of the checkout's deferred steps (an R8-merged lambda of the checkout in this package): run later, on a worker or the main looper. */
class m(private val step: () -> Unit) : () -> Unit {
    override fun invoke() = step()
}
