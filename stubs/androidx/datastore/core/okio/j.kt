package androidx.datastore.core.okio

/** DataStore's WriteScope under the short name that the app's copies use (writeData is `b`, see P.kt). */
typealias j = androidx.datastore.core.WriteScope<Any?>
