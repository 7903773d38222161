package androidx.core.view

/** Reply chosen by [a_2]; 29 = a Pigeon message's reply, read as kind 15 of [androidx.core.view.inputmethod.d] reads it. */
class g(@JvmField val a_2: Int, @JvmField val b: Any?) : io.flutter.plugin.common.Reply {
    override fun reply(answer: Any?) {
        androidx.core.view.inputmethod.d(15, b).reply(answer)
    }
}
