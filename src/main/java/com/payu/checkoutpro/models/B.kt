package com.payu.checkoutpro.models

/** The quick options request's callback: [h] gets the answer's response. */
class B(@JvmField val h: ((Any?) -> Unit)?)
