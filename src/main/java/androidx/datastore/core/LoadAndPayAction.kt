/*
 * Wraps option, which must be a PaymentOption, into a payment model with no flow state and hands
 * it to the api layer; with no api layer the call does nothing.
 */
package androidx.datastore.core

import com.payu.base.models.PaymentOption
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

/** Kind 2 is the closed-loop-wallet sheet's "load and pay": it pays with the card. */
class LoadAndPayAction(val option: Any?, val kind: Int, val receiver: Any?) : () -> Unit {
    override fun invoke() {
        SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option as PaymentOption, null), null)
    }
}
