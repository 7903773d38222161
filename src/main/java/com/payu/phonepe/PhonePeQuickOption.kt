/*
 * Builds the PhonePe entry as a wallet payment mode holding a single option.
 */
package com.payu.phonepe

import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType

/** PhonePe among the quick options. */
object PhonePeQuickOption {
    /** Adds PhonePe (a wallet, bank code PHONEPE) to the quick options. */
    @JvmStatic
    fun addTo(list: ArrayList<PaymentMode>) {
        // This appends without checking, so calling it twice lists PhonePe twice.
        list += PaymentMode().apply {
            name = "PhonePe"
            type = PaymentType.WALLET
            optionDetail = arrayListOf(PaymentOption().apply {
                bankName = "PhonePe"
                paymentType = PaymentType.WALLET
                // pg and bankCode travel in otherParams, keyed exactly as written here.
                otherParams = hashMapOf<String, Any?>("pg" to "CASH", "bankCode" to "PHONEPE")
            })
        }
    }
}
