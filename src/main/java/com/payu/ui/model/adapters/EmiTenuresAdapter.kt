/*
 * Shows EMI plans and tracks which row is selected. The plan list is reread through the supplier
 * on every count and bind, so a changed list shows after the next refresh.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.ui.R

/** The EMI plans, one row each ("<months> months ₹<amount>/month"); a tap goes to onPlanClick(plan, null, null). */
class EmiTenuresAdapter(private val plans: () -> List<EMIOption>?, private val onPlanClick: kotlin.jvm.functions.Function3<Any?, Any?, Any?, Unit>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A value of -1 means no row is selected.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.payu_item_payment_mode, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = plans()!![position]
        (holder.itemView as TextView).text =
            holder.itemView.context.getString(R.string.payu_emi_plan, plan.months, plan.emiAmount ?: 0.0)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, since the bound position may be stale by then.
            // The full refresh redraws both the old and the new selection.
            setSelectedPosition(holder.adapterPosition)
            onPlanClick?.invoke(plan, null, null)
        }
    }

    override fun getItemCount() = plans()?.size ?: 0
}
