/*
 * Callback contracts between the options screen, its adapters and its bottom sheets. Methods with
 * empty bodies are optional, so an implementer overrides only the results it needs. Methods
 * without bodies must be implemented.
 */
package com.payu.ui.model.listeners

import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption

/** Told the result of an offer validation asked for an option (the quick-pay sheet only whether it applied). */
interface ValidateOfferResultListener {
    fun validateSuccess(option: PaymentOption, offerAmount: Double) {}
    fun validateOfferFailure(option: PaymentOption?) {}
    fun onValidateOfferResponse(applied: Boolean) {}
}

/** A bottom sheet told that its OTP step has a result. */
interface BottomSheetValidateResultListener {
    fun showOtpResult()
    fun onValidateResultListener(valid: Boolean) {}
}

/** What adapters and sheets ask of the options screen: validation and header amounts. */
interface BottomSheetValidateApiListener {
    /**
     * The two validate overloads differ by listener type. This one reports an offer amount or a
     * failure. The next one reports a valid flag and accepts a null option.
     */
    fun validate(option: PaymentOption, listener: ValidateOfferResultListener)
    fun validate(option: PaymentOption?, listener: BottomSheetValidateResultListener)
    fun updateHeaderAmount(option: PaymentOption, showOffer: Boolean)
    fun updateHeaderAmount(option: PaymentOption?)
    fun updateSelectedPaymentOption(option: PaymentOption)
}

/** The offer row's actions. */
interface OfferApplyListener {
    fun validateOffer()
    fun showOfferNotAvailableSnackBar()
    fun showOfferView(showOffer: Boolean)
    fun removeOffer(showOffer: Boolean)
}

/** A row of the other-options list chosen. */
interface OnOtherPaymentOptionsAdapterListener {
    fun otherOptionSelected(mode: PaymentMode)
    fun setSelectedPaymentMode(mode: PaymentMode)
}
