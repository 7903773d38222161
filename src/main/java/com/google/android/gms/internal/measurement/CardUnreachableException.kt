package com.google.android.gms.internal.measurement

/**
 * The card could not be reached: a transceive failed or the tag was lost (CommandHandler.send).
 */
class CardUnreachableException(message: String?, cause: Throwable?) : Exception(message, cause)
