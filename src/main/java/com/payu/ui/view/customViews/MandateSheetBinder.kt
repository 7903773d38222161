/*
 * Binds the mandate confirmation bottom sheet. Once the sheet inflates its layout, getInflatedView
 * fills in the maximum amount, the validity period and a terms line from the SDK's payment
 * parameters, and wires the views to click listeners set by the caller. Closing the sheet calls
 * cancelListener, while Proceed dismisses the sheet before calling proceedListener.
 */
package com.payu.ui.view.customViews

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

class MandateSheetBinder(fm: FragmentManager, actionName: String) : RoundedCornerBottomSheet.OnBottomSheetListener {

    /**
     * Set only in getInflatedView; reading these lateinit views before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amountText: TextView
    lateinit var validityText: TextView
    lateinit var privacyText: TextView
    lateinit var proceedButton: Button
    /**
     * A null listener makes its tap do nothing beyond the built-in action, which for Proceed is
     * the dismiss.
     */
    var termsListener: View.OnClickListener? = null
    var proceedListener: View.OnClickListener? = null
    var cancelListener: (() -> Unit)? = null

    override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) {
        // Each !! throws if the layout lacks that id.
        amountText = view.findViewById(R.id.tvMandateAmountValue)!!
        validityText = view.findViewById(R.id.tvValidityValue)!!
        proceedButton = view.findViewById(R.id.btnProceed)!!
        privacyText = view.findViewById(R.id.tvPrivacyPolicy)!!

        val context = view.context

        // A missing or unparseable amount shows as 0.0.
        val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0
        val formattedValue = Utils.getFormattedAmount(amount, context)
        val amountBuilder = SpannableStringBuilder()
                .append(context.getString(R.string.payu_upto))
                .append(" ")
                .append(formattedValue, StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        amountText.text = amountBuilder

        // Dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy.
        val validStartDate = Utils.formatDate(SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams?.paymentStartDate,
                "yyyy-MM-dd", "dd MMM yyyy")
        val validEndDate = Utils.formatDate(SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams?.paymentEndDate,
                "yyyy-MM-dd", "dd MMM yyyy")
        validityText.text = context.getString(R.string.payu_otm_validity_value, validStartDate, validEndDate)

        // The terms and privacy parts are only coloured; the whole line is a single click target.
        val builder = SpannableStringBuilder()
                .append(context.getString(R.string.payu_proceeding_agree))
                .append(" ")
                .append(context.getString(R.string.payu_terms),
                        ForegroundColorSpan(context.resources.getColor(R.color.payu_color_282828)),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(context.getString(R.string.payu_and))
                .append(" ")
                .append(context.getString(R.string.payu_privacy_policy),
                        ForegroundColorSpan(context.resources.getColor(R.color.payu_color_282828)),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyText.text = builder

        privacyText.setOnClickListener { termsListener?.onClick(it) }

        proceedButton.setOnClickListener {
            // Dismisses before calling proceedListener.
            bottomSheet.dismiss()
            proceedListener?.onClick(it)
        }
    }

    override fun bottomSheetAttach() {
        //Not Implemented
    }

    override fun bottomSheetDetach() {
        //Not Implemented
    }

    override fun handleBottomSheetClose() {
        cancelListener?.invoke()
    }
}
