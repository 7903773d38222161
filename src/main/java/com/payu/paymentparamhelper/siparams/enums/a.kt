package com.payu.paymentparamhelper.siparams.enums

/** The beneficiary's account type as the payment request names it. */
enum class a { CURRENT, SAVINGS }
