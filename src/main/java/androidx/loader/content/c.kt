package androidx.loader.content

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/**
 * The future of a background task ([a]) whose work is [worker]; [b] selects the task's kind
 * (4: the smartcard list download).
 */
class c(@JvmField val a: Any?, worker: Callable<Any?>, @JvmField val b: Int) : FutureTask<Any?>(worker)
