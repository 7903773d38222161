/*
 * Builds the card-payment screen from three view models: CheckoutViewModel and EmiViewModel are
 * shared with the activity, while CardViewModel belongs to this fragment. onViewCreated binds the
 * views and wires each LiveData to a numbered case of EmiFragmentObserver, FragmentUpdateObserver
 * or StyleObserver. It also attaches a CardInputWatcher to each of the three card fields; each
 * watcher reports changes through onFieldTextChanged to CardViewModel. The EMI switch hands a plan
 * list to EmiViewModel, and the pay button gives CardViewModel either the chosen plan or null.
 */
package com.payu.ui.view.fragments

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentType
import com.payu.nfc.view.NFCActivity
import com.payu.ui.R
import com.payu.ui.model.adapters.EmiTenuresAdapter
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.CardInputWatcher
import com.payu.ui.viewmodel.CardViewModel
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.EmiViewModel

/**
 * The card screen (opened from the Cards option or an EMI bank, arguments initiated_from, emiBank): card number, expiry
 * and CVV, and paying in EMI with a plan of the checkout's EMI options (the bank's). Bound by EmiFragmentObserver,
 * FragmentUpdateObserver and StyleObserver.
 */
class EmiFragment : Fragment(), RoundedCornerBottomSheet.OnBottomSheetListener, FieldTextListener {
    var checkoutViewModel: CheckoutViewModel? = null
    var emiViewModel: EmiViewModel? = null
    var viewModel: CardViewModel? = null

    var tenuresAdapter: EmiTenuresAdapter? = null
    /**
     * Read lazily by the tenures adapter through the lambda given at construction, so replacing
     * the list needs no new adapter.
     */
    var emiOptionList: ArrayList<EMIOption>? = null
    var selectedOption: EMIOption? = null
    var additionalCharge: Double? = null
    var gstFlatValue: Double? = null
    var gstPercentageValue: Double? = null
    var isOfferEnabled = false
    var isEmiCalculable = true
    var serviceTax: Double? = null
    var tax: Double? = null
    var serviceFee: Double? = null
    var viewTreeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var mErrorBottomSheet: RoundedCornerBottomSheet? = null
    /**
     * Cleared by AnimationListenerAdapter when the tooltip's fade-out ends.
     */
    var mHidingTooltipInProgress = false
    val ANIMATION_DURATION = 300L

