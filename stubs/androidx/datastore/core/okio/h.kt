package androidx.datastore.core.okio

/** DataStore's StorageConnection under the short name that the app's copies use. */
typealias h = androidx.datastore.core.StorageConnection<Any?>
