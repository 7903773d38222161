/*
 * Routes three-argument callbacks from host fragments by kind: kinds 0 and 1 hand an EMI option
 * and two strings to the host's EMI view model, and kind 0 also recalculates checkout amounts. Any
 * other kind treats the arguments as a tapped tile view, its payment mode and its position on a
 * PaymentOptionFragment. A tile tap first checks connectivity and logs the tap to two analytics
 * calls. Then, by payment type, it either configures and shows a PaymentBottomSheet, loads an
 * EmiFragment for cards, or hands the click to the view model. The host must be the fragment class
 * that matches the kind, or its cast throws.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.PaymentSheetAction
import com.payu.base.models.BnplOption
import com.payu.base.models.BottomSheetType
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.model.adapters.CardOptionListener
import com.payu.ui.model.adapters.PaymentOptionListener
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.customViews.PaymentBottomSheet
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// kind 0 and 1 forward EMI option selections, any other kind handles a payment mode tile click
class PaymentModeClickHandler(
    val host: Fragment,
    val kind: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    /**
     * The arguments arrive untyped, and each branch casts them to the shapes its kind expects, so
     * a caller passing other types fails with a ClassCastException at the cast.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (this.kind) {
            0 -> {
                val option = arg1 as EMIOption?
                val appId = arg2 as String?
                val brandId = arg3 as String?
                val fragment = this.host as EmiFragment
                fragment.emiViewModel?.onEmiOptionSelected(option, appId, brandId)
                // Missing GST values fall back to 0.0, so the amounts are still recalculated when
                // the option or its card bin info is null; additionalCharge is passed on as it is,
                // possibly null.
                fragment.checkoutViewModel?.updateAmounts(
                    additionalCharge = option?.additionalCharge,
                    gstFlatValue = option?.cardBinInfo?.gstFlatValue ?: 0.0,
                    gstPercentageValue = option?.gstPercentageValue ?: 0.0,
                    isEmiSelected = true
                )
            }
            // Does the same forwarding as kind 0 but leaves checkout amounts untouched.
            1 -> {
                val option = arg1 as EMIOption?
                val appId = arg2 as String?
                val brandId = arg3 as String?
                val fragment = this.host as com.payu.ui.view.fragments.EmiSelectionFragment
                fragment.emiViewModel?.onEmiOptionSelected(option, appId, brandId)
            }
            else -> {
                val view = arg1 as View
                val paymentMode = arg2 as PaymentMode
                // The position may come as any Number and is narrowed to Int; it is used for
                // analytics and handed to the adapter listeners.
                val position = (arg3 as Number).toInt()
                val fragment = this.host as PaymentOptionFragment
                // When the fragment has no activity, the click is dropped with no logging, sheet
                // or error.
                fragment.getActivity()?.let { activity ->
                    if (ViewUtils.isInternetAvailable(activity)) {
                        // Each tap builds a new sheet on the fragment's child fragment manager
                        // under its bottom sheet tag, and captures its eligibility data so the
                        // branches below can set it.
                        val bottomSheet = PaymentBottomSheet(fragment.childFragmentManager, fragment.bottomSheetTag)
                        val data = bottomSheet.eligibilityData
                        bottomSheet.title = paymentMode.name
                        bottomSheet.bottomSheetType = BottomSheetType.L1_BOTTOM_SHEET
                        bottomSheet.listener = fragment
                        // A tile with a type is logged under the name mapped from that type, and
                        // logging is skipped when the mapping gives null; a tile with no type is
                        // logged as "Unlock Saved Options".
                        if (paymentMode.type != null) {
                            val paymentTypeValue = AnalyticsUtils.getCTANameValueForPaymentType(paymentMode.type)
                            paymentTypeValue?.let {
                                AnalyticsUtils.logTilesData(
                                    fragment.requireContext(),
                                    it,
                                    "Tiles View Clicked",
                                    fragment.isQuickOptionsShown,
                                    position
                                )
                            }
                            // Repeats the same lookup for the second sink, whose position and
                            // quick-options arguments come in the reverse order to logTilesData.
                            val paymentTypeValueForKibana = AnalyticsUtils.getCTANameValueForPaymentType(paymentMode.type)
                            paymentTypeValueForKibana?.let {
                                AnalyticsUtils.logTilesDataForKibana(
                                    fragment.requireContext(),
                                    it,
                                    "Tiles View Clicked",
                                    position,
                                    fragment.isQuickOptionsShown
                                )
                            }
                        } else {
                            AnalyticsUtils.logTilesData(
                                fragment.requireContext(),
                                "Unlock Saved Options",
                                "Tiles View Clicked",
                                fragment.isQuickOptionsShown,
                                position
                            )
                            AnalyticsUtils.logTilesDataForKibana(
                                fragment.requireContext(),
                                "Unlock Saved Options",
                                "Tiles View Clicked",
                                position,
                                fragment.isQuickOptionsShown
                            )
                        }
                        // A null type matches none of the listed cases and goes to the else
                        // branch.
                        when (paymentMode.type) {
                            PaymentType.UPI -> {
                                val paymentOption = paymentMode.optionDetail?.get(0)
                                val drawable = fragment.getContext()?.resources?.let {
                                    ResourcesCompat.getDrawable(it, R.drawable.powered_by_upi, null)
                                }
                                // The first option detail must be a UPIOption; if the list is
                                // null, empty or holds another type, this line throws before any
                                // sheet is shown.
                                val upiOption = paymentMode.optionDetail?.get(0) as UPIOption
                                bottomSheet.vpaValue = ""
                                bottomSheet.vpaError = null
                                data.value = false
                                bottomSheet.isEligible = true
                                bottomSheet.vpaHint = fragment.getContext()?.getString(R.string.payu_enter_vpa_id)
                                // The UPI option is passed to both the primary action and the
                                // adapter listener, so either path acts on the same selection.
                                bottomSheet.primaryAction = PaymentSheetAction(fragment, upiOption, 28, false)
                                bottomSheet.adapterListener = PaymentOptionListener(position, 2, fragment, upiOption)
                                bottomSheet.logo = drawable
                                bottomSheet.selectedOption = paymentOption
                                bottomSheet.ownerFragment = fragment
                                bottomSheet.build(true).show()
                            }
                            // Net banking and wallet share one sheet built from the mode's subtext
                            // and the first option's image; if optionDetail is null, the image and
                            // the selection are null.
                            PaymentType.NB, PaymentType.WALLET -> {
                                val paymentOption = paymentMode.optionDetail?.get(0)
                                bottomSheet.subText = paymentMode.l1OptionSubText
                                bottomSheet.imageUrl = paymentOption?.imageURL
                                bottomSheet.adapterListener = CardOptionListener(fragment, paymentOption, paymentMode, position)
                                bottomSheet.selectedOption = paymentOption
                                bottomSheet.ownerFragment = fragment
                                bottomSheet.build(true).show()
                            }
                            // Cards open no sheet; a new EmiFragment is loaded instead, with
                            // "Cards" stored under "initiated_from" in its arguments.
                            PaymentType.CARD -> {
                                val fragmentEmi = EmiFragment()
                                val bundle = Bundle()
                                bundle.putSerializable("initiated_from", "Cards")
                                fragmentEmi.setArguments(bundle)
                                fragment.viewModel?.loadFragment(fragmentEmi, null, null)
                            }
                            PaymentType.BNPL -> {
                                // The first option detail must be a BnplOption, or the cast
                                // throws.
                                val paymentOption = paymentMode.optionDetail?.get(0) as BnplOption
                                // If the view model gives no subtitle, its default subtitle is
                                // used instead.
                                var subTitle = fragment.viewModel?.getSubtitleText()
                                if (subTitle == null) {
                                    subTitle = fragment.viewModel?.defaultSubtitleText
                                }
                                // Header, eligibility, image, primary action and adapter listener
                                // are set only when both a subtitle and an image URL exist;
                                // otherwise the sheet still opens with just the selection and
                                // owner set.
                                if (subTitle != null) {
                                    val imageUrl = paymentOption.imageURL
                                    if (imageUrl != null) {
                                        // A null eligibility flag counts as not eligible.
                                        val isEligible = paymentOption.isEligible == true
                                        bottomSheet.subtitle = subTitle
                                        bottomSheet.showHeader = true
                                        data.value = isEligible
                                        bottomSheet.isEligible = paymentOption.isEligible == true
                                        bottomSheet.imageUrl = imageUrl
                                        bottomSheet.primaryAction = PaymentSheetAction(fragment, paymentOption, 29, false)
                                        bottomSheet.adapterListener = PaymentOptionListener(position, 1, fragment, paymentMode)
                                    }
                                }
                                bottomSheet.selectedOption = paymentOption
                                bottomSheet.ownerFragment = fragment
                                bottomSheet.listener = fragment
                                bottomSheet.build(true).show()
                            }
                            else -> {
                                // Types with no sheet here, and a null type, are handed to the
                                // view model, which then shows the payment options.
                                fragment.viewModel?.onPaymentModeClicked(fragment.requireActivity())
                                fragment.viewModel?.showPaymentOptions()
                            }
                        }
                    } else {
                        // With no connection, only the network error is shown.
                        ViewUtils.showNetworkError(activity)
                    }
                }
            }
        }
    }
}
