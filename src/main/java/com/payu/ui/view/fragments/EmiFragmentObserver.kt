/*
 * Dispatches LiveData updates for an EMI payment fragment to one fixed handler, chosen by the
 * branch number given at construction. Each handler casts the incoming value to the type it
 * expects, then changes the fragment's views or passes the value on to the fragment's emiViewModel
 * or checkoutViewModel. Several branches feed work back into the view models: tenure selection,
 * EMI calculation, refresh and loading state. Offer pricing also reads process-wide state from
 * InternalConfig and SdkUiInitializer.apiLayer. The observer keeps no state of its own, so one
 * instance per branch can be attached to each source.
 */
package com.payu.ui.view.fragments

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ContextCommand
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.Event

/**
 * Shared observer for the EMI fragment's LiveData sources; [branch] selects which source this instance handles.
 */
class EmiFragmentObserver(val fragment: EmiFragment, val branch: Int) : Observer<Any?> {
    /**
     * Each branch casts value unchecked, so the source bound to a branch must emit that branch's
     * type. A null passed to a non-null cast such as "as Boolean" throws rather than being
     * skipped.
     */
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val isLoading = (value as Boolean)
                if(isLoading){
                    fragment.toggleGroup?.visibility = View.VISIBLE
                }else{
                    fragment.toggleGroup?.visibility = View.GONE
                }
                // The EMI switch is unchecked on every loading update, whether the toggle group is
                // being shown or hidden.
                fragment.emiSwitch?.isChecked = false
            }
            1 -> {
                // The snackbar is shown only when the activity exists, is not finishing, and is
                // not destroyed. A null isDestroyed result is treated as destroyed, so the message
                // is skipped then too.
                if(fragment.activity != null && ! (fragment.activity?.isDestroyed ?: true) && fragment.activity?.isFinishing == false){
                    ViewUtils.showSnackBar(fragment.getString(R.string.payu_payment_option_error_message),R.drawable.payu_emi, fragment.activity)
                }

            }
            2 -> {
                val show = (value as Boolean)
                if (show) {
                    fragment.tenureContainer?.visibility = View.VISIBLE
                    // Passing -1 clears any highlighted tenure, so each time the container is
                    // shown the user starts with no choice made, the prompt label and its grey
                    // colour restored, and no value text.
                    fragment.tenuresAdapter?.setSelectedPosition(-1)
                    fragment.tenureLabel?.text =
                        fragment.requireContext().getText(R.string.payu_select_installment)
                    fragment.tenureLabel?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.payu_color_8f9dbd
                        )
                    )
                    fragment.tenureValue?.text = null
                } else {
                    fragment.tenureContainer?.visibility = View.GONE
                }
            }
            3 -> {
                // The emitted string is taken as a tenure id and handed straight to the EMI view
                // model; no checking happens here.
                val tenureId = (value as String)
                fragment.emiViewModel?.setSelectedTenure(tenureId)
            }
            4 -> {
                // The event is read through contentIfNotHandled, and nothing below runs when that
                // read yields null.
                val showChangeOfferView =
                    (value as Event<Boolean>).contentIfNotHandled as Boolean?
                showChangeOfferView?.let {
                    fragment.checkoutViewModel?.showChangeOfferView(it)
                    // Loading is stopped only when the change-offer view is being hidden; showing
                    // it leaves the loading state as it was.
                    if (!it) {
                        fragment.emiViewModel?.setLoading(false)
                    }
                    // When an instant discount exists, the price becomes the payment amount minus
                    // that discount. For example, an amount of 1000 and a discount of 100 give
                    // 900, sent with isOfferApplied true.
                    if (InternalConfig.selectedOfferInfo?.totalInstantDiscount != null) {
                        val amt = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDouble()
                            ?.minus(InternalConfig.selectedOfferInfo?.totalInstantDiscount!!)
                        fragment.checkoutViewModel?.updatePrice(
                            amt,
                            fragment.additionalCharge,
                            fragment.gstFlatValue,
                            fragment.gstPercentageValue,
                            isOfferApplied = true
                        )
                    } else {
                        // Without an instant discount no amount is passed, so updatePrice uses its
                        // own default for the amount and is told no offer applies.
                        fragment.checkoutViewModel?.updatePrice(
                            additionalCharge = fragment.additionalCharge,
                            gstFlatValue = fragment.gstFlatValue,
                            gstPercentageValue = fragment.gstPercentageValue,
                            isOfferApplied = false
                        )
                    }
                }
            }
            5 -> {
                val list = (value as ArrayList<*>?)
                // The list is rebuilt from scratch on each update, so a null emission leaves an
                // empty list, not the previous one. Each element must be an EMIOption; it is
                // cloned so later edits to the fragment's copy do not touch the emitted objects.
                fragment.emiOptionList = arrayListOf()
                list?.forEach {
                    fragment.emiOptionList?.add(((it) as EMIOption).clone() as EMIOption)
                }
            }
            6 -> {
                // Only a true event triggers the command; false or null content does nothing.
                if ((value as Event<Boolean>).contentIfNotHandled == true) {
                    // The command runs with the checkout view model's selected offer, and loading
                    // is switched on right after. Branches 4 and 7 are the ones that switch it
                    // back off.
                    ContextCommand(18, fragment.requireContext()).execute(fragment.checkoutViewModel?.selectedOffer)

                    fragment.emiViewModel?.setLoading(true)
                }
            }
            7 -> {
                val pair = (value as Pair<*, *>)
                // Only the first element of the pair is read; the second is ignored here.
                val booleanEvent = pair.first as Event<Boolean>
                if (booleanEvent.contentIfNotHandled == true) {
                    // A failure snackbar appears only if an offer is currently selected. It uses
                    // the offer's own failureReason when present, otherwise a generic
                    // not-applicable message.
                    if (InternalConfig.selectedOfferInfo != null) ViewUtils.showSnackBar(
                        InternalConfig.selectedOfferInfo?.failureReason
                            ?: fragment.requireContext().getString(R.string.payu_offer_not_applicable_on_this),
                        R.drawable.verification,
                        fragment.requireActivity(),
                        R.color.payu_color_FCE9E9
                    )
                    // Loading is cleared whenever the event is true, even if no snackbar was
                    // shown.
                    fragment.emiViewModel?.setLoading(false)
                }
            }
            8 -> {
                val show = (value as Boolean)
                if (show) fragment.bannerView?.visibility = View.VISIBLE else fragment.bannerView?.visibility =
                    View.GONE
            }
            9 -> {
                // The flag is only stored on the fragment; other code reads it later.
                fragment.isOfferEnabled = (value as Boolean)
            }
            10 -> {
                val showBranding = (value as Boolean)
                // When branding is on, the stroke takes the configured primary colour, falling
                // back to the SDK colour resource. Otherwise updateStrokeColor runs with only
                // context and view.
                if (showBranding)
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.strokeView,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                else ViewUtils.updateStrokeColor(fragment.requireContext(), fragment.strokeView)
            }
            11 -> {
                val emiTriggeredFromViewModel = (value as Event<Boolean>).contentIfNotHandled
                // Calculation starts only when all four hold: the event is true, the view model
                // exists, it has at least one EMI option, and the fragment reports EMI as
                // calculable.
                if (emiTriggeredFromViewModel == true && fragment.emiViewModel != null && fragment.emiViewModel?.emiOptions?.isNotEmpty() == true && fragment.isEmiCalculable) {
                    // The bank code list is the key set of the selected offer's offerMap. It stays
                    // empty when no offer is selected.
                    val bankCode = ArrayList<String>()
                    InternalConfig.selectedOfferInfo?.offerMap?.keys?.forEach {
                        bankCode.add(it)
                    }
                    val emiOptions = fragment.emiViewModel?.emiOptions ?: emptyList()
                    // The request is always built with isOfferApplied false. A missing or
                    // non-numeric amount becomes 0.0, so "abc" or null sends an amount of zero.
                    val tenureData = CalculateEmiRequest(
                        isOfferApplied = false,
                        emiPlans = emiOptions,
                        bankCodeList = bankCode,
                        amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()
                            ?: 0.toDouble(),
                    )
                    fragment.emiViewModel?.calculateEmi(tenureData)
                }
            }
            12 -> {
                ViewUtils.showSnackBar(
                    fragment.requireContext().resources.getString(R.string.payu_tenure_revisit_message),
                    R.drawable.payu_emi, fragment.requireActivity())
            }
            13 -> {
                // A null request is passed on unchanged, and only when the fragment is
                // EMI-calculable; the cast accepts null here.
                val tenureDataEvent = value as CalculateEmiRequest?
                if (fragment.isEmiCalculable) {
                    fragment.emiViewModel?.calculateEmi(tenureDataEvent)
                }
            }
            14 -> {
                val show = (value as Boolean)
                if (show) fragment.infoView?.visibility = View.VISIBLE else fragment.infoView?.visibility =
                    View.GONE
                // The background colour is updated whether the info view was just shown or hidden.
                ViewUtils.updateBackgroundColor(
                    fragment.requireContext(), fragment.infoView,
                    SdkUiInitializer.apiLayer?.config?.primaryColor, R.color.one_payu_colorPrimary
                )
            }
            15 -> {
                // A null message hides the error container, while any non-null string shows it,
                // including an empty one.
                val message = (value as String?)
                if (message != null) {
                    fragment.errorContainer?.visibility = View.VISIBLE
                    fragment.errorText?.text = message
                } else {
                    fragment.errorContainer?.visibility = View.GONE
                }
            }
            16 -> {
                val text = (value as String?)
                if (text != null) {
                    fragment.warningContainer?.visibility = View.VISIBLE
                    fragment.warningText?.text = text
                } else {
                    fragment.warningContainer?.visibility = View.GONE
                }
            }
            17 -> {
                val text = (value as String?)
                if (text != null) {
                    // A non-null offer message is treated as an error: the input stroke and the
                    // offer text both turn to the same red resource, and the text is shown.
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.inputLayout,
                        R.color.payu_color_de350b
                    )
                    fragment.offerText?.text = text
                    fragment.offerText?.visibility = View.VISIBLE
                    fragment.offerText?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.payu_color_de350b
                        )
                    )
                } else {
                    // When the message clears, the stroke depends on focus: the primary colour if
                    // the edit field has focus, the default otherwise.
                    fragment.editField.apply {
                        if (hasFocus()) ViewUtils.updateStrokeColor(
                            fragment.requireActivity(),
                            fragment.inputLayout,
                            SdkUiInitializer.apiLayer?.config?.primaryColor,
                            R.color.one_payu_colorPrimary
                        )
                        else ViewUtils.updateStrokeColor(
                            fragment.requireContext(),
                            fragment.inputLayout
                        )
                    }

                    // The offer text is reset to its default string and green colour but left
                    // hidden; branch 23 also writes this view.
                    fragment.offerText?.text =
                        fragment.resources.getString(R.string.payu_offer_s)
                    fragment.offerText?.visibility = View.GONE
                    fragment.offerText?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.payu_color_36b37e
                        )
                    )
                }
            }
            18 -> {

                val text = (value as String?)
                if (text != null) {
                    fragment.hintText?.text = text
                    fragment.hintText?.visibility = View.VISIBLE
                } else fragment.hintText?.visibility = View.GONE
            }
            19 -> {
                val reCalculate = (value as Boolean)
                if (reCalculate) {
                    fragment.emiViewModel?.refresh()
                }
            }
            20 -> {
                val totalAmount = (value as Double?)
                // Each missing charge or GST value on the selected option becomes 0.0. The offer
                // counts as applied if either an instant discount or EMI offer info exists.
                fragment.checkoutViewModel?.updatePrice(totalAmount, fragment.selectedOption?.additionalCharge ?: 0.toDouble(), fragment.selectedOption?.cardBinInfo?.gstFlatValue ?: 0.toDouble(), fragment.selectedOption?.gstPercentageValue ?: 0.toDouble(), isOfferApplied = InternalConfig.selectedOfferInfo?.totalInstantDiscount != null || InternalConfig.emiOfferInfo != null)
            }
            21 -> {
                val isVisible = (value as Boolean)

                // When shown, the bottom layout takes the primary stroke and any discount message
                // from branch 25 is hidden.
                if (isVisible) {
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.bottomLayout,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    fragment.discountView?.visibility = View.GONE
                } else (ViewUtils.updateStrokeColor(
                    fragment.requireContext(),
                    fragment.bottomLayout
                ))
            }
            22 -> {
                val loading = (value as Event<Boolean>)

                // hasBeenHandled is checked before reading, and a null read is skipped.
                if (loading.hasBeenHandled.not()) {
                    val isLoading = loading.contentIfNotHandled as Boolean?
                    isLoading?.let {
                        fragment.loaderView?.apply { visibility = if (it) View.VISIBLE else View.GONE }
                        // The submit button is disabled while the loader is visible and enabled
                        // when it is hidden.
                        fragment.submitButton?.apply { isEnabled = !it }
                    }
                }
            }
            23 -> {
                val offerText = (value as String?)
                // Unlike branch 17, an empty string is treated like null here, so the offer text
                // is hidden for both.
                if (!offerText.isNullOrEmpty()) {

                    fragment.inputLayout?.setBackgroundResource(R.drawable.payu_rounded_corner_image_for_edittext)
                    fragment.offerText?.text = offerText
                    fragment.offerText?.visibility = View.VISIBLE
                } else {
                    fragment.offerText?.visibility = View.GONE
                }
                val inputText = fragment.editField
                // Focus is requested only when the view model reports focusLocked as false; a
                // missing view model skips it, because null is not equal to false.
                if (fragment.emiViewModel?.focusLocked == false){
                    inputText.requestFocus()
                }
            }
            24 -> {
                val text = (value as String?)
                // Null or empty text leaves the footer as it is; nothing here ever hides it.
                if (text != null && text.isNotEmpty()) {
                    fragment.footerContainer?.visibility = View.VISIBLE
                    fragment.footerText?.text = text
                }
            }
            25 -> {
                val discountText = (value as String?)
                // Null clears the discount state back to the default stroke; any other text turns
                // the stroke red and shows the text.
                if(discountText == null){
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.bottomLayout
                    )
                    fragment.discountView?.visibility = View.GONE
                }else{
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.bottomLayout,
                        R.color.payu_color_de350b
                    )
                    fragment.discountView?.visibility = View.VISIBLE
                    fragment.discountView?.text = discountText
                }
            }
            26 -> {
                val couponText = (value as String?)
                // Follows the same null-versus-text rule as branch 25, but for the coupon layout
                // and coupon text.
                if(couponText == null){
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.couponLayout
                    )
                    fragment.couponText?.visibility = View.GONE
                }else{
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.couponLayout,
                        R.color.payu_color_de350b
                    )
                    fragment.couponText?.visibility = View.VISIBLE
                    fragment.couponText?.text = couponText
                }
            }
            27 -> {
                val isVisible = (value as Boolean)
                // When shown, the coupon layout takes the primary stroke and any coupon message is
                // hidden.
                if (isVisible) {
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.couponLayout,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    fragment.couponText?.visibility = View.GONE
                } else (ViewUtils.updateStrokeColor(
                    fragment.requireContext(),
                    fragment.couponLayout
                ))
            }
            28 -> {
                // The submit button is enabled only while the value is true.
                val isVisible = (value as Boolean)
                if (isVisible) {
                    ViewUtils.enableView(fragment.submitButton)
                } else {
                    ViewUtils.disableView(fragment.submitButton)
                }
            }
            else -> {
                // Every branch number outside 0 through 28 lands here. The value must be a
                // Boolean, and true clears the edit field's text.
                val clearText = value as Boolean
                if (clearText)
                    fragment.editField.text?.clear()
            }
        }
    }
}
