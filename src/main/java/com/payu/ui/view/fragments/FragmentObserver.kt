/*
 * Reacts to LiveData updates for ManageCardsFragment, with one class serving several observers and
 * kind fixed per instance. The emitted value is cast according to kind, so each instance must
 * observe data of the matching type. Reactions act on the fragment's list, view model and dialogs
 * through static helpers.
 */
package com.payu.ui.view.fragments

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.ui.model.adapters.SavedOptionsListAdapter
import com.payu.ui.model.managers.OfferFilterManager
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.Event

class FragmentObserver(@JvmField val fragment: ManageCardsFragment, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // kind picks the reaction: 0 rebuilds the saved list, 1 closes progress, 2 shows an
        // error, and any other value toggles progress.
        when(kind) {
            0 -> {
                with(fragment) {
                    // Each update installs a fresh layout manager and adapter rather than updating
                    // the old adapter.
                    rvSavedOptions?.layoutManager = LinearLayoutManager(context)

                    // Sodexo and closed-loop wallet entries are left out; a null savedOptions
                    // gives an adapter with an empty list.
                    val filteredSavedCards = ArrayList<PaymentMode>()
                    savedOptions?.forEach {
                        if (it.type != PaymentType.SODEXO && it.type != PaymentType.CLOSED_LOOP_WALLET) {
                            filteredSavedCards.add(it)
                        }
                    }
                    rvSavedOptions?.adapter = SavedOptionsListAdapter(filteredSavedCards, fragment)
                }
            }
            1 -> {
                ViewUtils.hideProgressDialog()
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    // The flag is set and the payment stack popped only when the view model
                    // exists; the dialog is hidden either way.
                    viewModel.savedOptionsChanged.value = true
                    OfferFilterManager.paymentStack.pop()
                }
            }
            2 -> {
                // The value must be an ErrorResponse, or the cast throws.
                val errorResponse = t as ErrorResponse
                ViewUtils.showSnackBar(errorResponse.errorMessage, com.payu.ui.R.drawable.payu_error, fragment.activity)
            }
            else -> {
                // Only a content value of true shows the dialog; false or null hides it.
                if ((t as Event<*>).contentIfNotHandled == true) ViewUtils.showProgressDialog(fragment.context) else ViewUtils.hideProgressDialog()
            }
        }
    }
}
