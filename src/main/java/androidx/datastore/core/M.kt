package androidx.datastore.core

class M(
  val store: P,
) : suspend (S) -> Unit {
  /**
   * Each message is handed to P.handleUpdate together with this store.
   */
  override suspend fun invoke(update: S) {
    P.handleUpdate(this.store, update)
  }
}
