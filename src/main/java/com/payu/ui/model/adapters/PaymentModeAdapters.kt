/*
 * Shared row binding for the L1 payment-mode lists, with each subclass deciding what a tap does.
 * PaymentModeAdapter binds the name and sub text and routes taps to onModeClick. Quick options and
 * other options pass through validateFirst, which may validate the payer's offer before the chosen
 * action runs. Recommended tiles go straight to the view model.
 */
package com.payu.ui.model.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnOtherPaymentOptionsAdapterListener
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.viewmodel.CheckoutViewModel

/** A list of payment modes, one row each (the mode's name and sub text); a tap goes to onModeClick. */
abstract class PaymentModeAdapter(protected var modes: List<PaymentMode>) :
    RecyclerView.Adapter<PaymentModeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain tvPaymentModeName; otherwise creating a holder throws.
         */
        val name: TextView = view.findViewById(R.id.tvPaymentModeName)!!
    }

    abstract fun onModeClick(mode: PaymentMode)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.payu_item_payment_mode, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val mode = modes[position]
        // Null parts are left out; for example, a mode with no sub text shows just its name.
        holder.name.text = listOfNotNull(mode.name, mode.l1OptionSubText).joinToString(" ")
        holder.itemView.setOnClickListener { onModeClick(mode) }
    }

    override fun getItemCount() = modes.size
}

/** The L1 quick (saved) options. */
class QuickOptionsAdapter(quickOptions: ArrayList<PaymentMode>, private val listener: OnQuickOptionAdapterListener) :
    PaymentModeAdapter(quickOptions) {

    interface OnQuickOptionAdapterListener {
        fun onItemClick(mode: PaymentMode)
    }

    fun setQuickOptionList(quickOptions: ArrayList<PaymentMode>) {
        modes = quickOptions
        notifyDataSetChanged()
    }

    override fun onModeClick(mode: PaymentMode) {
        // Validation happens only when the listener also implements
        // BottomSheetValidateApiListener; otherwise the tap goes straight to onItemClick.
        val validateApiListener = listener as? BottomSheetValidateApiListener
        // The mode's first option is the one validated.
        validateFirst(mode.optionDetail?.firstOrNull(), validateApiListener) { listener.onItemClick(mode) }
    }
}

/**
 * With the payer's offer, the options screen validates it for the option first (its validate); either answer goes
 * on (chosen: at the validated amount or in full). Without one, or without an option, chosen goes on at once.
 */
fun validateFirst(option: PaymentOption?, validateApiListener: BottomSheetValidateApiListener?, chosen: () -> Unit) {
    // Any missing piece runs chosen at once, within the same call, without asking the validator.
    if (option == null || validateApiListener == null || InternalConfig.userSelectedOfferInfo == null) return chosen()
    // Success and failure both call chosen, so the tap goes on whichever answer comes back.
    validateApiListener.validate(option, object : ValidateOfferResultListener {
        override fun validateSuccess(option: PaymentOption, offerAmount: Double) = chosen()
        override fun validateOfferFailure(option: PaymentOption?) = chosen()
    })
}

/** The L1 other options (cards, net banking, wallets ...). */
class OtherPaymentOptionsAdapter(
    otherOptions: ArrayList<PaymentMode>,
    private val listener: OnOtherPaymentOptionsAdapterListener,
    private val validateApiListener: BottomSheetValidateApiListener,
) : PaymentModeAdapter(otherOptions) {
    constructor(
        listener: OnOtherPaymentOptionsAdapterListener,
        validateApiListener: BottomSheetValidateApiListener,
        otherOptions: ArrayList<PaymentMode>,
        fragmentManager: FragmentManager,
        offerApplyListener: OfferApplyListener,
    ) : this(otherOptions, listener, validateApiListener)

    /** A mode of one option opens that option's screen: its offer is validated first. */
    override fun onModeClick(mode: PaymentMode) {
        // The mode is recorded before validation starts, so it is set even while the answer is
        // still pending.
        listener.setSelectedPaymentMode(mode)
        // singleOrNull validates only a mode with exactly one option. A mode with none or several
        // options, such as 3 banks, gets null and runs otherOptionSelected at once.
        validateFirst(mode.optionDetail?.singleOrNull(), validateApiListener) { listener.otherOptionSelected(mode) }
    }
}

/** The L1 recommended tiles; a tap goes to the view model like another option. */
class RecommendedOptionsAdapter(
    context: Context,
    recommendedOptions: ArrayList<PaymentMode>,
    selectedOption: PaymentOption?,
    private val viewModel: CheckoutViewModel,
) : PaymentModeAdapter(recommendedOptions) {
    override fun onModeClick(mode: PaymentMode) = viewModel.selectOtherOption(mode)
}
