/*
 * Small tile adapters built on PaymentModeAdapter, plus two function objects that a payment sheet
 * calls with the chosen option. Each function object then makes the fragment's view model select a
 * mode for quick payment. Neither does anything when the fragment has no view model.
 */
package com.payu.ui.model.adapters

import android.view.View
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.ui.view.fragments.PaymentOptionFragment
import kotlin.jvm.functions.Function3

/** The L1 recommended tiles; a tap goes to the click listener with the tile's view and position. */
class RecommendedOptionAdapter(recommendedOptions: ArrayList<PaymentMode>) : PaymentModeAdapter(recommendedOptions) {
    private var onItemClick: Function3<in View, in PaymentMode, in Int, Unit>? = null

    fun setOnItemClickListener(listener: Function3<in View, in PaymentMode, in Int, Unit>) {
        onItemClick = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after the base bind, so it replaces any click handling the base put on the row. The
        // mode is read from modes at tap time, and the listener may still be null then.
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, modes[position], position) }
    }

    override fun onModeClick(mode: PaymentMode) {}
}

/** Tiles shown side by side for reading only (the TPV payment modes). */
class HorizontalTilesAdapter(tiles: ArrayList<PaymentMode>) : PaymentModeAdapter(tiles) {
    override fun onModeClick(mode: PaymentMode) {}
}

/** A pay-later (kind 1) or UPI (kind 2) sheet's option chosen: the checkout selects it and pays. */
class PaymentOptionListener(val position: Int, val kind: Int, val fragment: PaymentOptionFragment, val item: Any?) :
    (PaymentOption?) -> Unit {
    override fun invoke(option: PaymentOption?) {
        // Kind 1 takes item as the mode itself. Any other kind needs item to be a PaymentOption
        // and wraps it as the only entry of a fresh mode's optionDetail. An item of the wrong type
        // throws ClassCastException.
        val mode = if (kind == 1) item as PaymentMode else PaymentMode().apply { optionDetail = arrayListOf(item as PaymentOption) }
        fragment.viewModel?.selectQuickOption(mode)
    }
}

/** A net-banking or wallet sheet's option chosen: the checkout pays with its mode. */
class CardOptionListener(val fragment: PaymentOptionFragment, val option: PaymentOption?, val mode: PaymentMode, val position: Int) :
    (PaymentOption?) -> Unit {
    override fun invoke(selected: PaymentOption?) {
        // The mode fixed at construction is the one selected, whatever option the sheet passes in.
        fragment.viewModel?.selectQuickOption(mode)
    }
}
