package com.payu.base.models

/** An answer and the listener it goes to. */
class PayUApiResponse(val listener: ((Any?) -> Unit)?, val isError: Boolean, val response: Any?)
