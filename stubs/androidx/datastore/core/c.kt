package androidx.datastore.core

/** Stands for DataStore's Data state (internal): [value] with its hash [a] and version [b]. */
class c(@JvmField val a: Int, @JvmField val b: Int, @JvmField val value: Any?)
