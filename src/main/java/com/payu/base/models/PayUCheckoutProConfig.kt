package com.payu.base.models

/** The merchant's checkout settings from the back end. */
class PayUCheckoutProConfig(
    var primaryColor: String? = null,
    var baseTextColor: String? = null,
    var isProtectedScreen: Boolean = false,
    var enableREOptions: Boolean? = null,
)
