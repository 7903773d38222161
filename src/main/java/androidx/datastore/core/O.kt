/*
 * Performs one write: increments the coordinator's atomic version into the supplied ref, which the
 * caller can read afterwards, writes newData through the scope, and, when updateCache is set,
 * posts the data with that version to the in-memory cache.
 */
package androidx.datastore.core

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class O(
  val version: Ref.IntRef,
  val store: P,
  val newData: Any?,
  val updateCache: Boolean,
) : suspend (WriteScope<Any?>) -> Unit {
  override suspend fun invoke(writeScope: WriteScope<Any?>) {
    val coordinator: a0 = this.store.coordinator
    this.version.element = (coordinator.version.delegate as AtomicInteger).incrementAndGet()
    writeScope.writeData(this.newData)
    if (this.updateCache) {
      // A null value hashes as 0 in the posted value.
      this.store.inMemoryCache.tryUpdate(c(this.newData?.hashCode() ?: 0, this.version.element, this.newData))
    }
  }
}
