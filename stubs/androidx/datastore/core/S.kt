package androidx.datastore.core

import kotlinx.coroutines.CompletableDeferred

/** Stands for DataStore's Message.Update (internal): [transform], and the [ack] that gets its result. */
class S(@JvmField val transform: suspend (Any?) -> Any?, @JvmField val ack: CompletableDeferred<Any?>)
