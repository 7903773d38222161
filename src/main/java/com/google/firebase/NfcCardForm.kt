/*
 * One static slot: assigning waiting replaces any form held before, so only one form can wait at a
 * time.
 */
package com.google.firebase

/** The card form an NFC read fills ([form]); [waiting] holds it while the form waits for a card (androidx.activity.q kind 21). */
class NfcCardForm(@JvmField val form: Any?) {
    companion object {
        @JvmField
        var waiting: NfcCardForm? = null
    }
}
