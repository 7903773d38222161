/*
 * gaid is never null, so a missing id must be checked as that text, not as a null reference.
 */
package com.payu.base.listeners

/** Gets the device's advertising id (the text "null" when Play services gave none). */
interface OnFetchGaidListener {
    fun onFetchGaidResponse(gaid: String)
}
