package androidx.datastore.core

/** Stands for DataStore's Final state (internal): the store failed or closed with [a]. */
class Q(@JvmField val a: Throwable)
