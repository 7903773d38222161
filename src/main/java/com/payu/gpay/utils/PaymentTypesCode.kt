package com.payu.gpay.utils

import com.payu.assetprovider.PaymentTypes

/** The payment code of a payment option, as the payment options list names it. */
val PaymentTypes.code: String
    get() = name
