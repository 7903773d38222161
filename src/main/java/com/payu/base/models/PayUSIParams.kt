package com.payu.base.models

/** The standing-instruction (mandate) params of a transaction; dates as yyyy-MM-dd. */
class PayUSIParams {
    var isPreAuthTxn: Boolean = false
    var paymentStartDate: String? = null
    var paymentEndDate: String? = null
}
