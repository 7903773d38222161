package com.payu.ui.model.managers

import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode
import java.util.Stack

/** The offer filter of the option lists, and the saved options being changed. */
object OfferFilterManager {
    /** A saved option is pushed when its change starts and popped when the back end has done it. */
    @JvmStatic
    val paymentStack = Stack<Any>()

    /** The modes the offer applies to. */
    @JvmStatic
    fun filterPaymentMode(offerInfo: OfferInfo, modes: ArrayList<PaymentMode>?): ArrayList<PaymentMode> =
        modes?.filterTo(ArrayList()) { it.isOfferValid && offerInfo.paymentOffers?.isNotEmpty() == true } ?: ArrayList()
}
