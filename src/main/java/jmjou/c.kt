package jmjou

import android.content.Context

/** Kind 18 runs after an offer is validated (smallest form to compile; issue 11 writes the operation). */
class c(val kind: Int, val context: Context) {
    fun b(value: Any?) {}
}
