/*
 * Decodes a reply into a Result<Unit> and passes it to callback, which must be a function taking
 * that type.
 */
package androidx.core.view.inputmethod

/**
 * Reply chosen by [kind]; 15 = a Pigeon message's reply: a one-element list is success, a longer one the Dart error,
 * anything else a lost channel; the outcome goes to the [callback].
 */
class d(@JvmField val kind: Int, @JvmField val callback: Any?) : io.flutter.plugin.common.Reply {
    override fun reply(answer: Any?) {
        @Suppress("UNCHECKED_CAST")
        val reply = callback as (Result<Unit>) -> Unit
        // ["E1", "bad"] fails with "E1: bad"; [null] or an empty list succeeds; null or any
        // non-list fails as a lost channel.
        reply(
            if (answer !is List<*>) Result.failure(IllegalStateException("Unable to establish connection on channel."))
            else if (answer.size > 1) Result.failure(RuntimeException("${answer[0]}: ${answer[1]}"))
            else Result.success(Unit)
        )
    }
}
