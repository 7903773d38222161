/*
 * Holds the checkout's state as LiveData that CheckoutActivity and its fragments observe, and acts
 * on the payer's choices. setPaymentOptions, fed through CheckoutViewModelCallback, fills the
 * option lists, the header amount, the TPV and SI rows and the vault login state. The select
 * methods then either pay at once through the API layer's updatePaymentState, ask for more
 * (load-and-pay, the SI account) or open a screen by posting a fragment on fragmentData. Offers go
 * from selectOffer and fetchOfferValidation to onValidateOfferResponse, which stores the result in
 * InternalConfig. The update methods recompute headerAmountData from the payment params' amount,
 * that stored discount and any charges.
 */
package com.payu.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.ErrorResponse
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PayUBeneficiaryDetail
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOffer
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.SodexoCardOption
import com.payu.checkoutpro.utils.CheckoutProUtils
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.OffersUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.fragments.BottomSheetHostFragment
import com.payu.ui.view.fragments.EmiFragment
import com.payu.ui.view.fragments.PaymentMethodsFragment
import com.payu.ui.view.fragments.WalletFragment

/** The checkout screen's state, shared by CheckoutActivity and its fragments. */
class CheckoutViewModel(application: Application) : AndroidViewModel(application), OnValidateOfferListener {
    /**
     * The application context is kept for strings, preferences and analytics, because this view
     * model is shared across the activity's fragments.
     */
    val applicationContext: Context = application.applicationContext

    /** The intent extras the checkout started with. */
    var intentExtras: Bundle? = null

    /** When the checkout started (ms). */
    val startTime = MutableLiveData<Long>()
    val progressData = MutableLiveData<Boolean>()

    val quickOptionsData = MutableLiveData<ArrayList<PaymentMode>?>()
    val otherOptionsData = MutableLiveData<ArrayList<PaymentMode>?>()
    val recommendedOptionsData = MutableLiveData<ArrayList<PaymentMode>?>()
    val unlockResultData = MutableLiveData<Boolean>()
    val siSummaryData = MutableLiveData<Pair<String?, String>?>()
    val offerSummaryData = MutableLiveData<Triple<String, String, String>?>()
    val phoneNumberData = MutableLiveData<String?>()
    val statusData = MutableLiveData<Any?>()
    val removeOfferData = MutableLiveData<Boolean>()
    val changeOfferData = MutableLiveData<Boolean>()
    val savedOptionsData = MutableLiveData<List<PaymentMode>?>()
    val savedOptionsResultData = MutableLiveData<String?>()
    val tpvAccountData = MutableLiveData<Any?>()
    val tpvInfoData = MutableLiveData<String?>()
    val payButtonData = MutableLiveData<String?>()
    val consentData = MutableLiveData<String?>()
    val offerVisibilityEvent = MutableLiveData<Event<Boolean>>()
    val offerNotAvailableEvent = MutableLiveData<Event<Boolean>>()
    val offerAppliedEvent = MutableLiveData<Event<Boolean>>()
    val offerNotAvailableSheetEvent = MutableLiveData<Pair<Event<Boolean>, Any?>>()
    val errorData = MutableLiveData<Event<ErrorResponse?>>()
    val offerDialogEvent = MutableLiveData<Event<Boolean>>()
    val offerDetailsData = MutableLiveData<Event<Boolean>>()
    val sheetResultData = MutableLiveData<Any?>()
    val selectedOptionData = MutableLiveData<Any?>()
    val headerAmountData = MutableLiveData<Double>()

    /** The streams of FragmentObserver2's cases that have no stream above (the comments name the cases). */
    val paymentExceptionData = MutableLiveData<Pair<Event<Boolean>, String?>>() // 0
    val offerInfoEvent = MutableLiveData<Event<OfferInfo>?>() // 3
    val consentEvent = MutableLiveData<Event<Boolean>>() // 5
    val offersLoadedData = MutableLiveData<Boolean>() // 11
    val noSavedOptionsData = MutableLiveData<Boolean>() // 13
    val logoutData = MutableLiveData<Boolean?>() // 14
    val manageCardsData = MutableLiveData<Boolean>() // 15
    val globalVaultLoginData = MutableLiveData<Boolean>() // 17
    val loadAndPayEvent = MutableLiveData<Pair<Event<Boolean>, SodexoCardOption?>>() // 19
    val upiAppsEvent = MutableLiveData<Event<Boolean?>>() // 20
    val validateOfferEvent = MutableLiveData<Event<Boolean>>() // else

