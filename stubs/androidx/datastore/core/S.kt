package androidx.datastore.core

import kotlinx.coroutines.CompletableDeferred

/** Stands for DataStore's Message.Update (internal): [a] the transform, [b] the ack that gets its result. */
class S(@JvmField val a: suspend (Any?) -> Any?, @JvmField val b: CompletableDeferred<Any?>)
