/*
 * Builds the form data for one payment. paymentParams is filled from the merchant's params once,
 * when the payment is created, and is then changed in place. cardPostData adds the card fields and
 * the hash before handing over to postData. postData sets the pg and, if the last validated offer
 * applies to this pg's category, the discounted amount and offer key. Both return the params
 * serialized as PostData.
 */
package com.payu.checkoutpro.models

import com.payu.base.listeners.BaseTransactionListener
import com.payu.base.models.CardOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.PayUSIParams
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.paymentparamhelper.PaymentParams
import com.payu.paymentparamhelper.PostData
import com.payu.paymentparamhelper.siparams.SIParams
import com.payu.ui.model.utils.Utils
import java.util.Locale

/**
 * One payment being built: the api layer [apiLayer], the option [paymentOption] of type [paymentType], and the params
 * [paymentParams] (the merchant's, which preferences.b kind 2 completes by payment type); [postData] and [cardPostData]
 * turn them into the post data of the payment request. [transactionListener] is told the states posted for this payment
 * (q cases 14-16).
 */
class PayUbizPayment(@JvmField val apiLayer: PayUbizApiLayer, @JvmField val paymentOption: PaymentOption?) {
    /**
     * Shared by both post-data builders, so fields set by one call stay for the next.
     */
    @JvmField
    val paymentParams = PaymentParams().apply {
        val merchant = apiLayer.payUPaymentParams
        setKey(merchant.key)
        setTxnId(merchant.transactionId)
        setAmount(merchant.amount)
        setProductInfo(merchant.productInfo)
        setFirstName(merchant.firstName)
        setEmail(merchant.email)
        setPhone(merchant.phone)
    }

    @JvmField
    val tag: String = "PayUbizPayment"

    @JvmField
    val paymentType: PaymentType? = paymentOption?.paymentType

    @JvmField
    var transactionListener: BaseTransactionListener? = null

    /** The name of the payment's hash among the merchant's hashes. */
    fun hashName(): String = "payment_hash"

    /**
     * The post data of the params, paid with the option's pg; with the offer validated as applicable for this option's
     * category, at the discounted amount with the offer's key.
     */
    fun postData(option: PaymentOption): PostData {
        val params = paymentParams
        // pg comes from the option's otherParams as copied from the back end's options, and is
        // null when absent.
        val pg = (option.otherParams as? Map<*, *>)?.get("pg") as String?
        params.setPg(pg)
        // The offer must be valid and must have been validated for this pg's category, which
        // validateOfferDetails records in offerValidatedFor.
        val offer = InternalConfig.selectedOfferInfo
            ?.takeIf { it.isValid == true && apiLayer.offerValidatedFor == Utils.getCategoryForOffer(pg) }
        // A non-numeric amount leaves the params' amount and offer key as they were.
        val amount = apiLayer.payUPaymentParams.amount?.toDoubleOrNull()
        if (offer != null && amount != null) {
            // Computed from the merchant's amount, not from the params, so repeated calls never
            // discount twice. For example, "500" with a 50 discount gives "450.00", and with no
            // discount "500.00". Locale.US keeps the decimal point.
            params.setAmount(String.format(Locale.US, "%.2f", amount - (offer.totalInstantDiscount ?: 0.0)))
            params.setOfferKey(offer.paymentOffers?.firstOrNull()?.offerKey)
        }
        return PostData(params.toPostData())
    }

    /** A card payment: the card (its bank code unless one is set), the hash, then [postData]. */
    fun cardPostData(card: CardOption, hash: String?): PostData {
        val params = paymentParams
        // A bank code set earlier on this payment is kept; otherwise it comes from the card's
        // otherParams.
        if (params.getBankCode() == null) params.setBankCode((card.otherParams as? Map<*, *>)?.get("bankCode") as String?)
        params.setCardNumber(card.cardNumber)
        params.setExpiryMonth(card.expiryMonth)
        params.setExpiryYear(card.expiryYear)
        params.setCvv(card.cvv)
        params.setHash(hash)
        // The card itself decides the pg and the offer in postData.
        return postData(card)
    }

    /**
     * Only the start and end dates of the merchant's SI params are carried over.
     */
    companion object {
        /** The SI params of the payment request from the merchant's. */
        @JvmStatic
        fun toSIParams(siParams: PayUSIParams): SIParams = SIParams(siParams.paymentStartDate, siParams.paymentEndDate)
    }
}
