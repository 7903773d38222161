package com.payu.paymentparamhelper.siparams.enums

/** The beneficiary's account type as the payment request names it. */
enum class BeneficiaryAccountType { CURRENT, SAVINGS }
