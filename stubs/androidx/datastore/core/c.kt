package androidx.datastore.core

/** Stands for DataStore's Data state (internal): [value] with its [hashCode] and [version]. */
class c(@JvmField val hashCode: Int, @JvmField val version: Int, @JvmField val value: Any?)
