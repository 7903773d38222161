/*
 * Builds the list state of one payment mode. setPaymentMode derives storedCardsResponse, copies it
 * into Utils.paymentOptions, sets the flags the rows depend on and fills bankListData, then loads
 * the offers from the API layer. The Event-typed fields are acted on once per post.
 * fetchStoredCardList narrows the stored options to one payment type.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

/** The state of the L2 list (PaymentMethodsFragment) of one payment mode; the comments name the observer ids. */
class PaymentMethodsViewModel(application: Application) : AndroidViewModel(application) {
    val itemClickEvent = MutableLiveData<Event<Boolean>>() // 0
    val validateOfferEvent = MutableLiveData<Event<Boolean>>() // 1
    val cardDeletedData = MutableLiveData<Boolean>() // 2
    val banksTextData = MutableLiveData<String?>() // 3
    val paymentExceptionData = MutableLiveData<Pair<Event<Boolean>, String?>>() // 4
    val progressData = MutableLiveData<Boolean>() // 5
    val progressEvent = MutableLiveData<Event<Boolean>>() // 6
    val emiOptionsSetupData = MutableLiveData<Boolean>() // 7
    val tpvAccountData = MutableLiveData<Boolean>() // 8
    val allBanksIconData = MutableLiveData<Int?>() // 9
    val upiCollectData = MutableLiveData<Boolean>() // 10
    val tezOmniData = MutableLiveData<Boolean?>() // 11
    val upiCollectOfferData = MutableLiveData<Boolean?>() // 12
    val siDccData = MutableLiveData<Boolean>() // 13
    val bankListData = MutableLiveData<ArrayList<Any?>?>() // 14
    val offerListData = MutableLiveData<ArrayList<Any?>?>() // 15
    val skuOfferListData = MutableLiveData<ArrayList<Any?>?>() // 16
    val resetBankSelectionData = MutableLiveData<Boolean>() // 17
    val hideSearchData = MutableLiveData<Boolean?>() // 18
    val searchData = MutableLiveData<Boolean>() // 19
    val merchantMessageData = MutableLiveData<String?>() // 20
    val otmData = MutableLiveData<Boolean>() // 21
    val offerSectionData = MutableLiveData<Boolean?>() // 22
    val topBanksData = MutableLiveData<Boolean?>() // 23
    val displayTopBanksData = MutableLiveData<Boolean?>() // else

    /** Whether the list waits for its data. */
    val loadingData = MutableLiveData<Boolean>()

    val isCreditCardDisabled = MutableLiveData<Boolean>()
    val isDebitCardDisabled = MutableLiveData<Boolean>()

    /** The options of the mode (for saved cards and EMI, the stored ones). */
    var storedCardsResponse: ArrayList<PaymentOption>? = null

    /** Shows the options of the mode: its banks or apps, a search row, the UPI id row and the offers. */
    fun setPaymentMode(mode: PaymentMode, allBanksText: String) {
        // An EMI bank with several tenures is one row; its plans are its optionList.
        storedCardsResponse = if (mode.type != PaymentType.EMI) mode.optionDetail else mode.optionDetail?.groupBy { it.bankName }
            ?.mapTo(ArrayList()) { (bank, plans) -> EMIOption().apply { bankName = bank; paymentType = PaymentType.EMI; optionList = ArrayList(plans) } }
        // With three plans of one bank and two of another, storedCardsResponse holds two EMIOption
        // rows whose optionList sizes are 3 and 2. A null optionDetail leaves it null, which is
        // stored here as an empty list.
        Utils.paymentOptions = storedCardsResponse ?: ArrayList()
        // Only net banking sets the all-banks text; other modes leave banksTextData as it was.
        if (mode.type == PaymentType.NB) banksTextData.value = allBanksText
        searchData.value = mode.type != PaymentType.NB
        upiCollectData.value = mode.type == PaymentType.UPI
        // Null and empty account lists both hide the account row.
        tpvAccountData.value = !InternalConfig.userAccountInfoList.isNullOrEmpty()
        emiOptionsSetupData.value = mode.type == PaymentType.EMI
        // Only saved cards go through fetchStoredCardList, where the !! cannot fail because the
        // type was just compared to SAVED_CARDS. Other modes get a shallow copy of
        // Utils.paymentOptions.
        if (mode.type == PaymentType.SAVED_CARDS) savedCards(mode.type!!) else bankListData.value = ArrayList(Utils.paymentOptions)
        getPreBondedOffers()
    }

    fun savedCards(type: PaymentType) = fetchStoredCardList(type)

    fun fetchStoredCardList(type: PaymentType) {
        // SAVED_CARDS keeps every stored option, and any other type keeps only its own. A null
        // storedCardsResponse posts null.
        bankListData.value = storedCardsResponse?.filterTo(ArrayList()) { it.paymentType == type || type == PaymentType.SAVED_CARDS }
    }

    /** The offers the user can pick from: the back end's for this payment. */
    fun getPreBondedOffers() {
        // The offers are copied into a new list. No API layer, or no offers, posts null.
        offerListData.value = SdkUiInitializer.apiLayer?.offers?.let { ArrayList<Any?>(it) }
        // The section shows whenever a list was posted, even an empty one.
        offerSectionData.value = offerListData.value != null
    }

    fun toggleDataLoading(loading: Boolean) {
        loadingData.value = loading
    }
}
