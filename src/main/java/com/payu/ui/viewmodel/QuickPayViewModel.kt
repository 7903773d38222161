/*
 * Extends OfferViewModel with the LiveData of the quick-pay sheet. events() returns ten of them,
 * including the inherited offerApplied and event. In that order, index 2 is offerApplied and index
 * 3 is event, so inserting or reordering entries shifts every later index.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.PaymentMode
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel

/** The quick-pay sheet's state: its list and the events its EventObservers carry out. */
class QuickPayViewModel(application: Application) : OfferViewModel(application) {
    /** Up to 3 quick modes and "other options" (androidx.datastore.core.L case 9 posts it). */
    val quickOptions = MutableLiveData<ArrayList<PaymentMode>>()
    val quickOptionsUpdated = MutableLiveData<Event<Boolean>>()
    val popFragment = MutableLiveData<Boolean>()
    val addFragment = MutableLiveData<FragmentModel>()
    val removeFragment = MutableLiveData<Boolean>()
    val openPaymentScreen = MutableLiveData<Event<Boolean>>()
    val showBottomSheet = MutableLiveData<Pair<Int, BottomSheetManager?>>()
    val dismissQuickPaySheet = MutableLiveData<Boolean>()
    val dismissBottomSheet = MutableLiveData<Boolean>()
    val offer = MutableLiveData<Event<Boolean>>()
    val quickOptionsLoading = MutableLiveData<Boolean>()

    /** The LiveData behind EventObserver types 0-9, in type order. */
    fun events() = listOf(quickOptionsUpdated, popFragment, offerApplied, event, addFragment, removeFragment,
        openPaymentScreen, showBottomSheet, dismissQuickPaySheet, dismissBottomSheet)
}
