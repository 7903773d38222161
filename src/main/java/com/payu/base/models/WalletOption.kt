/*
 * A PaymentOption with an optional pgAppVersion; modes builds one for each WALLET entry.
 */
package com.payu.base.models

/** A wallet (WALLET or AMAZONPAY), paid for with the payer's phone number. */
class WalletOption : PaymentOption() {
    var pgAppVersion: String? = null
}
