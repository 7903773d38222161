package com.payu.ui

/** The view ids the card-entry code compares against. */
object ViewIds {
    @JvmField
    val et_add_card = R.id.et_add_card

    @JvmField
    val etExpiry = R.id.etExpiry
}
