package com.google.firebase

/** The card form an NFC read fills ([b]); [e] holds it while the form waits for a card (androidx.activity.q kind 21). */
class b(@JvmField val b: Any?) {
    companion object {
        @JvmField
        var e: b? = null
    }
}
