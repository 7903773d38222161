/*
 * Binds quick-pay options and picks one of three tap paths. A null payment type opens the other
 * options, an enabled offer is validated before paying, and otherwise payment starts at once.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.viewmodel.OfferViewModel

/** What the quick-pay sheet's rows ask of it. */
interface OnQuickOptionAdapterListener {
    /**
     * In this file's calls, the second argument is the tapped row's adapter position.
     */
    fun makePayment(option: PaymentOption, i: Int)
    fun otherOptionClicked()
    fun showOfferView(anim: Boolean)
    fun validate(option: PaymentOption, listener: ValidateOfferResultListener?)
}

/**
 * The quick-pay sheet's rows: the quick options, then "other options" (the option without a payment
 * type). A quick option's offer is validated, then the option paid; "other options" opens the checkout.
 */
class QuickPayAdapter(private val options: ArrayList<PaymentOption>, private val listener: OnQuickOptionAdapterListener) :
    RecyclerView.Adapter<PaymentModeAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentModeAdapter.Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.payu_item_payment_mode, parent, false))

    override fun onBindViewHolder(holder: PaymentModeAdapter.Holder, position: Int) {
        val option = options[position]
        holder.name.text = option.bankName
        holder.itemView.setOnClickListener {
            // This check comes first, so the other-options row never triggers validation or
            // payment.
            if (option.paymentType == null) {
                listener.otherOptionClicked()
            } else if (OfferViewModel.isOfferEnabled()) {
                // The offer's answer (EventObserver 2) pays: at the validated amount, or in full when not available.
                listener.validate(option, object : ValidateOfferResultListener {
                    // Whether the offer applied is not checked: payment follows either way, using
                    // the position read when the answer arrives.
                    override fun onValidateOfferResponse(applied: Boolean) = listener.makePayment(option, holder.adapterPosition)
                })
            } else {
                // With offers off, payment starts immediately at the current adapter position.
                listener.makePayment(option, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount() = options.size
}
