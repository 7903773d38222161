/*
 * readCard walks the AIDs the directory lists, and readApplication works through one application
 * at a time. The first record that holds both a number and an expiry ends the search, and a failed
 * status word ends only that branch.
 */
package com.payu.nfc.tasks

import com.google.android.gms.internal.measurement.CardUnreachableException
import com.payu.india.Payu.CommandHandler
import com.payu.nfc.iso7816emv.EmvTags
import com.payu.nfc.model.CardData
import com.payu.nfc.utils.StatusWordChecker
import com.payu.nfc.utils.TlvUtils

/**
 * Reads a contactless payment card through [provider] (EMV Book 1 and 3; each command through ListenerAdapter's
 * sendApduWithRetry, which answers the card's wrong-length and more-data status words): selects the payment
 * directory (PPSE) and each application it lists, gets the processing options, reads the records
 * that the application file locator names, and takes the card number and expiry from them.
 */
class NfcTask(private val provider: CommandHandler) {
    private val channel = com.payu.payuanalytics.analytics.network.ListenerAdapter(0, provider)

    /** The card's number and expiry, or null when no application gives them. */
    @Throws(CardUnreachableException::class)
    fun readCard(): CardData? {
        // The command is 00 A4 04 00, then Lc 0E for the 14 name bytes, then Le 00.
        val directory = channel.sendApduWithRetry(select("2PAY.SYS.DDF01".toByteArray()))
        if (!StatusWordChecker.isSuccess(directory)) return null
        for (aid in TlvUtils.findAllTlv(directory, EmvTags.AID_CARD)) {
            readApplication(aid.value)?.let { return it }
        }
        return null
    }

    private fun readApplication(aid: ByteArray): CardData? {
        val fci = channel.sendApduWithRetry(select(aid))
        if (!StatusWordChecker.isSuccess(fci)) return null
        // The terminal data the PDOL asks for is sent as zeros.
        val pdolLength = TlvUtils.parseTlvList(TlvUtils.findTlvValue(fci, EmvTags.PDOL)).sumOf { it.length }
        // Lc also counts the 83 tag and its length byte, so a PDOL asking for 10 bytes gives Lc
        // 0x0C, then 83 0A, ten zeros and Le 00.
        val gpo = channel.sendApduWithRetry(
            byteArrayOf(0x80.toByte(), 0xA8.toByte(), 0, 0, (pdolLength + 2).toByte(), 0x83.toByte(), pdolLength.toByte()) +
                ByteArray(pdolLength) + 0
        )
        if (!StatusWordChecker.isSuccess(gpo)) return null
        // The AFL lists 4-byte entries: SFI << 3, first record, last record, records for authentication.
        val afl = TlvUtils.findTlvValue(gpo, EmvTags.APPLICATION_FILE_LOCATOR) ?: return null
        // A 10-byte AFL walks entries 0 and 4 and ignores its last two bytes.
        for (entry in 0 until afl.size / 4 * 4 step 4) {
            val sfi = afl[entry].toInt() and 0xF8
            for (record in (afl[entry + 1].toInt() and 0xFF)..(afl[entry + 2].toInt() and 0xFF)) {
                // P2 is SFI << 3 with 0x04, which means P1 is a record number; AFL 08 01 03 00
                // reads records 1 to 3 with P2 0C.
                val answer = channel.sendApduWithRetry(byteArrayOf(0, 0xB2.toByte(), record.toByte(), (sfi or 0x04).toByte(), 0))
                if (StatusWordChecker.isSuccess(answer)) cardIn(answer)?.let { return it }
            }
        }
        return null
    }

    /** The number (5A, BCD padded with F) and expiry (5F24, YYMMDD) in a record, or null. */
    private fun cardIn(record: ByteArray): CardData? {
        val pan = TlvUtils.findTlvValue(record, EmvTags.PAN) ?: return null
        val expiry = hex(TlvUtils.findTlvValue(record, EmvTags.APP_EXPIRATION_DATE) ?: return null)
        // For example, 5F24 bytes 27 12 31 give "271231", so the month is "12" and the year
        // "2027"; a PAN whose hex ends in F padding loses that padding.
        return CardData(hex(pan).trimEnd('F'), expiry.substring(2, 4), "20" + expiry.substring(0, 2))
    }

    private fun select(name: ByteArray) =
        byteArrayOf(0, 0xA4.toByte(), 0x04, 0, name.size.toByte()) + name + 0

    /**
     * %02X formats a Byte as unsigned, so 0x9F prints as 9F rather than as a negative value.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }
}
