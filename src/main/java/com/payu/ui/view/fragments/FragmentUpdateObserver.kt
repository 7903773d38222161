/*
 * Pushes values from many observed streams into the EMI fragment's views and state, with one class
 * serving every stream and each instance fixed to one stream by its case index. Each emission is
 * cast to the type its case expects, then written to a view, a fragment field or the selected
 * payment option. Some cases share state through fragment fields: case 2 stores serviceTax and
 * case 12 stores tax and serviceFee, and both cases 12 and 27 read them to recompute the amount.
 * Case 5 keeps the error bottom sheet that case 6 later dismisses, and cases 8, 15 and 16 each
 * create the card bin info if it is missing before writing one attribute.
 */
package com.payu.ui.view.fragments

import android.text.InputFilter
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.payu.base.models.CardBinInfo
import com.payu.base.models.CardScheme
import com.payu.base.models.CardType
import com.payu.base.models.ImageParam
import com.payu.base.models.InternalConfig
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.models.ToolTipModel
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.viewmodel.Event

/**
 * Each instance handles a single stream, so caseIndex must match what that stream emits; any index
 * outside 0..27, including a negative one, falls to the final branch, which expects a Boolean.
 */
class FragmentUpdateObserver(val fragment: EmiFragment, val caseIndex: Int) :
    Observer<Any?> {

    /**
     * The casts are unchecked against the stream, so a value of another type throws, and a null
     * passed to a non-nullable cast such as `as Boolean` or `as Int` also throws.
     */
    override fun onChanged(data: Any?) {
        when (caseIndex) {
            0 -> {
                // show or hide the overlay and track its layout changes
                if (data as Boolean) {
                    // The returned listener is kept on the fragment so the hide branch can remove
                    // that same listener from parentView.
                    fragment.viewTreeListener =
                        ViewUtils.attachViewTreeListener(fragment.parentView, fragment.overlayView)
                    fragment.overlayView?.visibility = View.VISIBLE
                    // The touch listener is installed only while the overlay is visible and is
                    // cleared again when it hides.
                    fragment.touchInterceptView?.setOnTouchListener(OverlayTouchListener())
                } else {
                    ViewUtils.removeViewTreeListener(fragment.viewTreeListener, fragment.parentView)
                    fragment.overlayView?.visibility = View.GONE
                    fragment.touchInterceptView?.setOnTouchListener(null)
                }
            }
            1 -> {
                // A null tooltip model returns without showing anything.
                val tenureTooltipModel = data as ToolTipModel? ?: return
                ViewUtils.showTextToolTip(fragment.requireActivity(), fragment.ivTenureToolTip, null, tenureTooltipModel)
            }
            2 -> {
                // Only stored here and not shown; cases 12 and 27 read it when they recompute the
                // amount.
                fragment.serviceTax = data as Double?
            }
            3 -> {
                val cardTypeToolTipModel = data as ToolTipModel? ?: return
                ViewUtils.showImageToolTip(fragment.requireActivity(), fragment.ivCardTypeToolTip, null, cardTypeToolTipModel)
            }
            4 -> {
                val cardNumberError = data as String?
                fragment.tvCardNumberError?.text = cardNumberError
            }
            5 -> {
                // The code is used both to build the sheet and, as a string, as its fragment tag.
                val errorCode = data as Int
                // The activity null check comes first because requireActivity throws when the
                // fragment is detached; the sheet is skipped while the activity is finishing or
                // destroyed.
                if (fragment.activity != null && !fragment.requireActivity().isFinishing && !fragment.requireActivity()
                        .isDestroyed
                ) {
                    val errorBottomSheet = RoundedCornerBottomSheet.newInstance(errorCode)
                    // Stored even when newInstance returns null, which replaces the previous
                    // reference that case 6 would dismiss.
                    fragment.mErrorBottomSheet = errorBottomSheet
                    if (errorBottomSheet != null) {
                        errorBottomSheet.show(fragment.requireActivity().supportFragmentManager, errorCode.toString())
                    }
                    // The fragment receives the sheet's callbacks.
                    fragment.mErrorBottomSheet?.setListener(fragment)
                }
            }
            6 -> {
                val dismissBottomSheet = data as Boolean
                if (dismissBottomSheet) {
                    // Dismisses the sheet last stored by case 5; a false value does nothing.
                    fragment.mErrorBottomSheet?.dismiss()
                }
            }
            7 -> {
                val selectedPlanText = data as String?
                fragment.tvSelectedPlanText?.text = selectedPlanText
            }
            8 -> {
                val cardScheme = data as CardScheme?
                if (cardScheme != null) {
                    // The scheme is written into the card bin info (created first, as in cases 15
                    // and 16) before the image request is made, so the request built from
                    // selectedPaymentOption carries it.
                    if (fragment.viewModel?.selectedPaymentOption?.cardBinInfo == null) {
                        // If viewModel or selectedPaymentOption is null, the safe calls skip the
                        // creation and the scheme write below.
                        fragment.viewModel?.selectedPaymentOption?.cardBinInfo = CardBinInfo()
                    }
                    fragment.viewModel?.selectedPaymentOption?.cardBinInfo?.cardScheme = cardScheme
                    val imageParam = ImageParam(
                        fragment.viewModel?.selectedPaymentOption,
                        true,
                        R.drawable.payu_cards_placeholder
                    )
                    // When apiLayer is null, no image is requested and the logo keeps its current
                    // image.
                    SdkUiInitializer.apiLayer?.getImageForPaymentOption(
                        imageParam,
                        com.google.firebase.platforminfo.c(16, fragment)
                    )
                } else {
                    // A null scheme resets the logo to the placeholder and leaves cardBinInfo
                    // untouched.
                    fragment.ivCardSchemeLayout?.setImageResource(R.drawable.payu_cards_placeholder)
                }
            }
            9 -> {
                // The emitted value is ignored; any emission clears the tenure selection with -1
                // and restores the prompt text.
                fragment.tenuresAdapter?.setSelectedPosition(-1)
                fragment.tvSelectedPlanText?.text = fragment.requireContext().getText(R.string.payu_select_installment)
            }
            10 -> {
                // Cases 10 and 11 share tvCardCvvInfoError: this case sets its visibility and case
                // 11 sets its text.
                val show = data as Boolean
                if (show) {
                    fragment.tvCardCvvInfoError?.visibility = View.VISIBLE
                } else {
                    fragment.tvCardCvvInfoError?.visibility = View.GONE
                }
            }
            11 -> {
                val error = data as String?
                fragment.tvCardCvvInfoError?.text = error
            }
            12 -> {
                // The pair's first element is read as the tax and its second as the service fee,
                // and both are kept on the fragment for case 27.
                val taxAmount = data as Pair<*, *>?
                fragment.tax = taxAmount?.first as Double?
                fragment.serviceFee = taxAmount?.second as Double?
                //update amount
                if (InternalConfig.selectedOfferInfo?.totalInstantDiscount != null) {
                    // Stays null when the payment params have no amount, so updateAmount then
                    // receives no final amount.
                    var finalAmount: Double? = null
                    val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount
                    if (amount != null) {
                        // For example, an amount of 1000 with a total instant discount of 150
                        // gives 850.0.
                        finalAmount = amount.toDouble() - InternalConfig.selectedOfferInfo?.totalInstantDiscount!!
                    }
                    // serviceTax comes from case 2, while fee and tax come from this emission's
                    // pair.
                    fragment.checkoutViewModel?.updateAmount(
                        finalAmount,
                        fragment.serviceTax,
                        taxAmount!!.second as Double?,
                        taxAmount.first as Double?,
                        isOfferApplied = true
                    )
                } else {
                    // No final amount is passed here, so updateAmount uses its own default for it.
                    fragment.checkoutViewModel?.updateAmount(
                        serviceTax = fragment.serviceTax,
                        serviceFee = taxAmount!!.second as Double?,
                        tax = taxAmount.first as Double?,
                        isOfferApplied = false
                    )
                }
            }
            13 -> {
                if (data as Boolean) {
                    // True marks the number container with the configured primary color, passing
                    // one_payu_colorPrimary as well.
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.clEnterNumberContainer,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    //change text colour
                    if (fragment.context != null) {
                        fragment.tvSelectedPlanText?.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.payu_color_0d1b2e
                            )
                        )
                        fragment.tvPlanLabel?.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.payu_color_0d1b2e
                            )
                        )
                    }
                } else {
                    // False calls updateStrokeColor with no color arguments.
                    ViewUtils.updateStrokeColor(fragment.requireContext(), fragment.clEnterNumberContainer)
                }
            }
            14 -> {
                if (data as Boolean) {
                    ViewUtils.hideSoftKeyboard(fragment.activity)
                }
            }
            15 -> {
                // A null category returns before any CardBinInfo is created; case 16 follows the
                // same pattern for the card type.
                val cardCategory = data as String? ?: return
                if (fragment.viewModel?.selectedPaymentOption?.cardBinInfo == null) {
                    fragment.viewModel?.selectedPaymentOption?.cardBinInfo = CardBinInfo()
                }
                fragment.viewModel?.selectedPaymentOption?.cardBinInfo?.cardCategory = cardCategory
            }
            16 -> {
                val cardType = data as CardType? ?: return
                if (fragment.viewModel?.selectedPaymentOption?.cardBinInfo == null) {
                    fragment.viewModel?.selectedPaymentOption?.cardBinInfo = CardBinInfo()
                }
                fragment.viewModel?.selectedPaymentOption?.cardBinInfo?.cardType = cardType
            }
            17 -> {
                if (data as Boolean) {
                    fragment.clTaxBreakupHeader?.visibility = View.VISIBLE
                } else {
                    fragment.clTaxBreakupHeader?.visibility = View.GONE
                }
            }
            18 -> {
                val showCvvTooltip = data as Boolean
                // Both fades use the fragment's ANIMATION_DURATION.
                val animationDuration = fragment.ANIMATION_DURATION
                if (showCvvTooltip) {
                    fragment.llCvvTooltip?.visibility = View.VISIBLE
                    // Fade the tooltip in
                    val fadeInAnim: Animation = AlphaAnimation(0f, 1f)
                    fadeInAnim.interpolator = DecelerateInterpolator()
                    fadeInAnim.duration = animationDuration
                    fragment.llCvvTooltip?.animation = fadeInAnim
                } else {
                    val cvvTooltip = fragment.llCvvTooltip
                    //if tooltip is visible
                    if (cvvTooltip != null && cvvTooltip.visibility == View.VISIBLE && !fragment.mHidingTooltipInProgress) {
                        fragment.mHidingTooltipInProgress = true
                        // Fade the tooltip out
                        val fadeOutAnim: Animation = AlphaAnimation(1f, 0f)
                        fadeOutAnim.interpolator = AccelerateInterpolator()
                        fadeOutAnim.duration = animationDuration
                        fragment.llCvvTooltip?.animation = fadeOutAnim
                        fadeOutAnim.setAnimationListener(AnimationListenerAdapter(fragment))
                    }
                }
            }
            19 -> {
                // A null value returns before isBankDown is written to the view model.
                val isBankDown = data as Boolean? ?: return
                fragment.viewModel?.isBankDown = isBankDown
                val isPlaceHolderBank = fragment.viewModel?.isPlaceHolderBank
                // The red frame and bank-down text appear only when the bank is down and the view
                // model marks a placeholder bank; a false value changes no views here, and case 22
                // is where the background is restored.
                if (isBankDown && isPlaceHolderBank!!) {
                    fragment.rlCardImageContainer?.setBackgroundResource(R.drawable.payu_rounded_corner_image_red)
                    fragment.tvBankDown?.text = fragment.resources.getString(R.string.payu_bankdown)
                    fragment.tvBankDown?.visibility = View.VISIBLE
                    fragment.tvBankDown?.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.payu_color_de350b
                        )
                    )
                }
            }
            20 -> {
                if (data as Boolean) {
                    ViewUtils.showProgressDialog(fragment.context)
                } else {
                    ViewUtils.hideProgressDialog()
                }
            }
            21 -> {
                // The dialog is shown only when the event content reads as true; any other
                // content, including null, hides it.
                val event = data as Event<*>
                if (event.contentIfNotHandled == true) {
                    ViewUtils.showProgressDialog(fragment.context)
                } else {
                    ViewUtils.hideProgressDialog()
                }
            }
            22 -> {
                if (data as Boolean) {
                    fragment.rlCardImageContainer?.setBackgroundResource(R.drawable.payu_rounded_corner_image_for_edittext)
                    // The edit-text background is restored first, then the view model's card state
                    // is reset.
                    fragment.viewModel?.resetCardState()
                }
            }
            23 -> {
                if (data as Boolean) {
                    ViewUtils.hideSoftKeyboard(fragment.activity)
                    // Focus is cleared after the keyboard is hidden so the CVV field no longer
                    // holds the cursor.
                    fragment.etCardCvv!!.clearFocus()
                }
            }
            24 -> {
                // Assigning filters replaces every existing filter on the CVV field with this
                // single limit; for example, 3 allows at most three characters.
                val maxLength = data as Int?
                fragment.etCardCvv?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength!!))
            }
            25 -> {
                // Only true requests focus; false leaves focus where it is.
                if (data as Boolean) fragment.etCardCvv!!.requestFocus()
            }
            26 -> {
                val showOfferViews = data as Boolean
                // The container is hidden when the flag is false, and also when a payment option
                // is selected but the selected offer is not validated.
                if (!showOfferViews || (InternalConfig.isPaymentOptionSelected && InternalConfig.selectedOfferInfo?.isValidated != true)) {
                    fragment.clOfferContainer?.visibility = View.GONE
                } else {
                    fragment.clOfferContainer?.visibility = View.VISIBLE
                    // distinct offer keys of the selected offers
                    val offerKeySet = HashSet<String>()
                    val selectedOfferInfo = InternalConfig.selectedOfferInfo
                    if (selectedOfferInfo != null) {
                        val offerHashMap = selectedOfferInfo.offerMap
                        if (offerHashMap != null) {
                            val it = offerHashMap.values.iterator()
                            while (it.hasNext()) {
                                val offerKey = it.next().offerKey
                                if (offerKey != null) {
                                    offerKeySet.add(offerKey)
                                }
                            }
                        }
                    }
                    // Offers sharing a key count once, so two map entries with the same offerKey
                    // give a size of 1.
                    val offerKeySetSize = offerKeySet.size
                    if (offerKeySetSize > 1) {
                        // With several distinct keys, only the count is shown and the single-offer
                        // description is hidden.
                        fragment.tvOffersCount?.text = fragment.requireContext()
                            .getString(R.string.payu_offer_applied_text, offerKeySetSize.toString())
                        fragment.llShowSelectedOffer?.visibility = View.GONE
                    } else if (offerKeySetSize == 1) {
                        // The title and description come from whichever map key iterates first,
                        // even when several entries share that one offer key.
                        val firstOfferKey = InternalConfig.selectedOfferInfo?.offerMap
                            ?.keys
                            ?.first()
                        fragment.tvOffersCount?.text =
                            firstOfferKey?.let { InternalConfig.selectedOfferInfo?.offerMap?.get(it) }?.title
                        fragment.llShowSelectedOffer?.visibility = View.VISIBLE
                        fragment.llShowSelectedOffer?.text =
                            firstOfferKey?.let { InternalConfig.selectedOfferInfo?.offerMap?.get(it) }?.description
                    } else {
                        // When no entry has an offer key, the container shown above is hidden
                        // again.
                        fragment.clOfferContainer?.visibility = View.GONE
                    }
                    // The disclaimer's visibility follows isSkuOffer only when the container is
                    // not hidden by the first check.
                    if (InternalConfig.selectedOfferInfo?.isSkuOffer == true) {
                        fragment.tvOfferDisclaimer?.visibility = View.VISIBLE
                    } else {
                        fragment.tvOfferDisclaimer?.visibility = View.GONE
                    }
                }
            }
            27 -> {
                if (data as Boolean) {
                    // update proceed amount
                    val totalInstantDiscount = InternalConfig.selectedOfferInfo?.totalInstantDiscount
                    // For example, an amount of 500 with a discount of 50 gives 450.0; it stays
                    // null when there is no discount or no amount.
                    val finalAmount: Double? = if (totalInstantDiscount != null) {
                        SdkUiInitializer.apiLayer?.payUPaymentParams?.amount
                            ?.let { it.toDouble() - totalInstantDiscount.toDouble() }
                    } else {
                        null
                    }
                    // Reuses serviceTax from case 2 and serviceFee and tax from case 12, so those
                    // must have been emitted first for the amount to include them.
                    fragment.checkoutViewModel?.updateAmount(
                        finalAmount,
                        fragment.serviceTax,
                        fragment.serviceFee,
                        fragment.tax,
                        isOfferApplied = InternalConfig.selectedOfferInfo?.totalInstantDiscount != null
                    )
                } else {
                    // isOfferApplied is still set from whether a discount exists, even though the
                    // amount is being reset.
                    fragment.checkoutViewModel?.resetAmount(
                        isOfferApplied = InternalConfig.selectedOfferInfo?.totalInstantDiscount != null
                    )
                }
            }
            else -> {
                val isVisible = data as Boolean
                if (isVisible) {
                    fragment.bankDetailsLayout?.visibility = View.VISIBLE
                    fragment.bankDetailsDivider?.visibility = View.VISIBLE
                    fragment.ivBankLogo?.visibility = View.VISIBLE
                    // Showing bank details hides the card image and card layout, and hiding them
                    // does not bring those views back.
                    fragment.rlCardImageContainer?.visibility = View.GONE
                    fragment.cardDetailsLayout?.visibility = View.GONE
                } else {
                    fragment.bankDetailsLayout?.visibility = View.GONE
                    fragment.bankDetailsDivider?.visibility = View.GONE
                    fragment.ivBankLogo?.visibility = View.GONE
                }
            }
        }
    }
}
