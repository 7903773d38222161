package androidx.datastore.core

/** Stands for DataStore's Final state (internal): the store failed or closed with [finalException]. */
class Q(@JvmField val finalException: Throwable)
