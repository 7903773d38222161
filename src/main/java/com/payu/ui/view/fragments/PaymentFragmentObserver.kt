/*
 * Applies LiveData updates from the payment-methods screen to its fragment, its netBankingAdapter
 * and its view models. One observer instance is created per observed stream, and the integer id
 * chosen at construction decides which handler runs for every emitted value. Most section handlers
 * find the existing section of the same AdapterViewSections type, remove it from the adapter, then
 * add a fresh one to both fragment.sections and the adapter. Other handlers read global
 * InternalConfig state, such as the selected offer and the no-cost and offer EMI bank lists, to
 * choose snackbar text or to flag EMI options. The casts are unchecked, so each id must be paired
 * with a LiveData of the matching value type, or the first emission throws.
 */
package com.payu.ui.view.fragments

import androidx.lifecycle.Observer
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentType
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.models.AdapterViewSections
import com.payu.ui.model.utils.ContextCommand
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.Event

/**
 * Generic Observer<Any?> whose behaviour is fixed by id; the fragment reference is held for the
 * observer's lifetime and used on every update.
 */
class PaymentFragmentObserver(
    val fragment: PaymentMethodsFragment,
    val id: Int
) : Observer<Any?> {

    /**
     * Dispatches on id only; t is cast to the type that id expects, so ids taking a plain Boolean
     * (2, 5, 7, 8, 10, 13, 17, 19, 21) need a non-null value.
     */
    override fun onChanged(t: Any?) {
        when (id) {
            // The event content is cast to Boolean?, so null content reaches onItemClicked and is
            // ignored there.
            0 -> onItemClicked((t as Event<*>).contentIfNotHandled as Boolean?)
            1 -> onValidateOffer(t as Event<Boolean>)
            2 -> onDisplayPresetOnCardDelete(t as Boolean)
            3 -> onBanksTextUpdated(t as String?)
            4 -> onPaymentException(t as Pair<Event<Boolean>, String?>)
            // Id 5 takes a raw Boolean, while id 6 below unwraps an Event and hides the dialog
            // whenever the content is not exactly true, including null content.
            5 -> if (t as Boolean) ViewUtils.showProgressDialog(fragment.context) else ViewUtils.hideProgressDialog()
            6 -> if ((t as Event<*>).contentIfNotHandled == true) ViewUtils.showProgressDialog(fragment.context) else ViewUtils.hideProgressDialog()
            7 -> onIsEMIOptionsListSetup(t as Boolean)
            8 -> onUpdateTzpAccountInfoView(t as Boolean)
            9 -> onIconSelected(t as Int?)
            10 -> onShowUpiCollectView(t as Boolean)
            // Nullable Booleans are passed through unchanged, leaving null handling to the
            // adapter.
            11 -> fragment.netBankingAdapter?.setShowTezOmniView(t as Boolean?)
            12 -> fragment.netBankingAdapter?.setShowOfferViewInUPICollect(t as Boolean?)
            13 -> onInitSiDccSection(t as Boolean)
            14 -> onSetBankListAdapter(t as ArrayList<Any?>?)
            15 -> onOfferListAdapter(t as ArrayList<Any?>?)
            16 -> onSKUOfferListAdapter(t as ArrayList<Any?>?)
            17 -> onResetBankSelection(t as Boolean)
            18 -> fragment.netBankingAdapter?.setHideSearchView(t as Boolean?)
            19 -> onShowSearchView(t as Boolean)
            20 -> onMerchantMessage(t as String?)
            21 -> onSetOTM(t as Boolean)
            22 -> onUpdateOfferListAdapter(t as Boolean?)
            // Any id outside 0 to 23 falls through to this top-banks toggle.
            23 -> onUpdateTopBankAdapter(t as Boolean?)
            else -> fragment.netBankingAdapter?.setDisplayTopBanks(t as Boolean?)
        }
    }

    /**
     * Shows a snackbar only when the event content is true. For example, with a selected offer
     * whose failureReason is null, the generic offer-not-applicable string is shown and
     * pair.second is ignored.
     */
    private fun onPaymentException(pair: Pair<Event<Boolean>, String?>) {
        if (pair.first.contentIfNotHandled == true) {
            if (InternalConfig.selectedOfferInfo != null) {
                ViewUtils.showSnackBar(
                    InternalConfig.selectedOfferInfo?.failureReason
                        ?: fragment.requireContext().getString(R.string.payu_offer_not_applicable_on_this),
                    R.drawable.verification,
                    fragment.requireActivity(),
                    R.color.payu_color_FCE9E9
                )
            } else {
                // Without a selected offer, the message in the pair is the only source, and a null
                // message shows nothing.
                pair.second?.let {
                    ViewUtils.showSnackBar(
                        it,
                        R.drawable.verification,
                        fragment.requireActivity(),
                        R.color.payu_color_FCE9E9
                    )
                }
            }
        }
    }

    /**
     * A false value does nothing; true replaces any AddNewCard section in the adapter with a
     * UPI-ID entry row.
     */
    private fun onShowUpiCollectView(show: Boolean) {
        if (show) {
            val oldAddNewCardSection = fragment.sections.find { it is AdapterViewSections.AddNewCard }
            oldAddNewCardSection?.let {
                fragment.netBankingAdapter?.removeSections(it)
            }
            // The same AddNewCard type is used by onInitSiDccSection, so each of these handlers
            // removes the other's row when it runs.
            val addNewCardSection = AdapterViewSections.AddNewCard(
                fragment.context?.getString(R.string.payu_pay_by_upi_id),
                fragment.context?.getString(R.string.payu_or_phone_number),
                true,
                true,
                R.drawable.payu_add_icon,
                R.drawable.payu_upi,
                true,
                false,
                false
            )

            // Handed to the adapter through setUpiCollectView rather than appended to
            // fragment.sections.
            fragment.netBankingAdapter?.setUpiCollectView(addNewCardSection)

        }
    }

    /**
     * The flag is inverted: true removes the search row and leaves it out, and false re-adds a
     * fresh SearchSection at the end.
     */
    private fun onShowSearchView(value: Boolean) {
        val oldSearchSection =
            fragment.sections.find { it is AdapterViewSections.SearchSection }
        oldSearchSection?.let {
            fragment.netBankingAdapter?.removeSections(it)
        }
        if (!value) {
            val addedSection = AdapterViewSections.SearchSection()
            fragment.sections.add(addedSection)
            fragment.netBankingAdapter?.addSection(addedSection)
        }
    }

    /**
     * Saved cards always reload through savedCards and return early, so isClearSelection is not
     * read for that type.
     */
    private fun onUpdateTopBankAdapter(isClearSelection: Boolean?) {
        if (fragment.paymentType == PaymentType.SAVED_CARDS) {
            fragment.paymentType?.let {
                fragment.viewModel?.savedCards(it)
            }
            return
        }

        // For every other payment type, a null value fails the !! assertion, so the source must
        // emit a non-null Boolean.
        if (isClearSelection!!) {
            fragment.paymentType?.let { paymentType ->
                if (InternalConfig.selectedOfferInfo?.isAutoApply == false) {
                    fragment.netBankingAdapter?.setClearBankAdapter()
                    fragment.netBankingAdapter?.setOfferUpdated(true)
                }
                fragment.viewModel?.savedCards(paymentType)
            }
        }
    }

    /**
     * Always removes the current Offer section first. A null or false value leaves it removed, and
     * true adds an empty Offer placeholder only when fragment.offers is null or empty.
     */
    private fun onUpdateOfferListAdapter(isResetBankAdapter: Boolean?) {
        val offerSection =
            fragment.sections.find { it is AdapterViewSections.Offer }
        offerSection?.let {
            fragment.netBankingAdapter?.removeSections(it)
        }
        if (isResetBankAdapter != null) {
            if (isResetBankAdapter) {
                if (fragment.offers == null || fragment.offers?.isEmpty() == true) {
                    val addedSection = AdapterViewSections.Offer()
                    fragment.sections.add(addedSection)
                    fragment.netBankingAdapter?.addSection(addedSection)
                }
            }
        }

    }

    /**
     * A null or empty message keeps any existing Summary section; otherwise the old one is
     * replaced by one carrying the new text.
     */
    private fun onMerchantMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            val oldSummarySection =
                fragment.sections.find { it is AdapterViewSections.Summary }
            oldSummarySection?.let {
                fragment.netBankingAdapter?.removeSections(it)
            }
            val addedSection = AdapterViewSections.Summary(message)
            fragment.sections.add(addedSection)
            fragment.netBankingAdapter?.addSection(addedSection)
        }
    }

    /**
     * Null lists are ignored, so an earlier offer list stays in the adapter.
     */
    private fun onOfferListAdapter(offers: ArrayList<Any?>?) {
        offers?.let {
            fragment.netBankingAdapter?.setOfferListData(it)
        }
    }

    private fun onResetBankSelection(isReset: Boolean) {
        if (isReset) {
            fragment.netBankingAdapter?.setResetBankSelection()
        }
    }

    /**
     * Appends a new OTM message section on each true value without looking for an earlier one.
     */
    private fun onSetOTM(isOTM: Boolean) {
        if (isOTM) {
            val addedSection = AdapterViewSections.OTMMessageView(
                fragment.getString(R.string.payu_setup_otm),
                fragment.getString(R.string.payu_setup_otm_message)

            )
            fragment.sections.add(addedSection)
            fragment.netBankingAdapter?.addSection(addedSection)
        }
    }

    private fun onIconSelected(resId: Int?) {
        fragment.netBankingAdapter?.setAllBanksIcon(resId)
    }

    /**
     * Only true triggers removal of the offers; false keeps them.
     */
    private fun onDisplayPresetOnCardDelete(reset: Boolean) {
        if (reset) {
            fragment.removeOffers()
        }
    }

    /**
     * Three outcomes. If both the bank list and InternalConfig.userAccountInfoList are non-empty,
     * the list is shown as is. If only the bank list is non-empty, the list is rebuilt per payment
     * type. Otherwise, pre-bonded offers are fetched and loading is turned on.
     */
    private fun onSetBankListAdapter(payUBankList: ArrayList<Any?>?) {
        if (!payUBankList.isNullOrEmpty()
            && !InternalConfig.userAccountInfoList.isNullOrEmpty()
        ) {
            fragment.netBankingAdapter?.setBankListData(payUBankList)
        } else if (!payUBankList.isNullOrEmpty()) {
            // Only net banking has top banks. For example, with three top banks the NB path builds
            // a TopBanks section and shows Utils.getOtherBanksList() below it, while payUBankList
            // itself is shown only for types other than NB and UPI.
            val topBankList =
                if (fragment.paymentType == PaymentType.NB) Utils.getTopBankList() else arrayListOf()
            var addedSection: AdapterViewSections.TopBanks? = null
            var banksList = if (fragment.paymentType == PaymentType.NB) Utils.getOtherBanksList() else payUBankList
            if (fragment.paymentType == PaymentType.NB) {
                fragment.paymentType?.let { paymentType ->
                    if (topBankList.isNotEmpty()) {
                        addedSection =
                            AdapterViewSections.TopBanks(
                                paymentType,
                                topBankList,
                                fragment.paymentState,
                                fragment.childFragmentManager,
                                fragment,
                                fragment
                            )
                    }
                }
            }
            // UPI always swaps in the intent app list, whatever payUBankList held.
            if (fragment.paymentType == PaymentType.UPI) {
                banksList = Utils.getUpiIntentList()
            }
            // When either card type is disabled, an empty UPI intent list opens the add-new-card
            // flow instead of loading offers.
            if (fragment.paymentType == PaymentType.UPI && ((fragment.viewModel?.isCreditCardDisabled?.value == true
                        || fragment.viewModel?.isDebitCardDisabled?.value == true))
            ) {
                if (!banksList.isNullOrEmpty()) {
                    fragment.netBankingAdapter?.setBankListData(banksList)
                } else {
                    fragment.addNewCard()
                }
            } else {
                // If NB yields no top banks and no other banks, the screen falls back to fetching
                // pre-bonded offers with loading shown, as in the final else.
                if (topBankList.isNullOrEmpty() && banksList.isNullOrEmpty()) {
                    fragment.viewModel?.getPreBondedOffers()
                    fragment.viewModel?.toggleDataLoading(true)
                } else {
                    fragment.netBankingAdapter?.setBankListData(banksList)
                }
            }
            // The top-banks section is attached after setBankListData, so the adapter already
            // holds the other banks when updateTopBanks runs.
            addedSection?.let { adapterSection ->
                fragment.sections.add(adapterSection)
                fragment.netBankingAdapter?.updateTopBanks(adapterSection)
            }
        } else {
            fragment.viewModel?.getPreBondedOffers()
            fragment.viewModel?.toggleDataLoading(true)
        }
    }

    private fun onBanksTextUpdated(text: String?) {
        text?.let {
            fragment.netBankingAdapter?.setAllBanksText(text)
        }
    }

    /**
     * Null content does nothing. false with a user-selected offer prepares and then shows the
     * change-offer view. Any other value is passed straight to showChangeOfferView, so true
     * requests it and false without an offer hides it.
     */
    private fun onItemClicked(isRemove: Boolean?) {
        isRemove?.let {
            if (!isRemove && InternalConfig.userSelectedOfferInfo != null) {
                if (fragment.checkoutViewModel != null) {
                    fragment.checkoutViewModel?.prepareChangeOfferView()
                }
                fragment.checkoutViewModel?.showChangeOfferView(true)
            } else {
                fragment.checkoutViewModel?.showChangeOfferView(isRemove)
            }
        }
    }

    /**
     * contentIfNotHandled is read before isPaymentOptionSelected, so it is read even when no
     * payment option is selected.
     */
    private fun onValidateOffer(eventValidateOffer: Event<Boolean>) {
        if (eventValidateOffer.contentIfNotHandled == true && InternalConfig.isPaymentOptionSelected) {
            // The listener gets true before the context command runs with the checkout view
            // model's offer event data.
            fragment.validateOfferResultListener?.onValidateOfferResponse(true)
            ContextCommand(
                18,
                fragment.requireContext()
            ).execute(fragment.checkoutViewModel?.offerEventData)
        }
    }


    /**
     * Builds a currency-choice row whose subtitle shows the payable amount. For example, amount
     * "100.00" with amountOffset 20.0 gives 120.0, which is formatted through Utils.formatAmount.
     */
    private fun onInitSiDccSection(isShowSiDcc: Boolean) {
        if (isShowSiDcc) {
            // A missing or non-numeric amount makes updatedTotal null, and null is what reaches
            // formatAmount.
            val updatedTotal = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount
                ?.toDoubleOrNull()?.plus(fragment.amountOffset)

            val oldSiDccSection = fragment.sections.find { it is AdapterViewSections.AddNewCard }
            oldSiDccSection?.let {
                fragment.netBankingAdapter?.removeSections(it)
            }
            val addNewCard = AdapterViewSections.AddNewCard(
                fragment.context?.getString(R.string.payu_choose_currency_to_pay),
                fragment.context?.getString(
                    R.string.payu_equivalent_to_amount,
                    Utils.formatAmount(updatedTotal?.toString())
                ),
                true,
                false,
                null,
                R.drawable.payu_all_currencies,
                true,
                true,
                false
            )

            fragment.sections.add(addNewCard)
            fragment.netBankingAdapter?.addSection(addNewCard)
        } else {
            val oldSiDccSection = fragment.sections.find { it is AdapterViewSections.AddNewCard }
            oldSiDccSection?.let {
                fragment.netBankingAdapter?.removeSections(it)
            }
        }
    }

    /**
     * Runs only for EMI with a true flag. It walks the stored EMI tree from option to bank or
     * tenure to sub-option and marks nodes whose "bankCode" in otherParams appears in the global
     * no-cost or offer lists.
     */
    private fun onIsEMIOptionsListSetup(isSetup: Boolean) {
        if (fragment.paymentType == PaymentType.EMI && isSetup) {
            val viewModel = fragment.viewModel
            if (viewModel != null) {
                val storedCardList = viewModel.storedCardsResponse
                storedCardList?.let {
                    val creditEmiList = it
                    for (i in creditEmiList) {
                        i.optionList?.let { banks ->
                            for (j in banks) {
                                // When a node has sub-options, each sub-option's own bankCode
                                // decides. A no-cost match flags all three levels, while an offer
                                // match flags only the two outer ones.
                                if (!j.optionList.isNullOrEmpty()) {
                                    j.optionList?.forEach { bank ->
                                        val bankCode =
                                            (bank.otherParams as HashMap<String, String>)["bankCode"]
                                        if (InternalConfig.noCostEmi?.contains(bankCode) == true) {
                                            (i as EMIOption).isNoCostEmi = true
                                            (j as EMIOption).isNoCostEmi = true
                                            (bank as EMIOption).isNoCostEmi = true
                                        }
                                        if (InternalConfig.offerBankListEmi?.contains(bankCode) == true) {
                                            (i as EMIOption).isOfferAvailable = true
                                            (j as EMIOption).isOfferAvailable = true
                                        }
                                    }
                                } else {
                                    // Nodes without sub-options are matched on their own bankCode
                                    // instead.
                                    val bankCode =
                                        (j.otherParams as HashMap<String, String>)["bankCode"]
                                    // Flags are only ever set to true here and are never cleared
                                    // on later runs.
                                    if (InternalConfig.noCostEmi?.contains(bankCode) == true) {
                                        (i as EMIOption).isNoCostEmi = true
                                        (j as EMIOption).isNoCostEmi = true
                                    }
                                    if (InternalConfig.offerBankListEmi?.contains(bankCode) == true) {
                                        (i as EMIOption).isOfferAvailable = true
                                        (j as EMIOption).isOfferAvailable = true
                                    }
                                }
                            }
                        }
                    }
                    // The mutated list is stored back before fetchStoredCardList, so the EMI fetch
                    // reads the flagged options.
                    viewModel.storedCardsResponse = creditEmiList
                }
                viewModel.fetchStoredCardList(PaymentType.EMI)
            }
            // The adapter is redrawn whenever the EMI branch runs, even when viewModel is null and
            // nothing was flagged.
            fragment.netBankingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing on false. On true it builds an account section from the checkout view model's
     * TPV accounts, using an empty list when that model is null.
     */
    private fun onUpdateTzpAccountInfoView(isTpvAccount: Boolean) {
        if (isTpvAccount) {
            val tpvInfoView = AdapterViewSections.TpvAccountView(

                fragment.checkoutViewModel?.getTpvAccountList() ?: arrayListOf()

            )
            // Both adapter flags take the same value: true only for UPI.
            fragment.netBankingAdapter?.setTpvAccountInfoView(
                tpvInfoView,
                fragment.paymentType == PaymentType.UPI,
                fragment.paymentType == PaymentType.UPI
            )
        }
    }

    /**
     * Null lists are ignored, so the adapter keeps its previous SKU offers.
     */
    private fun onSKUOfferListAdapter(skuOffers: ArrayList<Any?>?) {
        skuOffers?.let { fragment.netBankingAdapter?.setSkuOfferListData(skuOffers) }
    }

}
