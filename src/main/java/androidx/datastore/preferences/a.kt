/*
 * Function object that ignores its Context argument and always returns an empty list.
 */
package androidx.datastore.preferences

import android.content.Context

object a : Function1<Context, Any?> {
  override fun invoke(context: Context): Any? = emptyList<Any>()
}
