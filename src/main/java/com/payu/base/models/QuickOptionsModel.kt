/*
 * Both fields start null, so check errorResponse before reading the list.
 */
package com.payu.base.models

/** The payer's quick (saved) options as the quick options call answers them. */
class QuickOptionsModel {
    var quickOptionsList: ArrayList<PaymentMode>? = null
    var errorResponse: ErrorResponse? = null
}
