/*
 * Binds an untyped list of items into payment-mode rows and passes the tapped item itself back.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentOption
import com.payu.ui.R

/** A horizontal row of instruments (an option shows its bank name); a tap goes to onItemClick. */
class HorizontalAdapter(private val items: ArrayList<Any>, private val onItemClick: (Any) -> Unit) :
    RecyclerView.Adapter<PaymentModeAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentModeAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.payu_item_payment_mode, parent, false))

    override fun onBindViewHolder(holder: PaymentModeAdapter.Holder, position: Int) {
        val item = items[position]
        // Items that are not options show their toString, and so does an option whose bankName is
        // null.
        holder.name.text = (item as? PaymentOption)?.bankName ?: item.toString()
        // The click captures the item, not its position, so the callback gets the object that was
        // shown.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
