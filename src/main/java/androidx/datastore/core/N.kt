package androidx.datastore.core

class N(
  val store: P,
) : suspend () -> Any? {
  /**
   * This calls store.readDataOrHandleCorruption with a null first argument and false.
   */
  override suspend fun invoke(): Any? = this.store.readDataOrHandleCorruption(null, false)
}
