package com.payu.base.models

import java.io.Serializable

/** Where the payment of an option stands, handed on with it to updatePaymentState. */
class PaymentFlowState : Serializable
