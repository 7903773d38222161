/*
 * Binds the closed-loop-wallet sheet's views once RoundedCornerBottomSheet inflates them, filling
 * balance and amount through format strings and wiring the load-and-pay button. With a null
 * context those two texts are set to null, so they show nothing.
 */
package com.payu.ui.model.managers

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.payu.ui.R
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

/** The closed-loop-wallet (meal card) sheet: the card, its balance and the amount; "load and pay" runs onLoadAndPay. */
class ClwBottomSheetHandler(
    val context: Context?,
    val onLoadAndPay: () -> Unit,
    val bankName: String?,
    val balance: String,
    val amount: String,
) : BottomSheetManager {
    override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) {
        view.findViewById<TextView>(R.id.tvClwName)!!.text = bankName
        view.findViewById<TextView>(R.id.tvClwBalance)!!.text = context?.getString(R.string.payu_clw_balance, balance)
        view.findViewById<TextView>(R.id.tvClwAmount)!!.text = context?.getString(R.string.payu_clw_amount, amount)
        view.findViewById<Button>(R.id.btnLoadAndPay)!!.setOnClickListener {
            // The callback runs before the sheet is dismissed. This dismiss() does not reach the
            // sheet's handleBottomSheetClose, which only follows a cancel.
            onLoadAndPay()
            bottomSheet.dismiss()
        }
    }
}