    /** A layout to show as a bottom sheet (RoundedCornerBottomSheet), with its listener. */
    val bottomSheetData = MutableLiveData<Pair<Int, Any?>?>()

    /** A fragment for CheckoutActivity to show, with its back-stack tag. */
    val fragmentData = MutableLiveData<Event<Pair<Fragment, String?>>>()

    /** The SMS OTP read for the card payment (ListenerAdapter), its state and resend timer. */
    val logTag = "CheckoutViewModel"
    val otpText = MutableLiveData<Editable>()
    val otpState = MutableLiveData<Int>()
    var otpTimer: CountDownTimer? = null

    var selectedOption: PaymentOption? = null
    var selectedMode: PaymentMode? = null
    var offerAmount: Double? = null

    /**
     * The amount is read from the payment params on every access. A missing API layer or params,
     * or an amount that is not a number, gives 0.0, so every header total then starts from zero.
     */
    private val amount: Double
        get() = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0

    /** Shows or hides the progress over the screen. */
    fun showProgress(show: Boolean) {
        progressData.value = show
    }

    /** The option lists of the back end's answer (keys quick, other, recommended). */
    fun setPaymentOptions(options: Map<String, ArrayList<PaymentMode>>) {
        quickOptionsData.value = options["quick"]
        otherOptionsData.value = options["other"]
        recommendedOptionsData.value = options["recommended"]
        // The saved options reuse the quick list, which showQuickSavedCvvCard and
        // showPaymentOptions read.
        savedOptionsData.value = options["quick"]
        headerAmountData.value = amount
        // The TPV row is flagged as soon as any user account is known.
        tpvAccountData.value = !InternalConfig.userAccountInfoList.isNullOrEmpty()
        // Without SI params the summary is null. Otherwise its text holds the formatted amount and
        // the start and end dates, recast from yyyy-MM-dd to dd MMM yyyy.
        siSummaryData.value = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams?.let {
            Pair(null, applicationContext.getString(R.string.payu_si_summary, Utils.getFormattedAmount(amount, applicationContext),
                Utils.formatDate(it.paymentStartDate, "yyyy-MM-dd", "dd MMM yyyy"), Utils.formatDate(it.paymentEndDate, "yyyy-MM-dd", "dd MMM yyyy")))
        }
        // The stored vault login (token, phone number): its state, and the consent dialog (shown while none is stored).
        val vault = Utils.getGlobalVaultStoredUserToken(applicationContext)
        phoneNumberData.value = vault.second
        globalVaultLoginData.value = !vault.first.isNullOrEmpty()
        consentEvent.value = Event(true)
    }

    fun trackScreen(screenName: String) = AnalyticsUtils.logData(applicationContext, "Screen", screenName)

    fun loadFragment(fragment: Fragment, tag: String?, args: Bundle?) {
        // Arguments are set before the fragment is posted, and a null bundle leaves the fragment's
        // existing arguments in place.
        args?.let { fragment.arguments = it }
        fragmentData.value = Event(Pair(fragment, tag))
    }

