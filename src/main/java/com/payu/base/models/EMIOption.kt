package com.payu.base.models

/** An EMI option (cardless EMI is paid for with the payer's phone number). */
open class EMIOption : PaymentOption()
