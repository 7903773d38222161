/*
 * Flattens the screen's sections, offers, top banks and banks into one row list. Each setter
 * changes one piece of state inside update, which then recomputes the rows in a fixed order and
 * refreshes the whole list. The search row is an EditText whose text runs through BankFilter; the
 * filter's results replace shownBanks. Taps on bank and offer rows go to OnBankSelectedListener,
 * and other rows take no taps.
 */
package com.payu.ui.model.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentOffer
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.models.AdapterViewSections
import com.payu.ui.model.utils.OffersUtils

/**
 * The L2 list: its sections (UPI collect, TPV accounts, search, offers, notes, top banks), then the
 * "all banks" heading and the banks. Tapping a bank or an offer, and the search text, go to the listener.
 */
class NetBankingAdapter(
    private val sections: ArrayList<AdapterViewSections>,
    private val listener: OnBankSelectedListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    interface OnBankSelectedListener {
        fun onBankSelected(option: PaymentOption)
        fun onOfferSelected(offer: PaymentOffer) {}
        fun onSearchTextChanged(text: CharSequence?) {}
    }

    private val rows = ArrayList<Any>()
    /**
     * shownBanks starts as this same list object, so clearing bankList in place also empties
     * shownBanks until a search replaces it.
     */
    private var bankList = ArrayList<Any?>()
    private var shownBanks: List<Any?> = bankList
    private var topBanks: AdapterViewSections.TopBanks? = null
    private var upiCollectView: AdapterViewSections.AddNewCard? = null
    private var tpvAccountView: AdapterViewSections.TpvAccountView? = null
    private var offerList: List<Any?> = emptyList()
    private var skuOfferList: List<Any?> = emptyList()
    private var showTezOmniView = false
    private var showOfferViewInUPICollect = false
    private var hideSearchView = false
    private var displayTopBanks = true
    private var offerUpdated = false
    private var allBanksIcon: Int? = null
    private var allBanksText = ""
    /**
     * Set only by a bank tap and cleared by setResetBankSelection.
     */
    var selectedBank: PaymentOption? = null
        private set

    fun setShowTezOmniView(show: Boolean?) = update { showTezOmniView = show == true }
    fun setShowOfferViewInUPICollect(show: Boolean?) = update { showOfferViewInUPICollect = show == true }
    fun setHideSearchView(hide: Boolean?) = update { hideSearchView = hide == true }
    /**
     * Unlike the other flags, null here means the top banks are shown.
     */
    fun setDisplayTopBanks(display: Boolean?) = update { displayTopBanks = display != false }
    fun removeSections(section: AdapterViewSections) = update { sections.remove(section) }
    fun addSection(section: AdapterViewSections) = update { if (section !in sections) sections.add(section) }
    fun setUpiCollectView(section: AdapterViewSections.AddNewCard) = update { upiCollectView = section }
    fun setClearBankAdapter() = update { bankList.clear() }
    fun setOfferUpdated(updated: Boolean) = update { offerUpdated = updated }
    fun setOfferListData(offers: List<Any?>) = update { offerList = offers }
    fun setSkuOfferListData(offers: List<Any?>) = update { skuOfferList = offers }
    fun setResetBankSelection() = update { selectedBank = null }
    fun setAllBanksIcon(icon: Int?) = update { allBanksIcon = icon }
    fun setAllBanksText(text: String) = update { allBanksText = text }
    /**
     * Copies the given list, treating null as empty, and points shownBanks at the copy, which
     * drops any search filter in effect.
     */
    fun setBankListData(banks: ArrayList<*>?) = update {
        bankList = ArrayList(banks ?: emptyList<Any?>())
        shownBanks = bankList
    }
    fun updateTopBanks(section: AdapterViewSections.TopBanks) = update { topBanks = section }
    fun setTpvAccountInfoView(section: AdapterViewSections.TpvAccountView, isUpi: Boolean, isUpiCollect: Boolean) =
        update { tpvAccountView = section }

    /**
     * Example: sections [search, offer, summary] with 2 offers, 1 SKU offer, 3 top banks, the
     * heading "All banks" and 10 banks give 1 + 3 + 1 + 3 + 1 + 10 = 19 rows.
     */
    private fun update(change: () -> Unit) {
        change()
        rows.clear()
        upiCollectView?.let { rows.add(it) }
        tpvAccountView?.let { rows.add(it) }
        // TopBanks sections are skipped here because their banks are added after the other
        // sections. The search row is dropped while hideSearchView is set.
        sections.filter { it !is AdapterViewSections.TopBanks && (it !is AdapterViewSections.SearchSection || !hideSearchView) }.forEach {
            // The offer section: a row for each offer, which the payer picks.
            if (it is AdapterViewSections.Offer) (offerList + skuOfferList).filterNotNullTo(rows) else rows.add(it)
        }
        // Top banks go in as individual bank rows, and only when displayTopBanks is set and a
        // TopBanks section was given.
        if (displayTopBanks) topBanks?.let { rows.addAll(it.banks) }
        if (allBanksText.isNotEmpty()) rows.add(allBanksText)
        shownBanks.filterNotNullTo(rows)
        notifyDataSetChanged()
    }

    /** The banks whose name contains the text typed in the search row, the top banks included; no text, the list below "All banks". */
    override fun getFilter(): Filter = BankFilter(this)

    class BankFilter(private val adapter: NetBankingAdapter) : Filter() {
        override fun performFiltering(text: CharSequence?) = FilterResults().apply {
            // With text, the top banks are searched too, and distinct drops a bank that appears in
            // both lists.
            val banks = if (text.isNullOrEmpty()) adapter.bankList else (adapter.topBanks?.banks.orEmpty() + adapter.bankList).distinct()
            // A row is kept if it is not a PaymentOption, has no bankName, or has a name
            // containing the text ignoring case; for example, "hd" keeps "HDFC Bank".
            values = banks.filter { (it as? PaymentOption)?.bankName?.contains(text ?: "", true) != false }
        }

        override fun publishResults(text: CharSequence?, results: FilterResults?) {
            // Filter calls this on the main thread. Only shownBanks is replaced, not bankList, so
            // clearing the search brings back the full list.
            adapter.shownBanks = results?.values as List<Any?>
            // The work is posted to the main looper, so it runs after publishResults returns.
            android.os.Handler(android.os.Looper.getMainLooper()).post(androidx.activity.l(11, adapter))
        }

        companion object {
            /** Lays the rows out again with the banks found (androidx.activity.l kind 11). */
            @JvmStatic
            fun showResults(adapter: NetBankingAdapter) = adapter.update {}
        }
    }

    override fun getItemViewType(position: Int) = if (rows[position] is AdapterViewSections.SearchSection) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.payu_item_bank_search else R.layout.payu_item_payment_mode
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Each created search row gets one watcher. Every edit first goes to the listener, then
        // starts a filter pass.
        if (viewType == 1) (view as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener.onSearchTextChanged(s)
                filter.filter(s)
            }
        })
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val view = holder.itemView as? TextView ?: return
        // The search row is an EditText, which is itself a TextView. It is left alone so that
        // rebinding never overwrites what the payer typed.
        if (view is EditText) return
        view.text = when (row) {
            is PaymentOption -> row.bankName
            is AdapterViewSections.AddNewCard -> listOfNotNull(row.title, row.subTitle).joinToString(" ")
            is AdapterViewSections.TpvAccountView -> row.accounts.joinToString()
            is PaymentOffer -> (row.title ?: row.offerKey) + if (row.offerKey == OffersUtils.getApplicableOfferKey()) " ✓" else ""
            is AdapterViewSections.Summary -> row.message
            is AdapterViewSections.OTMMessageView -> "${row.title} ${row.message}"
            else -> row.toString()
        }
        // Only the heading row gets allBanksIcon, and 0 clears any drawable a recycled view still
        // had.
        view.setCompoundDrawablesWithIntrinsicBounds(if (row == allBanksText) allBanksIcon ?: 0 else 0, 0, 0, 0)
        // Every bind sets the click listener, null for rows that take no taps, so a recycled view
        // never keeps an old row's action. An offer tap calls the listener inside update, so the
        // rows and the check mark are rebuilt afterwards.
        view.setOnClickListener(if (row is PaymentOption) View.OnClickListener {
            selectedBank = row
            listener.onBankSelected(row)
        } else if (row is PaymentOffer) View.OnClickListener { update { listener.onOfferSelected(row) } } else null)
    }

    override fun getItemCount() = rows.size
}