    /** A quick (saved) option pays at once. */
    fun selectQuickOption(mode: PaymentMode) {
        selectedMode = mode
        // A mode with no option details stops here, after selectedMode has already been set.
        val option = mode.optionDetail?.firstOrNull() ?: return
        selectedOption = option
        selectedOptionData.value = option
        // A closed-loop wallet first fetches its balance for the load-and-pay sheet, which pays (FragmentObserver2 case 19).
        if (mode.type == PaymentType.CLOSED_LOOP_WALLET) SdkUiInitializer.apiLayer?.refreshQuickOption(0) {
            loadAndPayEvent.value = Pair(Event(true), CheckoutProUtils.sodexoCardOption)
        }
        // A standing instruction by net banking without the payer's bank account first asks for it.
        else if (option.paymentType == PaymentType.NB && Utils.isSiTxn()
            && SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams?.beneficiaryDetail?.beneficiaryAccountNumber == null
        ) loadFragment(BottomSheetHostFragment(), "SI account", null)
        else SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option, null), null)
    }

    /** The SI bank account form's Pay: the selected option pays with the account number typed. */
    fun payWithAccount(accountNumber: String) {
        val si = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams ?: return
        // The account number is put into the beneficiary detail, which is created when absent, so
        // the payment model built next carries it. Without SI params nothing happens, and without
        // a selected option the account is stored but nothing is paid.
        si.beneficiaryDetail = (si.beneficiaryDetail ?: PayUBeneficiaryDetail()).apply { beneficiaryAccountNumber = accountNumber }
        selectedOption?.let { SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(it, null), null) }
    }

    /** The manage icon: the saved-options screen opens (case 15); false at once, so that a new view does not reopen it. */
    fun openSavedOptions() {
        manageCardsData.value = true
        manageCardsData.value = false
    }

    /** The vault logout sheet: a tap on it logs out (case 14). */
    val logoutSheetListener = object : RoundedCornerBottomSheet.OnBottomSheetListener {
        // The whole inflated sheet view is the click target, and the sheet dismisses itself after
        // posting the logout.
        override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) = view.setOnClickListener {
            logoutData.value = true
            bottomSheet.dismiss()
        }
    }

    /** Another option opens the list of its type (L2). */
    fun selectOtherOption(mode: PaymentMode) {
        selectedMode = mode
        // A wallet, UPI or EMI entry with a single option opens its L3 screen at once.
        val single = mode.optionDetail?.singleOrNull()
        // Card tiles always open EmiFragment with initiated_from set to "Cards", whatever their
        // option count. Only the four listed types use the single-option shortcut, and every other
        // mode opens the method list.
        if (mode.type == PaymentType.CARD) loadFragment(EmiFragment(), mode.name, Bundle().apply { putSerializable("initiated_from", "Cards") })
        else if (single != null && mode.type in listOf(PaymentType.WALLET, PaymentType.AMAZONPAY, PaymentType.UPI, PaymentType.EMI)) {
            showWalletScreen(single)
        } else loadFragment(PaymentMethodsFragment(), mode.name, null)
    }

    fun showQuickSavedCvvCard() {
        // statusData receives the number of saved options, or null when none were ever set.
        statusData.value = savedOptionsData.value?.size
    }

    /** Shows the change-offer row (while an offer is picked) or hides it. */
    fun showChangeOfferView(show: Boolean) {
        // The row is asked to show only when a summary exists. Hiding posts offerRemoved as true
        // and showing posts it as false.
        offerVisibilityEvent.value = Event(show && offerSummaryData.value != null)
        offerRemoved.value = !show
    }

    fun showOfferDetails(show: Boolean) {
        offerDetailsData.value = Event(show)
    }

    fun clearOfferSelection() {
        resetOfferValues()
        // resetOfferValues restores the plain header. Dropping the summary as well keeps
        // showChangeOfferView from showing the row until another offer is picked.
        offerSummaryData.value = null
    }

    fun resetOfferValues() {
        InternalConfig.selectedOfferInfo = null
        offerAmount = null
        // offerAmount is null by now, so the header posts the undiscounted amount.
        updateHeaderAmount()
    }

    fun resetGlobalVault() {
        phoneNumberData.value = null
    }

    /** Validates the picked offer again for the selected option. */
    fun applyOffer() {
        val option = selectedOption ?: return
        // The offer category and bank code come from the option's pg and bankCode params, and an
        // otherParams that is not a HashMap is passed on as null.
        val params = option.otherParams as? HashMap<String, Any?>
        fetchOfferValidation(
            Utils.getCategoryForOffer(Utils.getValueFromPaymentOption("pg", params) as String?),
            Utils.getValueFromPaymentOption("bankCode", params) as String?
        )
    }

    fun fetchOfferValidation(category: String?, bankCode: String?) {
        // This view model is the listener, so the answer comes back in onValidateOfferResponse.
        SdkUiInitializer.apiLayer?.validateOfferDetails(category, null, bankCode, null, OffersUtils.getApplicableOfferKey(), this)
    }

    override fun onValidateOfferResponse(offerInfo: OfferInfo?) {
        // A null answer posts an error and leaves the stored offer and header as they were.
        if (offerInfo == null) {
            errorData.value = Event(ErrorResponse("Offer validation failed"))
            return
        }
        InternalConfig.selectedOfferInfo = offerInfo
        offerEventData = offerInfo
        offerAmount = offerInfo.totalInstantDiscount
        // The header with the discount (also while the list, L2, has the answer), then the screens (FragmentObserver2 else).
        updateHeaderAmount(offerInfo.isValid == true, true)
        // Observers are told whether the offer is valid, and validateOfferEvent fires only for a
        // valid one.
        offerAppliedEvent.value = Event(offerInfo.isValid == true)
        if (offerInfo.isValid == true) validateOfferEvent.value = Event(true)
    }

    /** The payer picks an offer (a row of the list's offer section): the user's offer (case 3) and the offer row. */
    fun selectOffer(offer: PaymentOffer) {
        // The picked offer becomes the only entry of a new OfferInfo, which replaces any earlier
        // pick.
        val offerInfo = OfferInfo().apply { paymentOffers = arrayListOf(offer) }
        InternalConfig.userSelectedOfferInfo = offerInfo
        offerInfoEvent.value = Event(offerInfo)
        prepareChangeOfferView()
    }

    /** The header shows the amount less the validated discount (showOffer), or the plain amount. */
    fun updateHeaderAmount(showOffer: Boolean, offerApplied: Boolean) {
        // The discount applies only when both flags hold. For example, an amount of 1000.0 with an
        // offerAmount of 100.0 shows 900.0, and a null offerAmount takes nothing off.
        headerAmountData.value = amount - if (showOffer && offerApplied) offerAmount ?: 0.0 else 0.0
    }

    /**
     * The discount applies exactly when an offer amount is stored.
     */
    fun updateHeaderAmount() = updateHeaderAmount(offerAmount != null, true)

    fun updateHeaderAmounts(amount: Double?, gstAmount: Double?) {
        // The extra amount is raised by its GST percentage and added to the undiscounted base. For
        // example, 1000.0 plus 50.0 at 18 gives 1000 + 50 × 1.18 = 1059.0.
        headerAmountData.value = this.amount + (amount ?: 0.0) * (1 + (gstAmount ?: 0.0) / 100)
    }

    /** The offer of the last validation, for the steps run after it. */
    var offerEventData: OfferInfo? = null

    /** Puts the offer the user picked in the offer row, for showChangeOfferView. */
    fun prepareChangeOfferView() {
        InternalConfig.userSelectedOfferInfo?.paymentOffers?.firstOrNull()?.let {
            // A missing title falls back to the offer key and a missing description to an empty
            // string. The third part, shown as the discount text, is always empty here.
            offerSummaryData.value = Triple(it.title ?: it.offerKey, it.description ?: "", "")
        }
    }

    fun getTpvAccountList(): ArrayList<Any> = InternalConfig.userAccountInfoList ?: ArrayList()

    /** The offer to apply on the EMI/card screen. */
    var selectedOffer: Any? = null

    /**
     * This is the payable base: the amount less the stored offer's instant discount when
     * isOfferApplied, and the plain amount otherwise. A stored offer without a discount takes
     * nothing off.
     */
    private fun payable(isOfferApplied: Boolean) = amount - if (isOfferApplied) InternalConfig.selectedOfferInfo?.totalInstantDiscount ?: 0.0 else 0.0

    /** The header with the option's charge and its GST (flat, plus a percentage of the charge). */
    fun updatePrice(amount: Double? = null, additionalCharge: Double?, gstFlatValue: Double?, gstPercentageValue: Double?, isOfferApplied: Boolean) {
        val charge = additionalCharge ?: 0.0
        // An explicit amount replaces the payable base. GST is a flat part plus a percentage of
        // the charge alone. For example, a base of 900.0, a charge of 20.0, a flat 2.0 and 18%
        // give 900 + 20 + 2 + 3.6 = 925.6.
        headerAmountData.value = (amount ?: payable(isOfferApplied)) + charge + (gstFlatValue ?: 0.0) + charge * (gstPercentageValue ?: 0.0) / 100
    }

    /** The header once an EMI plan (or another option with charges) is chosen. */
    fun updateAmounts(additionalCharge: Double?, gstFlatValue: Double, gstPercentageValue: Double, isEmiSelected: Boolean) =
        updatePrice(null, additionalCharge, gstFlatValue, gstPercentageValue, InternalConfig.selectedOfferInfo?.totalInstantDiscount != null)

    /** The header with the card's fee and tax. */
    fun updateAmount(amount: Double? = null, serviceTax: Double?, serviceFee: Double?, tax: Double?, isOfferApplied: Boolean) {
        // The fee and tax are added as given, unlike the percentage GST in updatePrice.
        headerAmountData.value = (amount ?: payable(isOfferApplied)) + (serviceFee ?: 0.0) + (tax ?: 0.0)
    }

    fun resetAmount(isOfferApplied: Boolean) {
        headerAmountData.value = payable(isOfferApplied)
    }

    /** The L3 offer row: shown while an offer applies to the option (updateCharges); offerRemoved hides it. */
    val offerDetailsVisibility = MutableLiveData<Boolean>()
    val offerRemoved = MutableLiveData<Boolean>()
    val sodexoOptions = MutableLiveData<ArrayList<PaymentMode>>()

    /** A layout for the L3 screen to show as a bottom sheet. */
    val bottomSheetEvent = MutableLiveData<Event<Int>>()

    /** The header amount (or the offer's discounted total) with the option's additional charge and its GST. */
    fun updateCharges(amount: Double? = null, additionalCharge: Double? = null, gstPercentage: Double? = null,
                      appliedToUser: Boolean = false) {
        // The base is the given amount or the undiscounted amount, and the charge carries its GST
        // percentage. For example, 500.0 with a charge of 10.0 at 18% gives 511.8.
        headerAmountData.value = (amount ?: this.amount) + (additionalCharge ?: 0.0) * (1 + (gstPercentage ?: 0.0) / 100)
        offerDetailsVisibility.value = appliedToUser
    }

    fun setPaymentTypeLabel(label: String) = trackScreen(label)

    /** Opens the L3 screen (WalletFragment) where the payer enters the mobile number or UPI ID for option. */
    fun showWalletScreen(option: PaymentOption) = loadFragment(WalletFragment(), "L3 ${option.paymentType}",
        Bundle().apply { putSerializable("paymentModel", Utils.getPaymentModel(option, null)) })

    /** The offer that the last validation returned. */
    val offerValidationData: OfferInfo?
        get() = InternalConfig.selectedOfferInfo

    val defaultSubtitleText: String
        get() = applicationContext.getString(R.string.payu_bnpl_subtitle_default)

    /** A TPV payment goes through the payer's verified bank account: its tiles are net banking and UPI. */
    fun getTpvTiles(): ArrayList<PaymentMode> =
        ArrayList(otherOptionsData.value.orEmpty().filter { it.type == PaymentType.NB || it.type == PaymentType.UPI })

    fun setQuickOptions(quickOptions: ArrayList<PaymentMode>?) {
        quickOptionsData.value = quickOptions
    }

    /** An offer that fits none of the options brings the offer-not-available snack bar. */
    fun setOfferApplicable(applicable: Boolean) {
        // The event carries the inverse: true means the offer fits no option and the snack bar
        // should show.
        offerDialogEvent.value = Event(!applicable)
    }

    fun logoutGlobalVault() {
        // Both stored vault entries are removed from the preferences before the phone number on
        // screen is cleared.
        Utils.getPreferences(applicationContext).edit().remove("gv_token").remove("gv_phone").apply()
        resetGlobalVault()
    }

    /** The pay-later sheet's subtitle names the phone number whose eligibility it shows. */
    fun getSubtitleText(): String? =
        SdkUiInitializer.apiLayer?.payUPaymentParams?.phone?.let { applicationContext.getString(R.string.payu_bnpl_subtitle, it) }

    /**
     * This only logs the tile click, and the activity is used just for its application context.
     */
    fun onPaymentModeClicked(activity: Activity) =
        AnalyticsUtils.logCheckoutL1CTAClickEvent(activity.applicationContext, "Tile", "Recommended Options")

    /** Shows the quick (saved) options again where the recommended tiles had replaced them. */
    fun showPaymentOptions() {
        // Posting the current value again makes observers run once more with the quick list.
        quickOptionsData.value = quickOptionsData.value
        // The unlock tile's result row: the saved options, or "no saved options" (cases 12 and 13).
        unlockResultData.value = true
        noSavedOptionsData.value = savedOptionsData.value.isNullOrEmpty()
    }

    /** Consent to personalised offers given (androidx.datastore.core.L case 4). */
    fun setConsent(consent: Boolean) {
        // Consent is posted as the string "true" or "false".
        consentData.value = consent.toString()
    }
}
