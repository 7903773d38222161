package com.payu.checkoutpro.models

/** The quick options request's callback: [listener] gets the answer's response. */
class QuickOptionsCallback(@JvmField val listener: ((Any?) -> Unit)?)
