/*
 * Models the non-bank rows of the L2 list as a sealed hierarchy, so a when over a section can be
 * exhaustive without an else branch. Each subclass carries only the data its row needs. TopBanks
 * also holds the fragment manager and the bank-selection and offer-validation listeners for its
 * row.
 */
package com.payu.ui.model.models

import androidx.fragment.app.FragmentManager
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.model.adapters.NetBankingAdapter
import com.payu.ui.model.listeners.ValidateOfferResultListener

/** The parts of the L2 list above its banks (NetBankingAdapter). */
sealed class AdapterViewSections {
    /** A row to add a new card / UPI id / currency: title, sub title and icons. */
    class AddNewCard(
        val title: String?, val subTitle: String?, val showArrow: Boolean, val isUpiCollect: Boolean, val leftIcon: Int?,
        val icon: Int, val isEnabled: Boolean, val isSiDcc: Boolean, val isSelected: Boolean,
    ) : AdapterViewSections()

    /**
     * SearchSection and Offer carry no data, so their rows are told apart only by class.
     */
    class SearchSection : AdapterViewSections()
    class Offer : AdapterViewSections()
    class Summary(val message: String) : AdapterViewSections()
    class OTMMessageView(val title: String, val message: String) : AdapterViewSections()
    class TopBanks(
        val paymentType: PaymentType, val banks: ArrayList<PaymentOption>, val paymentState: Any?,
        val fragmentManager: FragmentManager, val listener: NetBankingAdapter.OnBankSelectedListener,
        val validateListener: ValidateOfferResultListener,
    ) : AdapterViewSections()

    class TpvAccountView(val accounts: ArrayList<Any>) : AdapterViewSections()
}
