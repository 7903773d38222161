/*
 * Shows saved payment modes in a RecyclerView, one payu_item_saved_option row per mode, and passes
 * delete taps to the listener given at construction. The adapter reads the caller's own ArrayList
 * on every bind and count. It never removes a row itself, so after onDeleteClicked the caller must
 * change that list and notify the adapter.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.R

/** The saved options, one row each (name and sub text) with a delete button. */
class SavedOptionsListAdapter(private val savedOptions: ArrayList<PaymentMode>, private val listener: OnDeleteListener) :
    RecyclerView.Adapter<SavedOptionsListAdapter.Holder>() {

    interface OnDeleteListener {
        fun onDeleteClicked(mode: PaymentMode)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvSavedOptionName)!!
        val delete: View = view.findViewById(R.id.ivDeleteSavedOption)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.payu_item_saved_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val mode = savedOptions[position]
        // Null parts are dropped before joining. For example, name "Card" with sub text "x1234"
        // gives "Card x1234", and a null sub text gives just "Card".
        holder.name.text = listOfNotNull(mode.name, mode.l1OptionSubText).joinToString(" ")
        holder.delete.setOnClickListener { listener.onDeleteClicked(mode) }
    }

    override fun getItemCount() = savedOptions.size
}
