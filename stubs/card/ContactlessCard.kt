/*
 * Stand-in for a contactless payment card, a device that can't be had here. It answers the APDUs
 * of an EMV reader from the card data it is given: the payment directory (PPSE) lists one Visa
 * application; selecting it, getting the processing options and reading record 1 of SFI 1 give
 * the number (5A) and expiry (5F24). Every other command gets 6A82 (file or application not found).
 */
package card

import java.time.YearMonth

class ContactlessCard(private val number: String, private val expiryMonth: Int, private val expiryYear: Int) {

    private val directory = "2PAY.SYS.DDF01".toByteArray()
    private val aid = bytes("A0000000031010")

    fun transceive(apdu: ByteArray): ByteArray {
        val command = apdu.take(4).map { it.toInt() and 0xFF }
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)) else ByteArray(0)
        return when {
            // Only these exact header bytes are answered, so a SELECT with another P2, or a read
            // of another record or SFI, gets 6A82.
            command == listOf(0x00, 0xA4, 0x04, 0x00) && data.contentEquals(directory) ->
                tlv(0x6F, tlv(0x84, directory) + tlv(0xA5, tlv(0xBF0C, tlv(0x61, tlv(0x4F, aid) + tlv(0x87, bytes("01"))))))
            command == listOf(0x00, 0xA4, 0x04, 0x00) && data.contentEquals(aid) ->
                tlv(0x6F, tlv(0x84, aid) + tlv(0xA5, tlv(0x50, "VISA".toByteArray())))
            // The GPO data is never read, so any PDOL values pass.
            command == listOf(0x80, 0xA8, 0x00, 0x00) ->
                tlv(0x77, tlv(0x82, bytes("2000")) + tlv(0x94, bytes("08010100")))
            command == listOf(0x00, 0xB2, 0x01, 0x0C) -> {
                val day = YearMonth.of(expiryYear, expiryMonth).lengthOfMonth()
                val expiry = "%02d%02d%02d".format(expiryYear % 100, expiryMonth, day)
                tlv(0x70, tlv(0x5A, bytes(if (number.length % 2 == 0) number else number + "F")) + tlv(0x5F24, bytes(expiry)))
            }
            else -> return bytes("6A82")
        } + bytes("9000")
    }

    private fun tlv(tag: Int, value: ByteArray): ByteArray {
        val tagBytes = if (tag > 0xFF) byteArrayOf((tag shr 8).toByte(), tag.toByte()) else byteArrayOf(tag.toByte())
        return tagBytes + value.size.toByte() + value
    }

    private fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
