package androidx.datastore.core

class M(
  val store: P,
) : suspend (S) -> Unit {
  /**
   * Each message is handed to P.c together with this store.
   */
  override suspend fun invoke(ack: S) {
    P.c(this.store, ack)
  }
}
