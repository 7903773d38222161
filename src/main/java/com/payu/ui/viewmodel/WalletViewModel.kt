/*
 * Backs the entry screen of one payment option. The constructor reads the PaymentModel from params
 * and derives the option, type and flow state. init then fills the name, icon, label and input
 * length, and Pay starts disabled. Each text change re-validates the entry and toggles Pay and the
 * error, while focus may post showPhoneHint. WalletViewModelFactory exists because the default
 * factory cannot pass the params map to this constructor.
 */
package com.payu.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.R

/**
 * The L3 screen of one option (params["paymentModel"]): the payer enters a mobile number (wallets,
 * cardless EMI) or a UPI ID or mobile number (UPI); Pay is enabled while the entry is valid.
 */
class WalletViewModel(application: Application, params: HashMap<String, Any?>) : AndroidViewModel(application) {
    /**
     * The application context is held rather than an activity, so the view model can outlive a
     * screen without keeping it.
     */
    val appContext: Context = application.applicationContext
    /**
     * A missing key, or null under it, leaves every derived field null. A value of another type
     * makes this cast throw.
     */
    private val paymentModel = params["paymentModel"] as PaymentModel?
    val paymentOption: PaymentOption? = paymentModel?.paymentOption
    val paymentType: PaymentType? = paymentOption?.paymentType
    /**
     * The safe cast turns a flow state of any other type into null instead of throwing.
     */
    val paymentFlowState: PaymentFlowState? = paymentModel?.paymentFlowState as? PaymentFlowState

    /** The phone-number picker is offered once, on the first focus of an empty field. */
    var hintPending = true
    val recommendedItems = ArrayList<Any>()

    val showPaymentOption = MutableLiveData<PaymentOption?>()
    val walletNameText = MutableLiveData<String?>()
    val walletIconUrl = MutableLiveData<String?>()
    val phoneNumberLabelText = MutableLiveData<String>()
    val progressBarVisibility = MutableLiveData<Int>()
    val verifiedIconVisibility = MutableLiveData<Int>()
    val verifyButtonVisibility = MutableLiveData<Int>()
    val saveWalletVisibility = MutableLiveData<Int>()
    val payButtonEnabled = MutableLiveData<Boolean>()
    val footerVisibility = MutableLiveData<Int>()
    val footerWalletNameText = MutableLiveData<String?>()
    val phoneNumberError = MutableLiveData<String?>()
    val gpayMessageVisibility = MutableLiveData<Int>()
    val phoneInputEnabled = MutableLiveData<Boolean>()
    val phoneLayoutBackground = MutableLiveData<Int>()
    val siSummaryTitleText = MutableLiveData<String?>()
    val siSummaryVisibility = MutableLiveData<Int>()
    val showPhoneHint = MutableLiveData<Boolean>()
    val hideKeyboard = MutableLiveData<Boolean>()
    val phoneNumberMaxLength = MutableLiveData<Int>()
    val phoneNumberLiveData = MutableLiveData<String?>()
    val verifiedTextVisibility = MutableLiveData<Int>()
    val tpvVisibility = MutableLiveData<Int>()
    val verifyButtonText = MutableLiveData<String?>()
    val verifyButtonEnabled = MutableLiveData<Boolean>()
    val offerAppliedText = MutableLiveData<String?>()
    val tpvInfo = MutableLiveData<String?>()
    val consentInfo = MutableLiveData<String?>()
    val recommendedVisibility = MutableLiveData<Int>()
    val paymentOptionUnavailable = MutableLiveData<Boolean>()
    val showLoader = MutableLiveData<Boolean>()
    val errorText = MutableLiveData<String?>()
    val snackbarText = MutableLiveData<String?>()

    /**
     * Fixed at construction. The label, maximum length, validation and hint all branch on it.
     */
    private val isUpi = paymentType == PaymentType.UPI

    init {
        walletNameText.value = paymentOption?.bankName
        footerWalletNameText.value = paymentOption?.bankName
        walletIconUrl.value = paymentOption?.imageURL
        phoneNumberLabelText.value = appContext.getString(if (isUpi) R.string.payu_enter_upi_id_or_number else R.string.payu_enter_mobile_number)
        // UPI allows up to 100 characters so that an ID fits; other types allow a 10-digit mobile
        // number.
        phoneNumberMaxLength.value = if (isUpi) 100 else 10
        // Pay stays off until onPhoneNumberChanged sees a valid entry.
        payButtonEnabled.value = false
    }

    /** A valid mobile number (10 digits from 6), or on UPI a UPI ID (name@handle), enables Pay. */
    fun onPhoneNumberChanged(text: String?) {
        // Null becomes empty and surrounding spaces are dropped, so " 9876543210 " passes.
        val entry = text?.trim().orEmpty()
        // The @ alone switches a UPI entry to the ID check. Without one, the entry is checked as a
        // mobile number, as for every other type.
        val isVpa = isUpi && entry.contains('@')
        // E.g. "name.x@bank" is a valid ID but "name@bank1" is not, because the handle is letters
        // only. "9876543210" is a valid number, but "5876543210" is not, because the first digit
        // must be 6 to 9.
        val valid = if (isVpa) entry.matches(Regex("[\\w.-]+@[A-Za-z]+")) else entry.matches(Regex("[6-9]\\d{9}"))
        payButtonEnabled.value = valid
        // The number error waits for 10 characters, so "98765" shows none while "5876543210" does.
        // ID entries never get this error.
        errorText.value = if (!valid && !isVpa && entry.length >= 10) appContext.getString(R.string.payu_invalid_mobile_number) else null
        // A valid entry closes the keyboard; an invalid one leaves it as it is.
        if (valid) hideKeyboard.value = true
    }

    /** The first focus of the empty field offers the phone-number picker (not for a UPI ID). */
    fun onPhoneFocusChanged(hasFocus: Boolean) {
        // Skipped for UPI, while a hint is already posted as true, and once the field holds text.
        if (hasFocus && hintPending && !isUpi && showPhoneHint.value != true && phoneNumberLiveData.value.isNullOrEmpty()) {
            showPhoneHint.value = true
        }
    }

    fun onInstrumentItemClick(option: PaymentOption) {
        showPaymentOption.value = option
    }

    fun showError(message: String) {
        snackbarText.value = message
    }
}

/** Makes the WalletViewModel of a screen from its params (key "paymentModel"). */
class WalletViewModelFactory(private val application: Application, private val params: HashMap<String, Any?>) :
    ViewModelProvider.Factory {
    /**
     * Builds a new WalletViewModel from the stored application and params on each call. The
     * unchecked cast to T relies on modelClass being WalletViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WalletViewModel(application, params) as T
}
