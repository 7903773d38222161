/*
 * Sets up the list of the checkout's selected payment type. It reads the mode from the shared
 * CheckoutViewModel and feeds a NetBankingAdapter. It also observes 25 PaymentMethodsViewModel
 * streams through PaymentFragmentObserver, each case numbered by the stream's position. A chosen
 * option goes through onBankSelected: with a payer-chosen offer the checkout validates it first
 * and offerAppliedEvent routes the answer, otherwise the option is paid at once through
 * validateSuccess.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentOffer
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.NetBankingAdapter
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.models.AdapterViewSections
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.EventObserver
import com.payu.ui.viewmodel.PaymentMethodsViewModel

/** The L2 list of the options of one payment type (checkoutViewModel.selectedMode); a chosen option is paid with. */
class PaymentMethodsFragment : Fragment(), NetBankingAdapter.OnBankSelectedListener, ValidateOfferResultListener {
    var netBankingAdapter: NetBankingAdapter? = null
    val sections = ArrayList<AdapterViewSections>()
    var paymentType: PaymentType? = null
    var paymentState: Any? = null
    var viewModel: PaymentMethodsViewModel? = null
    var checkoutViewModel: CheckoutViewModel? = null
    var offers: List<Any?>? = null
    /**
     * The first option's additionalCharge, or 0.0 when the mode has no options or that charge is
     * null.
     */
    var amountOffset: Double = 0.0
    var validateOfferResultListener: ValidateOfferResultListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.payu_fragment_payment_methods, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkoutViewModel = ViewModelProvider(requireActivity()).get(CheckoutViewModel::class.java)
        // Without a selected mode the screen returns here, leaving the adapter, view model and
        // observers unset.
        val mode = checkoutViewModel?.selectedMode ?: return
        paymentType = mode.type
        offers = InternalConfig.selectedOfferInfo?.paymentOffers
        amountOffset = mode.optionDetail?.firstOrNull()?.additionalCharge ?: 0.0
        checkoutViewModel?.trackScreen("L2 ${mode.name}")
        val adapter = NetBankingAdapter(sections, this)
        netBankingAdapter = adapter
        view.findViewById<RecyclerView>(R.id.rvPaymentMethods)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        val l2 = ViewModelProvider(this).get(PaymentMethodsViewModel::class.java)
        viewModel = l2
        // The position in this list is the observer case: validateOfferEvent is 1 and
        // paymentExceptionData is 4, which the offer handling below relies on. Inserting an entry
        // shifts every later case.
        listOf<LiveData<*>>(l2.itemClickEvent, l2.validateOfferEvent, l2.cardDeletedData, l2.banksTextData,
            l2.paymentExceptionData, l2.progressData, l2.progressEvent, l2.emiOptionsSetupData, l2.tpvAccountData,
            l2.allBanksIconData, l2.upiCollectData, l2.tezOmniData, l2.upiCollectOfferData, l2.siDccData, l2.bankListData,
            l2.offerListData, l2.skuOfferListData, l2.resetBankSelectionData, l2.hideSearchData, l2.searchData,
            l2.merchantMessageData, l2.otmData, l2.offerSectionData, l2.topBanksData, l2.displayTopBanksData)
            .forEachIndexed { id, data -> data.observe(viewLifecycleOwner, PaymentFragmentObserver(this, id)) }
        // The answer of the offer's validation: applied, observer 1 tells this list, which pays; not available,
        // observer 4 tells the payer why and the offer goes.
        validateOfferResultListener = this
        checkoutViewModel?.offerAppliedEvent?.observe(viewLifecycleOwner, EventObserver { applied ->
            if (applied) l2.validateOfferEvent.value = Event(true)
            else {
                l2.paymentExceptionData.value = Pair(Event(true), null)
                onValidateOfferResponse(false)
            }
        })
        // Runs only on first creation; after recreation the fragment-scoped view model keeps its
        // state and is not reset.
        if (savedInstanceState == null) l2.setPaymentMode(mode, getString(R.string.payu_all_banks))
    }

    /**
     * Pays with the chosen option (an EMI bank: opens its EMI screen), or shows the network error when offline. With
     * the payer's offer, the option is validated first and pays on the answer (onValidateOfferResponse).
     */
    override fun onBankSelected(option: PaymentOption) {
        // The connectivity check comes first, so when offline nothing is selected or opened.
        if (!ViewUtils.isInternetAvailable(requireContext())) {
            ViewUtils.showNetworkError(requireActivity())
            return
        }
        // An EMI bank opens the card screen with its plans: the payer enters the card and picks a tenure there.
        if (paymentType == PaymentType.EMI) {
            // The option goes as emiBank with initiated_from EMI; EmiFragment reads these to lock
            // its switch on with that bank's plans. Returning here skips the selection and offer
            // steps below.
            checkoutViewModel?.loadFragment(EmiFragment(), option.bankName, Bundle().apply {
                putString("initiated_from", "EMI")
                putSerializable("emiBank", option)
            })
            return
        }
        // The option is marked and stored on the checkout before payment, since
        // onValidateOfferResponse later pays with checkoutViewModel.selectedOption.
        InternalConfig.isPaymentOptionSelected = true
        checkoutViewModel?.selectedOption = option
        viewModel?.itemClickEvent?.value = Event(false)
        // With an offer, payment waits for offerAppliedEvent; without one, it goes at once with an
        // offer amount of 0.0.
        if (InternalConfig.userSelectedOfferInfo != null) checkoutViewModel?.applyOffer() else validateSuccess(option, 0.0)
    }

    /** The payer picks an offer of the offer section. */
    override fun onOfferSelected(offer: PaymentOffer) {
        checkoutViewModel?.selectOffer(offer)
    }

    /** The top banks hide while the payer searches and come back when the search text is cleared. */
    override fun onSearchTextChanged(text: CharSequence?) {
        // Example: an empty or null text gives true and shows the top banks, while any typed text
        // gives false.
        viewModel?.displayTopBanksData?.value = text.isNullOrEmpty()
    }

    /** Drops the offer (the payer's too) from the checkout and from the list. */
    fun removeOffers() {
        // Clears both the global choice and the local copy, so a later onBankSelected pays
        // directly without validation.
        InternalConfig.userSelectedOfferInfo = null
        offers = null
        checkoutViewModel?.clearOfferSelection()
        netBankingAdapter?.setOfferListData(emptyList())
    }

    /** With no UPI app to pay by, the UPI id row is shown. */
    fun addNewCard() {
        viewModel?.upiCollectData?.value = true
    }

    override fun validateSuccess(option: PaymentOption, offerAmount: Double) {
        // offerAmount is not used here, and nothing is sent when apiLayer is null.
        SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option, paymentState), null)
    }

    override fun validateOfferFailure(option: PaymentOption?) = removeOffers()

    override fun onValidateOfferResponse(applied: Boolean) {
        // When the offer is applied, pays with the checkout's selected option and an offer amount
        // of 0.0; with no selected option, nothing happens.
        if (!applied) removeOffers() else checkoutViewModel?.selectedOption?.let { validateSuccess(it, 0.0) }
    }
}
