/*
 * isEligible is null until it is set, which is distinct from an answer of false.
 */
package com.payu.base.models

/** A pay-later option; isEligible is the back end's answer for the payer's phone number. */
class BnplOption : PaymentOption() {
    var isEligible: Boolean? = null
}
