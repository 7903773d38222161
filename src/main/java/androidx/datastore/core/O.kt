package androidx.datastore.core

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class O(
  val version: Ref.IntRef,
  val store: P,
  val key: Any?,
  val notify: Boolean,
) : suspend (androidx.datastore.core.okio.j) -> Unit {
  override suspend fun invoke(writeScope: androidx.datastore.core.okio.j) {
    val versionCounter: a0 = this.store.g()
    // The version is bumped before the write, so any notification carries the new number.
    this.version.element = (versionCounter.b.b as AtomicInteger).incrementAndGet()
    writeScope.b(this.key)
    if (this.notify) {
      // A null key hashes as 0 in the posted value.
      this.store.h_2.n(c(this.key?.hashCode() ?: 0, this.version.element, this.key))
    }
  }
}
