/*
 * Routes values from observed streams into the views of a BottomSheetHostFragment, with each
 * observer instance bound at construction to one branch that decides how its value is read. Each
 * branch casts the untyped value to the type it expects, and a value of any other type throws a
 * ClassCastException. Event-wrapped branches act only when contentIfNotHandled yields non-null
 * content. Colour branches read the shared SdkUiInitializer.apiLayer config, and the offer branch
 * reads InternalConfig.selectedOfferInfo, so those must be set before such values arrive.
 */
package com.payu.ui.view.fragments

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.payu.base.models.ImageDetails
import com.payu.base.models.InternalConfig
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ImageViewUtils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.Event

/**
 * One instance serves one kind of update, so a fragment creates one observer per observed stream,
 * each with the branchId that matches the type and meaning of that stream's values.
 */
class ViewStateObserver(val fragment: BottomSheetHostFragment, val branchId: Int) :
    Observer<Any?> {
    /**
     * Dispatches on branchId. Any id without its own branch, including negatives, falls to the
     * progress-bar case at the end.
     */
    override fun onChanged(value: Any?) {
        when (branchId) {
            0 -> {
                // The cast is unchecked for the Boolean type argument, so a wrong content type
                // surfaces only when the content is used.
                value as Event<Boolean>
                value.contentIfNotHandled?.let { contentIfNotHandled ->
                    fragment.toggledView?.apply {
                        visibility = if (contentIfNotHandled) View.VISIBLE else View.GONE
                    }
                }
            }
            1 -> {
                value as String?

                if (value != null) {
                    // A non-null message is shown in the fixed colour resource. Null hides the
                    // message view and leaves its old text in place.
                    fragment.messageTextView?.text = value
                    fragment.messageTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.payu_color_de350b))
                    fragment.messageTextView?.visibility = View.VISIBLE
                } else {
                    fragment.messageTextView?.visibility = View.GONE
                }
            }
            2 -> {
                value as String?
                fragment.messageTextView?.text = value
                // Unlike branch 1, this always shows the view, even for null text. It hands the
                // configured primary colour and a fallback colour resource to ViewUtils.
                ViewUtils.updateTextColor(
                    fragment.requireContext(),
                    fragment.messageTextView,
                    SdkUiInitializer.apiLayer?.config?.primaryColor,
                    R.color.payu_color_0065ff
                )
                fragment.messageTextView?.visibility = View.VISIBLE
            }
            3 -> {
                value as String?
                fragment.primaryTextView?.text = value
            }
            4 -> {
                value as String?
                if (value.isNullOrEmpty().not()) {
                    fragment.secondaryContainer?.visibility = View.VISIBLE
                    fragment.secondaryTextView?.text = value
                }
            }
            5 -> {
                value as String?
                fragment.inputField?.text = value
            }
            6 -> {
                // A non-null Boolean is required here, so a null value throws instead of being
                // treated as false.
                value as Boolean
                if (value) {
                    ViewUtils.showSoftKeyboard(fragment.requireActivity())
                } else {
                    ViewUtils.hideSoftKeyboard(fragment.requireActivity())
                }
            }
            7 -> {
                value as Boolean
                fragment.optionalGroup?.visibility = if (value) View.VISIBLE else View.GONE
            }
            8 -> {
                value as Event<Boolean>
                value.contentIfNotHandled?.let { contentIfNotHandled ->
                    if (contentIfNotHandled) {
                        fragment.focusField(fragment.inputField)
                    }
                }
            }
            9 -> {
                // Nullable here: null and false both hide the offer layout.
                value as Boolean?
                if (value == true) {
                    fragment.offerLayout?.visibility = View.VISIBLE
                    // Getting unique offer Key
                    val offerKeyList: MutableSet<String> = HashSet()
                    // Several map entries can share one offerKey. Counting distinct keys makes,
                    // for example, entries keyed A, A and B count as 2 offers, not 3. Entries with
                    // a null offerKey are not counted.
                    InternalConfig.selectedOfferInfo?.offerMap?.values?.forEach { offerInfo ->
                        offerInfo.offerKey?.let { offerKey ->
                            offerKeyList.add(offerKey)
                        }
                    }

                    // Update offer count text
                    val offerCount = offerKeyList.size
                    when {
                        // With two or more distinct offers, only a count is shown, e.g. "2" passed
                        // into the formatted string, and the description is hidden.
                        offerCount > 1 -> {
                            fragment.offerTitleTextView?.text =
                                fragment.requireContext()
                                    .getString(
                                        R.string.payu_offer_applied_text,
                                        offerCount.toString()
                                    )
                            fragment.offerDescriptionTextView?.visibility = View.GONE
                        }
                        offerCount == 1 -> {
                            // Picks the first map key, which is not necessarily tied to the single
                            // offerKey. With two entries sharing one offerKey, the first entry's
                            // title and description are shown.
                            val offerKey =
                                InternalConfig.selectedOfferInfo?.offerMap?.keys?.first()
                            fragment.offerTitleTextView?.text =
                                InternalConfig.selectedOfferInfo?.offerMap?.get(offerKey)?.title
                            fragment.offerDescriptionTextView?.visibility = View.VISIBLE
                            fragment.offerDescriptionTextView?.text =
                                InternalConfig.selectedOfferInfo?.offerMap?.get(offerKey)?.description
                        }
                        else -> {
                            // Zero distinct keys, including a null or empty map, hides the layout.
                            fragment.offerLayout?.visibility = View.GONE
                        }
                    }

                    // Runs for any count, so the SKU view is updated even after the layout was
                    // hidden just above.
                    if (InternalConfig.selectedOfferInfo?.isSkuOffer == true) {
                        fragment.skuOfferView?.visibility = View.VISIBLE
                    } else {
                        fragment.skuOfferView?.visibility = View.GONE
                    }
                } else {
                    fragment.offerLayout?.visibility = View.GONE
                }
            }
            10 -> {
                // A String value acts only as a marker to apply the configured primary colour with
                // its fallback resource, and its text is ignored. Any other value must be an Int
                // colour, or the cast throws.
                when (value) {
                    is String -> ViewUtils.updateStrokeColor(
                        fragment.requireActivity(),
                        fragment.firstStrokeView,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    else -> ViewUtils.updateStrokeColor(fragment.requireContext(),
                        fragment.firstStrokeView, value as Int)
                }
            }
            11 -> {
                // The Int is passed to showBottomSheet together with a tag that tells this sheet
                // apart from the one in branch 12.
                value as Int
                fragment.showBottomSheet(
                    value,
                    "VerificationMode_Bottom_Sheet_Tag"
                )
            }
            12 -> {
                value as Int
                fragment.showBottomSheet(
                    value,
                    "AccountType_Bottom_Sheet_Tag"
                )
            }
            13 -> {
                value as Boolean
                if (value) {
                    ViewUtils.enableView(fragment.actionButton)
                } else {
                    ViewUtils.disableView(fragment.actionButton)
                }
            }
            14 -> {
                // Only true acts. False does not reopen or otherwise touch the dialog.
                value as Boolean
                if (value) {
                    fragment.bottomSheetDialog?.dismiss()
                }
            }
            15 -> {
                value as Boolean
                fragment.firstOptionalView?.visibility = if (value) View.VISIBLE else View.GONE
            }
            16 -> {
                value as Boolean
                fragment.secondOptionalView?.visibility = if (value) View.VISIBLE else View.GONE
            }
            17 -> {
                when (value) {
                    is String -> ViewUtils.updateStrokeColor(
                        fragment.requireActivity(),
                        fragment.secondStrokeView,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    else -> ViewUtils.updateStrokeColor(fragment.requireContext(),
                        fragment.secondStrokeView, value as Int)
                }
            }
            18 -> {
                value as ImageDetails
                ImageViewUtils.setImage(
                    fragment.imageView,
                    value
                )
            }
            19 -> {
                // When the fragment sets this flag, every value for this branch is ignored and the
                // third stroke keeps its current colour.
                if (!fragment.skipThirdStrokeUpdate) {
                    when (value) {
                        is String -> ViewUtils.updateStrokeColor(
                            fragment.requireActivity(),
                            fragment.thirdStrokeView,
                            SdkUiInitializer.apiLayer?.config?.primaryColor,
                            R.color.one_payu_colorPrimary
                        )
                        else -> {
                            ViewUtils.updateStrokeColor(fragment.requireContext(),
                                fragment.thirdStrokeView, value as Int)
                        }
                    }
                }
            }
            20 -> {
                when (value) {
                    is String -> ViewUtils.updateStrokeColor(
                        fragment.requireActivity(),
                        fragment.fourthStrokeView,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    else -> {
                        ViewUtils.updateStrokeColor(fragment.requireContext(),
                            fragment.fourthStrokeView, value as Int)
                    }
                }
            }
            21 -> {
                when (value) {
                    is String -> ViewUtils.updateStrokeColor(
                        fragment.requireActivity(),
                        fragment.fifthStrokeView,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary
                    )
                    else -> {
                        ViewUtils.updateStrokeColor(fragment.requireContext(),
                            fragment.fifthStrokeView, value as Int)
                    }
                }
            }
            else -> {
                // Used for every branchId above 21 or below 0. The value must be a non-null
                // Boolean.
                value as Boolean
                if (value) {
                    fragment.progressBar?.visibility = View.VISIBLE
                    // The bar is recoloured only when a primary colour is configured. Otherwise it
                    // keeps its existing tint.
                    if (!SdkUiInitializer.apiLayer?.config?.primaryColor.isNullOrEmpty()) {
                        ViewUtils.changeProgressBarColor(
                            fragment.progressBar,
                            SdkUiInitializer.apiLayer?.config?.primaryColor
                        )
                    }
                } else {
                    fragment.progressBar?.visibility = View.GONE
                }
            }
        }
    }
}
