/*
 * Invoked with the sheet's text, it writes that text into the option only for kind 28, then sends
 * the option as a payment model to the api layer.
 */
package com.google.android.gms.internal.measurement

import androidx.fragment.app.Fragment
import com.payu.base.models.PaymentOption
import com.payu.base.models.UPIOption
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

/**
 * A payment sheet's primary action, given the sheet's text field.
 * Kind 28 pays with the UPI option at the VPA typed, kind 29 with the pay-later option.
 */
class PaymentSheetAction(val fragment: Fragment, val option: PaymentOption, val kind: Int, val flag: Boolean) : (String) -> Unit {
    override fun invoke(text: String) {
        // Kind 28 needs option to be a UPIOption. The VPA is set on that shared object itself, so
        // every other holder of the option sees the new VPA too.
        if (kind == 28) (option as UPIOption).vpa = text
        SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option, null), null)
    }
}
