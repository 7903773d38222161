package com.payu.base.models

/** A closed-loop wallet or Sodexo card; its balance once fetched (fetchedStatus 1), else fetchedStatus 0. */
class SodexoCardOption : PaymentOption() {
    var balance: String? = null
    var fetchedStatus: Int = 0
}
