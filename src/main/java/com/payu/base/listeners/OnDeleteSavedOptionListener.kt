/*
 * onSuccess carries no data, so the caller must remember which option it asked to delete.
 */
package com.payu.base.listeners

import com.payu.base.models.ErrorResponse

/** Result of deleting a saved payment option. */
interface OnDeleteSavedOptionListener {
    fun onSuccess()
    fun onError(errorResponse: ErrorResponse)
}
