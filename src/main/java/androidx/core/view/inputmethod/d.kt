package androidx.core.view.inputmethod

/**
 * Reply chosen by [a]; 15 = a Pigeon message's reply: a one-element list is success, a longer one the Dart error,
 * anything else a lost channel; the outcome goes to the callback [b].
 */
class d(@JvmField val a: Int, @JvmField val b: Any?) : io.flutter.plugin.common.Reply {
    override fun reply(answer: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = b as (Result<Unit>) -> Unit
        callback(
            if (answer !is List<*>) Result.failure(IllegalStateException("Unable to establish connection on channel."))
            else if (answer.size > 1) Result.failure(RuntimeException("${answer[0]}: ${answer[1]}"))
            else Result.success(Unit)
        )
    }
}
