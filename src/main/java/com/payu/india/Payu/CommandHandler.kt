/*
 * Serves as a Flutter method-call handler that forwards an activateSystemCursor call's kind
 * argument to the target's delegate, and as a card link whose send passes raw APDUs to an IsoDep
 * target.
 */
package com.payu.india.Payu

import android.nfc.tech.IsoDep
import com.google.android.gms.internal.measurement.CardUnreachableException
import java.io.IOException

/**
 * Handler whose role is chosen by [kind]. For the contactless reader, [target] is the card's connected
 * [IsoDep] and [send] passes one APDU to it.
 */
class CommandHandler(@JvmField val kind: Int, @JvmField val target: Any?) : io.flutter.plugin.common.MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: io.flutter.plugin.common.MethodCall, result: com.mr.flutter.plugin.filepicker.e) {
        val handler = (target as com.payu.payuanalytics.analytics.network.ListenerAdapter).delegate as com.google.firebase.platforminfo.c? ?: return
        try {
            if (call.method == "activateSystemCursor") {
                handler.activateSystemCursor((call.arguments as Map<*, *>)["kind"] as String)
                result.success(true)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing or non-text kind argument, becomes an error reply
            // with the code "error" and the exception message appended.
            result.error("error", "Error when setting cursors: " + e.message, null)
        }
    }

    @Throws(CardUnreachableException::class)
    fun send(apdu: ByteArray): ByteArray {
        try {
            return (target as IsoDep).transceive(apdu)
        } catch (e: IOException) {
            // Wrapping keeps the IOException as the cause and gives NfcTask.readCard the single
            // exception type it declares.
            throw CardUnreachableException(e.message, e)
        }
    }
}
