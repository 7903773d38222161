package com.payu.india.Payu

import android.nfc.tech.IsoDep
import com.google.android.gms.internal.measurement.e2
import java.io.IOException

/**
 * Handler whose role is chosen by [a]. For the contactless reader, [b] is the card's connected
 * [IsoDep] and [send] passes one APDU to it.
 */
class CommandHandler(@JvmField val a: Int, @JvmField val b: Any?) {

    @Throws(e2::class)
    fun send(apdu: ByteArray): ByteArray {
        try {
            return (b as IsoDep).transceive(apdu)
        } catch (e: IOException) {
            throw e2(e.message, e)
        }
    }
}
