/*
 * Converts asset-provider drawable types to the checkout's own, holds the payer's quick options in
 * shared mutable fields, and builds a Sodexo payment mode from a card details response.
 */
package com.payu.checkoutpro.utils

import com.payu.assetprovider.enums.DrawableType
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.base.models.SodexoCardOption
import com.payu.india.Model.PayuResponse

/** Helpers between the checkout and the libraries it uses. */
object CheckoutProUtils {

    /** The checkout's name for an asset-provider drawable type; null stays null. */
    @JvmStatic
    fun toBaseDrawableType(type: DrawableType?): com.payu.base.models.DrawableType? = when (type) {
        DrawableType.Bitmap -> com.payu.base.models.DrawableType.Bitmap
        null -> null
    }

    /** The payer's quick options, as the quick options call answered them. */
    var quickOptionsList: ArrayList<PaymentMode>? = null

    /** The closed-loop wallet card of the quick options. */
    var sodexoCardOption = SodexoCardOption()

    /** The Sodexo quick option from the card details answer: one card with its balance. */
    @JvmStatic
    fun buildSodexoMode(response: PayuResponse?): PaymentMode {
        val card = SodexoCardOption().apply {
            paymentType = PaymentType.SODEXO
            // A null response or offerInfo leaves balance null.
            balance = response?.offerInfo?.balance
            // Status is 1 only when balance parses as a number: "250.50" gives 1, while null, ""
            // or "NA" give 0.
            fetchedStatus = if (balance?.toDoubleOrNull() != null) 1 else 0
        }
        return PaymentMode().apply {
            type = PaymentType.SODEXO
            // The mode always holds exactly this one card.
            optionDetail = arrayListOf(card)
        }
    }
}
