/*
 * Runs the screen for paying with a wallet, UPI, Amazon Pay or EMI option that asks for a phone
 * number or UPI ID. onCreate reads the PaymentModel from the arguments. onCreateView then binds
 * the views, gets an activity-scoped CheckoutViewModel for offers and charges, builds a
 * WalletViewModel from that model, and registers observers that push view-model state back into
 * the views. The phone field, the verify link and the Play Services hint picker feed numbers into
 * WalletViewModel. A tap on pay may open a mandate sheet first, then calls submitPayment, which
 * fills the chosen option and hands it to SdkUiInitializer.apiLayer.updatePaymentState.
 * walletViewModel is created only in onCreateView, so every walletViewModel call made before that,
 * or when creation was skipped, does nothing.
 */
package com.payu.ui.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.UPIOption
import com.payu.base.models.WalletOption
import com.payu.commonui.utils.CommonUIViewUtils
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.HorizontalAdapter
import com.payu.ui.model.managers.NetworkManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.MandateSheetBinder
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.WalletViewModel
import com.payu.ui.viewmodel.WalletViewModelFactory

/**
 * Acts as its own click and focus listener; onClick and onFocusChange tell the sources apart by
 * view id.
 */
class WalletFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Used as the tag for both the MandateSheetBinder and the bottom sheet shown on pay.
     */
    val fragmentTag: String = WalletFragment::class.java.simpleName
    /**
     * Passed to startIntentSenderForResult in requestPhoneHint and matched in onActivityResult, so
     * both places must use this same value.
     */
    private val hintRequestCode = 1000
    /**
     * Null when the "paymentModel" argument is missing; charges are then updated with null charge
     * and GST values, and the view-model factory gets an empty map.
     */
    var paymentModel: PaymentModel? = null
    var walletViewModel: WalletViewModel? = null
    var offerViewModel: CheckoutViewModel? = null
    var walletIcon: ImageView? = null
    var walletName: TextView? = null
    var siSummaryTitle: TextView? = null
    var offerTitle: TextView? = null
    var siSummaryTitleLayout: ConstraintLayout? = null
    var offerDetails: TextView? = null
    var removeOfferButton: TextView? = null
    var changeOfferLayout: ConstraintLayout? = null
    var horizontalRecycler: RecyclerView? = null
    var offerDiscount: TextView? = null
    var phoneNumberLayout: View? = null
    var footerWalletName: TextView? = null
    var phoneNumberLabel: TextView? = null
    var phoneEditText: EditText? = null
    var verifyNumberText: TextView? = null
    var verifyProgressBar: ProgressBar? = null
    var phoneText: String = ""
    var verifiedIcon: ImageView? = null
    var verifiedText: TextView? = null
    var walletFooterLayout: LinearLayout? = null
    var payButton: Button? = null
    var gpayMessageLayout: RelativeLayout? = null
    var saveCardSwitchLayout: RelativeLayout? = null
    var saveCardCheckBox: CheckBox? = null
    var offerAppliedView: TextView? = null
    var tpvAccountOptionsLayout: ConstraintLayout? = null
    var tpvInfoText: TextView? = null
    var recommendedOptionsList: RecyclerView? = null
    var consentText: TextView? = null
    /**
     * Replaced in onCreateView by the view model's recommendedItems, and HorizontalAdapter is
     * built over that same reference.
     */
    var adapterItems: ArrayList<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getSerializable returns null for a missing key, which the nullable cast keeps as
            // null.
            paymentModel = it.getSerializable("paymentModel") as PaymentModel?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_wallet, container, false)
        walletName = view.findViewById(R.id.tvWalletName)
        phoneNumberLabel = view.findViewById(R.id.tvPhoneNumberLabel)
        verifyNumberText = view.findViewById(R.id.tvVerifyNumber)
        verifiedText = view.findViewById(R.id.tvVerifiedText)
        offerAppliedView = view.findViewById(R.id.tvOfferAppliedView)
        footerWalletName = view.findViewById(R.id.tvFooterWalletName)
        payButton = view.findViewById(R.id.btnPay)
        walletFooterLayout = view.findViewById(R.id.llWalletFooter)
        walletIcon = view.findViewById(R.id.ivWallet)
        val saveWalletSwitch = view.findViewById<SwitchCompat>(R.id.switchSaveWallet)
        verifyProgressBar = view.findViewById(R.id.pbVerify)
        verifiedIcon = view.findViewById(R.id.ivVerified)
        phoneNumberLayout = view.findViewById(R.id.rlPhoneNumber)
        phoneEditText = view.findViewById(R.id.etPhone)
        siSummaryTitle = view.findViewById(R.id.tv_si_summary_title)
        siSummaryTitleLayout = view.findViewById(R.id.tv_si_summary_title_layout)
        offerTitle = view.findViewById(R.id.tvOfferTitle)
        offerDetails = view.findViewById(R.id.tvOfferDetails)
        removeOfferButton = view.findViewById(R.id.tvRemoveOfferButton)
        changeOfferLayout = view.findViewById(R.id.changeOfferOption)
        offerDiscount = view.findViewById(R.id.tvOfferDisc)
        saveCardSwitchLayout = view.findViewById(R.id.rlSwitchSaveCard)
        saveCardCheckBox = view.findViewById(R.id.switchSaveCard)
        removeOfferButton?.setOnClickListener(this)
        offerDetails?.setOnClickListener(this)
        phoneEditText?.onFocusChangeListener = this
        verifyNumberText?.setOnClickListener(this)
        payButton?.setOnClickListener(this)
        gpayMessageLayout = view.findViewById(R.id.rlGpayMessage)
        tpvAccountOptionsLayout = view.findViewById(R.id.tpvAccountOptions)
        tpvInfoText = view.findViewById(R.id.tvTpvInfo)
        // Looked up inside the recommendedOption container, so it stays null when that container
        // is absent.
        recommendedOptionsList =
            view.findViewById<ConstraintLayout>(R.id.recommendedOption)
                ?.findViewById(R.id.rvrecommendedoptions)
        // The pay button takes the configured primary and text colours, with a colour resource
        // passed along for the background.
        ViewUtils.updateBackgroundColor(
            requireContext(), payButton, SdkUiInitializer.apiLayer?.config?.primaryColor,
            R.color.one_payu_colorPrimary
        )
        ViewUtils.updateButtonTextColor(payButton, SdkUiInitializer.apiLayer?.config?.baseTextColor)
        // Every edit sends the whole current text to the view model, not just the changed part.
        phoneEditText?.doAfterTextChanged {
            walletViewModel?.onPhoneNumberChanged(it.toString())
        }
        consentText = view.findViewById(R.id.tv_consent_text)
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity; a detached fragment throws here.
        offerViewModel = activity?.let {
            ViewModelProvider(it)[CheckoutViewModel::class.java]
        } ?: throw Exception("Invalid Activity")
        // With a selected offer that carries a discounted total, the charges are recomputed from
        // that total and marked as applied to the user; otherwise only the option's extra charge
        // and GST are passed.
        if (InternalConfig.selectedOfferInfo?.totalDiscountedAmount != null){
            offerViewModel?.updateCharges(InternalConfig.selectedOfferInfo?.totalDiscountedAmount,paymentModel?.paymentOption?.additionalCharge,
                gstPercentage = paymentModel?.paymentOption?.gstPercentageValue,
                appliedToUser = true)
        }else{
            offerViewModel?.updateCharges(additionalCharge = paymentModel?.paymentOption?.additionalCharge,
                gstPercentage = paymentModel?.paymentOption?.gstPercentageValue)
        }
        // Only argument the factory receives; holds "paymentModel" only when one was read in
        // onCreate.
        val hashMap: HashMap<String, Any?> = HashMap()
        paymentModel?.let {
            hashMap["paymentModel"] = it
        }
        // When the activity is finishing or destroyed, walletViewModel stays null and none of its
        // observers below are registered.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            walletViewModel =
                ViewModelProvider(
                    this@WalletFragment,
                    WalletViewModelFactory(requireActivity().application, hashMap)
                ).get(WalletViewModel::class.java)
        }
        // For a WALLET option the label becomes "L3 WALLET"; with no payment type the template
        // gives "L3 null".
        offerViewModel?.setPaymentTypeLabel("L3 ${paymentModel?.paymentOption?.paymentType}")
        phoneEditText?.requestFocus()
        // Tells the view model about the focus directly rather than waiting for onFocusChange.
        walletViewModel?.onPhoneFocusChanged(true)
        // Observers use viewLifecycleOwner so they stop with the view. WalletLiveDataObserver gets
        // the codes 0 to 29 and WalletValueObserver the codes 0 to 5, each code used once per
        // class.
        walletViewModel?.showPaymentOption?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,20))
        walletViewModel?.walletNameText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,3))
        walletViewModel?.walletIconUrl?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,14))
        walletViewModel?.phoneNumberLabelText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,22))
        walletViewModel?.progressBarVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,23))
        walletViewModel?.verifiedIconVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,24))
        walletViewModel?.verifyButtonVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,25))
        walletViewModel?.saveWalletVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,26))
        walletViewModel?.payButtonEnabled?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,27))
        walletViewModel?.footerVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,28))
        walletViewModel?.footerWalletNameText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,29))
        walletViewModel?.phoneNumberError?.observe(viewLifecycleOwner, WalletValueObserver(this,0))
        walletViewModel?.gpayMessageVisibility?.observe(viewLifecycleOwner, WalletValueObserver(this,1))
        walletViewModel?.phoneInputEnabled?.observe(viewLifecycleOwner, WalletValueObserver(this,2))
        walletViewModel?.phoneLayoutBackground?.observe(viewLifecycleOwner, WalletValueObserver(this,3))
        walletViewModel?.siSummaryTitleText?.observe(viewLifecycleOwner, WalletValueObserver(this,4))
        walletViewModel?.siSummaryVisibility?.observe(viewLifecycleOwner, WalletValueObserver(this,5))
        walletViewModel?.showPhoneHint?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,0))
        walletViewModel?.hideKeyboard?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,1))
        walletViewModel?.phoneNumberMaxLength?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,2))
        walletViewModel?.phoneNumberLiveData?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,4))
        walletViewModel?.verifiedTextVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,5))
        walletViewModel?.tpvVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,6))
        walletViewModel?.verifyButtonText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,7))
        walletViewModel?.verifyButtonEnabled?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,8))
        walletViewModel?.offerAppliedText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,9))
        walletViewModel?.tpvInfo?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,10))
        walletViewModel?.consentInfo?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,11))
        walletViewModel?.recommendedVisibility?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,12))
        // These two come from the activity-scoped CheckoutViewModel but are still tied to this
        // fragment's view lifecycle.
        offerViewModel?.offerDetailsVisibility?.observe(viewLifecycleOwner,  WalletLiveDataObserver(this,13))
        offerViewModel?.offerRemoved?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,15))
        walletViewModel?.paymentOptionUnavailable?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,16))
        walletViewModel?.showLoader?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,17))
        walletViewModel?.errorText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,18))
        walletViewModel?.snackbarText?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,19))
        offerViewModel?.bottomSheetEvent?.observe(viewLifecycleOwner, WalletLiveDataObserver(this,21))
        // The save switch is shown and pre-checked only when both quick-pay flags are on and the
        // payment is not an SI transaction; otherwise it is hidden and unchecked, so submitPayment
        // receives false.
        if (InternalConfig.isQuickPayEnabled && InternalConfig.isQuickPayBottomSheetEnabled && !Utils.isSiTxn()) {
            saveCardSwitchLayout?.visibility = View.VISIBLE
            saveCardCheckBox?.isChecked = true
        } else {
            saveCardSwitchLayout?.visibility = View.GONE
            saveCardCheckBox?.isChecked = false
        }
        // Inside apply, recommendedItems and onInstrumentItemClick resolve to the WalletViewModel.
        walletViewModel?.apply {
            adapterItems = this.recommendedItems
            horizontalRecycler = view.findViewById<RecyclerView>(R.id.list)
            horizontalRecycler?.layoutManager= LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A tapped item is forwarded only when it is a PaymentOption; any other item type is
            // ignored.
            horizontalRecycler?.adapter = HorizontalAdapter(adapterItems){ item ->
                (item as? PaymentOption)?.let { onInstrumentItemClick(it) }
            }
            // The list starts hidden whatever its contents are.
            horizontalRecycler?.visibility = View.GONE
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Turns off the layout security that onAttach may have turned on.
        CommonUIViewUtils.updateLayoutSecurity(requireActivity(), false)
    }

    /**
     * Function call to update the layout as per security config
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Protection is on only when isProtectedScreen is exactly true; a missing apiLayer or
        // config gives false.
        CommonUIViewUtils.updateLayoutSecurity(
            requireActivity(),
            SdkUiInitializer.apiLayer?.config?.isProtectedScreen == true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result of the phone hint picker is handled here.
        if (requestCode == hintRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credential =
                    data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                // For a picked id "+447700900123", trimming and takeLast(10) store "7700900123";
                // ids shorter than ten characters are kept whole. The stored value is then run
                // through the same path as a typed number. With RESULT_OK but no usable
                // credential, hintPending is left unchanged.
                if (credential != null && credential.id.isNotEmpty()) {
                    walletViewModel?.apply {
                        hintPending = false
                        // Keep only the last ten digits of the picked number
                        phoneNumberLiveData.value = credential.id.trim().takeLast(10)
                        onPhoneNumberChanged(phoneNumberLiveData.value)
                    }
                }
            } else {
                // A cancelled picker or a result without data clears both the pending flag and the
                // hint request.
                walletViewModel?.hintPending = false
                walletViewModel?.showPhoneHint?.value = false
            }
        }
    }

    override fun onFocusChange(mView: View?, hasFocus: Boolean) {
        // Only the phone field's focus changes reach the view model.
        if (mView?.id == R.id.etPhone) {
            walletViewModel?.onPhoneFocusChanged(hasFocus)
        }
    }

    /**
     * Asks Play Services for a phone-number hint picker and starts it with hintRequestCode; the
     * picked number comes back through onActivityResult. Does nothing when there is no view model
     * or context, and a failed launch is only printed.
     */
    fun requestPhoneHint() {
        if (walletViewModel != null && context != null) {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val credentialsOptions = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            val credentialsClient =
                requireContext()?.let {
                    Credentials.getClient(it, credentialsOptions)
                }
            val intent = credentialsClient?.getHintPickerIntent(hintRequest)
            try {
                startIntentSenderForResult(
                    intent!!.intentSender,
                    hintRequestCode,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    fun submitPayment(saveCard: Boolean) {
        // The analytics event is logged only when there is an option and the activity is not
        // finishing.
        val paymentOption = walletViewModel?.paymentOption
        paymentOption?.let {
            if (activity != null && !requireActivity().isFinishing) {
                AnalyticsUtils.logMakePaymentEvent(
                    requireActivity().applicationContext,
                    it,
                    "L3 " + it.paymentType,
                    "New VPA"
                )
            }
        }
        walletViewModel?.let { viewModel ->
            val enteredText = phoneEditText?.text.toString()
            // The rest runs only when MultipleClickHandler.isSafeOnClickListener returns true,
            // which keeps rapid repeat taps from submitting twice.
            if (MultipleClickHandler.isSafeOnClickListener()) {
                val phoneNumber = enteredText.trim()
                // Reports the option as unavailable instead of submitting when the view model has
                // none.
                if (viewModel.paymentOption == null) {
                    viewModel.paymentOptionUnavailable.value = true
                    return
                }
                val paymentType: PaymentType? = viewModel.paymentType
                val paymentDetails: PaymentFlowState? = viewModel.paymentFlowState
                // Each branch writes the trimmed input into the option, then passes
                // updatePaymentState a payment model built from the option and flow state plus a
                // toolbar built from its additional charge; any other payment type does nothing.
                when (paymentType) {
                    PaymentType.AMAZONPAY -> {
                        // The cast assumes the Amazon Pay option is a WalletOption.
                        val option = viewModel.paymentOption as WalletOption
                        option.phoneNumber = phoneNumber
                        SdkUiInitializer.apiLayer?.updatePaymentState(
                            Utils.getPaymentModel(option, paymentDetails),
                            ViewUtils.getToolbar(viewModel.appContext, option.additionalCharge)
                        )
                    }

                    PaymentType.UPI -> {
                        val option = viewModel.paymentOption
                        // A UPI type whose option is not a UPIOption shows the try-another-payment
                        // error and stops.
                        if (option !is UPIOption) {
                            viewModel.showError(
                                viewModel.appContext.getString(R.string.payu_please_try_another_payment)
                            )
                            return
                        }
                        // Comes from the quick-pay checkbox, so it is false whenever the switch
                        // was hidden.
                        option.shouldSaveCard = saveCard
                        // The '@' check is made on the untrimmed text: " name@bank " is stored as
                        // the VPA "name@bank", while "9876543210" becomes the phone number
                        // together with fixed bankCode and pg parameters.
                        if (enteredText.contains('@', false)) {
                            option.vpa = phoneNumber
                        } else {
                            val otherParams = HashMap<String, String>()
                            otherParams.put("bankCode", "TEZOMNI")
                            otherParams.put("pg", "UPI")
                            option.phoneNumber = phoneNumber
                            option.otherParams = otherParams
                        }

                        SdkUiInitializer.apiLayer?.updatePaymentState(
                            Utils.getPaymentModel(option, paymentDetails),
                            ViewUtils.getToolbar(viewModel.appContext, option.additionalCharge)
                        )
                    }

                    PaymentType.EMI -> {
                        // The cast assumes the EMI option is an EMIOption.
                        val option = viewModel.paymentOption as EMIOption
                        option.phoneNumber = phoneNumber
                        SdkUiInitializer.apiLayer?.updatePaymentState(
                            Utils.getPaymentModel(option, paymentDetails),
                            ViewUtils.getToolbar(
                                viewModel.appContext,
                                option.additionalCharge
                            )
                        )
                    }

                    PaymentType.WALLET -> {
                        val option = viewModel.paymentOption
                        option?.phoneNumber = phoneNumber
                        // Null-safe calls here keep this branch from submitting when the option or
                        // the built model is null.
                        val paymentModel = option?.let { Utils.getPaymentModel(it, paymentDetails) }
                        paymentModel?.let {
                            SdkUiInitializer.apiLayer?.updatePaymentState(paymentModel,
                                ViewUtils.getToolbar(viewModel.appContext, option.additionalCharge)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onClick(mView: View?) {
        if (mView?.id == R.id.tvVerifyNumber) {
            // Focus moves to the phone layout before the connectivity check.
            phoneNumberLayout?.requestFocus()
            // Offline, the no-internet snackbar is shown and the number is not resent.
            if (!ViewUtils.isInternetAvailable(requireContext())) {
                showNoInternetSnackBar()
                return
            }
            ViewUtils.dismissSnackBar()
            if (walletViewModel != null) {
                // Sends the field's current text again so the view model re-checks it.
                walletViewModel?.onPhoneNumberChanged(phoneEditText?.text.toString())
            }
        } else if (mView?.id == R.id.btnPay) {
            if (ViewUtils.isInternetAvailable(requireContext())) {
                ViewUtils.dismissSnackBar()
                val transactionDetails = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams
                // For a pre-auth SI transaction, payment waits for the mandate sheet. Proceed
                // submits and disables pay, and cancel turns pay back on. Otherwise the payment is
                // submitted at once and the tapped button is disabled.
                if (transactionDetails != null && transactionDetails.isPreAuthTxn) {
                    val childFragmentManager = childFragmentManager
                    val mandateSheetBinder = MandateSheetBinder(
                        childFragmentManager,
                        fragmentTag
                    )
                    mandateSheetBinder.proceedListener = View.OnClickListener {
                        submitPayment(saveCardCheckBox?.isChecked == true)
                        payButton?.isEnabled = false
                    }
                    mandateSheetBinder.cancelListener = {
                        payButton?.isEnabled = true
                    }
                    val roundedCornerBottomSheet =
                        RoundedCornerBottomSheet.newInstance(R.layout.upi_otm_details_bottom_sheet)
                    roundedCornerBottomSheet.setListener(mandateSheetBinder)
                    roundedCornerBottomSheet.show(childFragmentManager, fragmentTag)
                } else {
                    submitPayment(saveCardCheckBox?.isChecked == true)
                    mView.isEnabled = false
                }
                // Runs right after the tap, whether the sheet was shown or the payment submitted,
                // and also turns off screen protection.
                CommonUIViewUtils.updateLayoutSecurity(requireActivity(), false)
            } else showNoInternetSnackBar()
        } else if (mView?.id == R.id.tvRemoveOfferButton) {
            // Removing an offer goes through the same double-tap guard as submitPayment.
            if (MultipleClickHandler.isSafeOnClickListener()) {
                offerViewModel?.showChangeOfferView(false)
            }
        }else if (mView?.id == R.id.tvOfferDetails) {
            offerViewModel?.showOfferDetails(true)
        }
    }

    fun showNoInternetSnackBar() {
        // Registers the network receiver on the application context before showing the snackbar.
        NetworkManager.registerReceiver(requireContext().applicationContext)
        ViewUtils.showSnackBar(
            requireContext().resources.getString(R.string.payu_no_internet_connection),
            R.drawable.payu_no_internet, requireActivity()
        )
    }
}