    /**
     * Reading this lateinit field before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editField: EditText
    var etCardCvv: EditText? = null
    var emiSwitch: CompoundButton? = null
    var titleText: TextView? = null
    var cardLayout: View? = null
    var ivCardSchemeLayout: ImageView? = null
    var tvCardNumberError: TextView? = null
    var tenureContainer: View? = null
    var tenureLabel: TextView? = null
    var tenureValue: TextView? = null
    var errorContainer: View? = null
    var errorText: TextView? = null
    var loaderView: View? = null
    var submitButton: View? = null
    var footerContainer: View? = null
    var footerText: TextView? = null
    var clOfferContainer: View? = null
    var tvOffersCount: TextView? = null
    var llShowSelectedOffer: TextView? = null
    var tvOfferDisclaimer: View? = null

    // Views of bindings this screen does not register (the observers' other cases).
    var toggleGroup: View? = null
    var bannerView: View? = null
    var strokeView: View? = null
    var infoView: View? = null
    var warningContainer: View? = null
    var warningText: TextView? = null
    var inputLayout: View? = null
    var offerText: TextView? = null
    var hintText: TextView? = null
    var bottomLayout: View? = null
    var discountView: TextView? = null
    var couponLayout: View? = null
    var couponText: TextView? = null
    var parentView: View? = null
    var overlayView: View? = null
    var touchInterceptView: View? = null
    var ivTenureToolTip: View? = null
    var ivCardTypeToolTip: View? = null
    var tvSelectedPlanText: TextView? = null
    var tvCardCvvInfoError: TextView? = null
    var clEnterNumberContainer: View? = null
    var tvPlanLabel: TextView? = null
    var clTaxBreakupHeader: View? = null
    /**
     * Set to GONE by AnimationListenerAdapter at the end of the hide animation.
     */
    var llCvvTooltip: View? = null
    var rlCardImageContainer: View? = null
    var tvBankDown: TextView? = null
    var bankDetailsLayout: View? = null
    var bankDetailsDivider: View? = null
    var ivBankLogo: View? = null
    var cardDetailsLayout: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_emi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val checkout = ViewModelProvider(requireActivity())[CheckoutViewModel::class.java]
        val emi = ViewModelProvider(requireActivity())[EmiViewModel::class.java]
        // Scoped to this fragment, so each new card screen starts a fresh CardViewModel. The
        // checkout and EMI view models belong to the activity and are shared, for example with
        // EmiSelectionFragment.
        val card = ViewModelProvider(this)[CardViewModel::class.java]
        checkoutViewModel = checkout
        emiViewModel = emi
        viewModel = card
        // The layout must contain et_add_card; a missing view fails here with a
        // NullPointerException.
        editField = view.findViewById(R.id.et_add_card)!!
        etCardCvv = view.findViewById(R.id.etCardCvv)
        emiSwitch = view.findViewById(R.id.emiSwitch)
        titleText = view.findViewById(R.id.tvCardNumberLabel)
        cardLayout = view.findViewById(R.id.clCardNumber)
        ivCardSchemeLayout = view.findViewById(R.id.ivCardScheme)
        tvCardNumberError = view.findViewById(R.id.tvCardNumberError)
        tenureContainer = view.findViewById(R.id.tenureContainer)
        tenureLabel = view.findViewById(R.id.tvTenureLabel)
        tenureValue = view.findViewById(R.id.tvTenureValue)
        errorContainer = view.findViewById(R.id.errorContainer)
        errorText = view.findViewById(R.id.tvEmiError)
        loaderView = view.findViewById(R.id.pbEmi)
        submitButton = view.findViewById(R.id.btnPay)
        footerContainer = view.findViewById(R.id.footerContainer)
        footerText = view.findViewById(R.id.tvFooter)
        clOfferContainer = view.findViewById(R.id.clOfferContainer)
        tvOffersCount = view.findViewById(R.id.tvOffersCount)
        llShowSelectedOffer = view.findViewById(R.id.llShowSelectedOffer)
        tvOfferDisclaimer = view.findViewById(R.id.tvOfferDisclaimer)
        tenuresAdapter = EmiTenuresAdapter({ emiOptionList }, PaymentModeClickHandler(this, 0))
        view.findViewById<RecyclerView>(R.id.rvTenures)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = tenuresAdapter
        }

        val owner = viewLifecycleOwner
        // The number given to each observer selects the case it runs for that LiveData, so
        // changing a number changes what the screen does with that data.
        emi.tenuresVisible.observe(owner, EmiFragmentObserver(this, 2))
        emi.emiOptionsData.observe(owner, EmiFragmentObserver(this, 5))
        // A second observer on the same data refreshes the tenure list on each new options value.
        emi.emiOptionsData.observe(owner) { tenuresAdapter?.notifyDataSetChanged() }
        emi.calculateEvent.observe(owner, EmiFragmentObserver(this, 11))
        emi.errorData.observe(owner, EmiFragmentObserver(this, 15))
        emi.loading.observe(owner, EmiFragmentObserver(this, 22))
        emi.footerText.observe(owner, EmiFragmentObserver(this, 24))
        card.cardNumberError.observe(owner, FragmentUpdateObserver(this, 4))
        card.errorSheet.observe(owner, FragmentUpdateObserver(this, 5))
        card.cardScheme.observe(owner, FragmentUpdateObserver(this, 8))
        card.cvvMaxLength.observe(owner, FragmentUpdateObserver(this, 24))
        card.showOffers.observe(owner, FragmentUpdateObserver(this, 26))
        card.titleColor.observe(owner, StyleObserver(this, 0))
        card.cardFocused.observe(owner, StyleObserver(this, 1))

        // All three watchers report to this fragment's onFieldTextChanged. The card-number watcher
        // is given a space, where the other two get Char.MIN_VALUE.
        editField.addTextChangedListener(CardInputWatcher(editField, 5, ' ', this))
        view.findViewById<EditText>(R.id.etExpiry)!!.let { it.addTextChangedListener(CardInputWatcher(it, 0, Char.MIN_VALUE, this)) }
        etCardCvv?.addTextChangedListener(CardInputWatcher(etCardCvv, 0, Char.MIN_VALUE, this))
        // Focus changes of the card number go to CardViewModel, whose cardFocused data drives
        // StyleObserver case 1.
        editField.setOnFocusChangeListener { _, hasFocus -> card.onCardFocus(hasFocus) }
        // An EMI bank chosen on the L2 list (initiated_from "EMI"): the screen is in EMI with that bank's plans.
        val bank = arguments?.getSerializable("emiBank") as EMIOption?
        card.initiatedFrom = arguments?.getString("initiated_from") ?: card.initiatedFrom
        // The plan list is the bank's options when a bank was passed. Otherwise it is the option
        // details of the checkout's first EMI type, keeping only EMIOption entries, or null when
        // the checkout has no EMI type.
        emiSwitch?.setOnCheckedChangeListener { _, on ->
            emi.onEmiSwitch(on, bank?.optionList?.filterIsInstance<EMIOption>() ?: checkout.otherOptionsData.value?.firstOrNull { it.type == PaymentType.EMI }?.optionDetail?.filterIsInstance<EMIOption>())
        }
        // Read once from the current otherOptionsData value and not observed, so EMI types that
        // arrive later do not reveal the switch.
        emiSwitch?.visibility = if (checkout.otherOptionsData.value?.any { it.type == PaymentType.EMI } == true) View.VISIBLE else View.GONE
        if (bank != null) {
            // The listener is set before this line, so turning the switch on here, if it was off,
            // calls onEmiSwitch with the bank's plans. Hiding the switch afterwards keeps EMI from
            // being turned off.
            emiSwitch?.isChecked = true
            emiSwitch?.visibility = View.GONE
        }
        // With EMI on and no plan in emi.selectedEmiOption, the click returns without paying. With
        // EMI off, CardViewModel pays with a null plan.
        submitButton?.setOnClickListener { card.pay(if (emiSwitch?.isChecked == true) emi.selectedEmiOption ?: return@setOnClickListener else null) }
        // Setting showOffers at start reaches FragmentUpdateObserver case 26 once the view is
        // started.
        card.showOffers.value = true
        // On a device with NFC a tap reads a contactless card: NFCActivity fills this form (androidx.activity.q kind 21).
        view.findViewById<View>(R.id.tvNfcReadCard)?.let {
            // The NFC read option is shown only when the device has an NFC adapter.
            it.visibility = if (NfcAdapter.getDefaultAdapter(requireContext()) != null) View.VISIBLE else View.GONE
            it.setOnClickListener {
                // The fragment is wrapped and stored in NfcCardForm.waiting before NFCActivity is
                // started.
                com.google.firebase.NfcCardForm.waiting = com.google.firebase.NfcCardForm(this)
                startActivity(Intent(requireContext(), NFCActivity::class.java))
            }
        }
    }

    /**
     * Dispatches on the view id the watcher reports. Any other id, null included, is treated as
     * the CVV field.
     */
    override fun onFieldTextChanged(id: Int?, text: String) {
        when (id) {
            R.id.et_add_card -> viewModel?.onCardNumber(text)
            R.id.etExpiry -> viewModel?.onExpiry(text)
            else -> viewModel?.onCvv(text)
        }
    }

    /**
     * Left empty, so a sheet that uses this fragment as its listener gets no view setup from it.
     */
    override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) {}
}
