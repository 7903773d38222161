/*
 * Configures a rounded bottom sheet through public fields, then fills the inflated view when
 * RoundedCornerBottomSheet calls back getInflatedView. Most fields are read only at inflation, so
 * they must be set before show. build must run before show, which otherwise does nothing.
 */
package com.payu.ui.view.customViews

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.BottomSheetType
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

/**
 * The sheet a payment tile opens: its logo, title and texts, a VPA field when vpaHint is set, and a
 * pay button that runs primaryAction with the field's text, or else adapterListener with the option.
 * The button is off while eligibilityData is false for an option that is not eligible.
 */
class PaymentBottomSheet(private val fragmentManager: FragmentManager, private val tag: String) :
    RoundedCornerBottomSheet.OnBottomSheetListener {
    val eligibilityData = MutableLiveData<Boolean>()
    var title: String? = null
    var bottomSheetType: BottomSheetType? = null
    var listener: BottomSheetValidateApiListener? = null
    var vpaValue: String? = null
    var vpaError: String? = null
    var isEligible = false
    var vpaHint: String? = null
    var primaryAction: ((String) -> Unit)? = null
    var adapterListener: ((PaymentOption?) -> Unit)? = null
    var logo: Drawable? = null
    var selectedOption: PaymentOption? = null
    var ownerFragment: Fragment? = null
    var subText: String? = null
    var imageUrl: String? = null
    var subtitle: String? = null
    var showHeader = false
    /**
     * Null until build; calling show on a null sheet returns null and shows nothing.
     */
    private var sheet: RoundedCornerBottomSheet? = null

    fun build(cancelable: Boolean): PaymentBottomSheet {
        sheet = RoundedCornerBottomSheet.newInstance(R.layout.payu_payment_bottom_sheet).also {
            it.isCancelable = cancelable
            // Registers this object so the sheet calls getInflatedView with its view.
            it.setListener(this)
        }
        return this
    }

    fun show() = sheet?.show(fragmentManager, tag)

    override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) {
        view.findViewById<ImageView>(R.id.ivSheetLogo)!!.setImageDrawable(logo)
        view.findViewById<TextView>(R.id.tvSheetTitle)!!.text = title
        view.findViewById<TextView>(R.id.tvSheetSubtitle)!!.apply {
            text = subtitle
            visibility = if (showHeader) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tvSheetSubText)!!.text = subText
        val vpa = view.findViewById<EditText>(R.id.etSheetVpa)!!
        // The VPA field appears only when vpaHint is non-null; its text and error still come from
        // vpaValue and vpaError.
        vpa.visibility = if (vpaHint != null) View.VISIBLE else View.GONE
        vpa.hint = vpaHint
        vpa.setText(vpaValue)
        vpa.error = vpaError
        val pay = view.findViewById<Button>(R.id.btnSheetPay)!!
        // Observed with the sheet as lifecycle owner, so updates stop when the sheet is destroyed.
        // Until eligibilityData has a value, the button keeps its layout state. Example:
        // isEligible true enables the button even when the data posts false.
        eligibilityData.observe(bottomSheet) { pay.isEnabled = it || isEligible }
        pay.setOnClickListener {
            // The elvis runs adapterListener only when primaryAction is null, because a present
            // primaryAction yields Unit. The sheet is dismissed after either one runs, and also
            // when neither is set.
            primaryAction?.invoke(vpa.text.toString()) ?: adapterListener?.invoke(selectedOption)
            bottomSheet.dismiss()
        }
    }
}
