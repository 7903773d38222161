package com.payu.base.models

/** An EMI option: a card type, a bank or a tenure (optionList holds the level below). */
class EMIOption : PaymentOption() {
    var isNoCostEmi: Boolean = false
    var isOfferAvailable: Boolean = false
}
