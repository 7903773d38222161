/*
 * Forwards every answer to a new kind-15 d built on target, so both reply classes decode answers
 * the same way.
 */
package androidx.core.view

/** Reply chosen by [kind]; 29 = a Pigeon message's reply, read as kind 15 of [androidx.core.view.inputmethod.d] reads it. */
class g(@JvmField val kind: Int, @JvmField val target: Any?) : io.flutter.plugin.common.Reply {
    override fun reply(answer: Any?) {
        androidx.core.view.inputmethod.d(15, target).reply(answer)
    }
}
