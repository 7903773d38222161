/*
 * Holds the card being entered on the card screen and turns each edit into LiveData for the views.
 * onCardNumber keeps only the digits, asks the back end for BIN details when the first six digits
 * change, derives the scheme from the prefix, sets the CVV length and posts a Luhn error once the
 * number is long enough. onExpiry and onCvv fill the same CardOption, selectedPaymentOption, which
 * is the state every method shares. pay checks that option again and hands it, or an EMI plan
 * carrying its details, to the API layer as the payment. resetCardState replaces it with a fresh
 * card.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.CardBinInfo
import com.payu.base.models.CardOption
import com.payu.base.models.CardScheme
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentOption
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.base.models.PaymentType
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

/** The card typed on the card screen: scheme, errors, CVV length, and the payment with it. */
class CardViewModel(application: Application) : AndroidViewModel(application) {
    var selectedPaymentOption: CardOption? = newCard()
    var isBankDown = false
    val isPlaceHolderBank: Boolean? = false

    val cardNumberError = MutableLiveData<String?>()
    val cardScheme = MutableLiveData<CardScheme?>()
    val cvvMaxLength = MutableLiveData<Int?>()
    val errorSheet = MutableLiveData<Int>()
    val showOffers = MutableLiveData<Boolean>()
    val titleColor = MutableLiveData<Int>()
    val cardFocused = MutableLiveData<Boolean>()

    // The card's BIN details (androidx.datastore.core.L cases 7 and 8): binFetchEvent the fetch event, cardNumber the
    // number without its separator cardNumberSeparator, cardOption/k1 the options that carry the BIN info,
    // isSiSupported SI support, hasBinInfo BIN known, binNumber the BIN, initiatedFrom the flow ("Cards", "EMI",
    // "Sodexo"), isCardValid/binMessage/m1/t1 the card's validity, message, payability and error shown,
    // emiSupported/hasEmiTenures/emiTenures/allEmiTenures/eligibleEmiTenures/v the EMI tenures on this card,
    // calculateEmiRequest the EMI calculation asked for it.
    val binFetchEvent = MutableLiveData<Event<Boolean>>()
    val cardNumber get() = selectedPaymentOption?.cardNumber ?: ""
    val cardNumberSeparator = ' '
    /**
     * Callers never get null: a missing option is replaced by a fresh card, which is stored so
     * that later reads see the same object.
     */
    val cardOption get() = selectedPaymentOption ?: newCard().also { selectedPaymentOption = it }
    var k1 = CardOption()
    var isSiSupported = false
    var hasBinInfo = false
    var binNumber: String? = null
    var initiatedFrom: String? = "Cards"
    var isCardValid = true
    var binMessage: String? = null
    var m1 = true
    var t1 = false
    val emiSupported = MutableLiveData<Boolean>()
    val hasEmiTenures = MutableLiveData<Boolean>()
    var emiTenures: ArrayList<EMIOption>? = null
    val allEmiTenures = ArrayList<EMIOption>()
    val eligibleEmiTenures = MutableLiveData<List<PaymentOption>>()
    val v = MutableLiveData<Boolean>()
    val calculateEmiRequest = MutableLiveData<CalculateEmiRequest>()

    fun updateCardScheme(cardBinInfo: CardBinInfo?) {
        // A scheme in the BIN details wins, and without one the scheme comes from the typed
        // prefix.
        cardScheme.value = cardBinInfo?.cardScheme ?: schemeOf(cardNumber)
    }

    fun onCardBinInfo(cardBinInfo: CardBinInfo?) = updateCardScheme(cardBinInfo)

    /** The scheme is one the checkout takes. */
    fun isSchemeSupported(scheme: CardScheme?) = scheme != null

    fun onSchemeNotSupported(scheme: CardScheme?) {
        // The card is marked invalid, and the not-supported message is shown as the card number
        // error.
        isCardValid = false
        cardNumberError.value = getApplication<Application>().getString(R.string.payu_card_not_supported_error)
    }

    /** The CVV length of the scheme that the BIN gave. */
    fun updateCvvLength() {
        cvvMaxLength.value = if (cardScheme.value == CardScheme.AMEX) 4 else 3
    }

    fun applyOffer(offerInfo: OfferInfo?) {
        // The offer goes into the shared InternalConfig, which CheckoutViewModel's payable amount
        // also reads. showOffers follows whether an offer is set.
        InternalConfig.selectedOfferInfo = offerInfo
        showOffers.value = offerInfo != null
    }

    companion object {
        /** The merchant's additional params, sent with the EMI calculation. */
        @JvmStatic
        fun additionalParams(viewModel: CardViewModel) = SdkUiInitializer.apiLayer?.payUPaymentParams?.additionalParams
    }

    /**
     * Every new card is a CARD option with empty BIN info and with pg and bankCode both set to CC.
     * These are the params from which an offer validation takes its category and bank code.
     */
    private fun newCard() = CardOption().apply {
        paymentType = PaymentType.CARD
        cardBinInfo = CardBinInfo()
        otherParams = hashMapOf<String, Any?>("pg" to "CC", "bankCode" to "CC")
    }

    fun resetCardState() {
        selectedPaymentOption = newCard()
        // Clearing the scheme lets the next typed prefix post a scheme again, since onCardNumber
        // posts one only on change.
        cardScheme.value = null
    }

    fun onCardFocus(focused: Boolean) {
        cardFocused.value = focused
        // While the field has focus the title uses the primary colour resource, and otherwise it
        // uses the other colour resource.
        titleColor.value = if (focused) R.color.one_payu_colorPrimary else R.color.payu_color_8f9dbd
    }

    fun onCardNumber(text: String) {
        val card = selectedPaymentOption ?: return
        // Spaces and any other non-digit are dropped, so "4111 1111" is stored as "41111111".
        card.cardNumber = text.filter { it.isDigit() }
        // A new BIN (the first six digits) is asked about at the back end; its answer comes back through L case 7.
        if (card.cardNumber.length >= 6 && card.cardNumber.take(6) != binNumber) {
            // binNumber keeps the last BIN that was asked about, so digits typed after the sixth
            // don't repeat the fetch. The whole number typed so far is sent, not only the BIN.
            binNumber = card.cardNumber.take(6)
            SdkUiInitializer.apiLayer?.fetchBinBaseDetails(card.cardNumber, androidx.datastore.core.L(7, this))
        }
        val scheme = schemeOf(card.cardNumber)
        // Posting only on change stops observers from running again for every digit.
        if (cardScheme.value != scheme) cardScheme.value = scheme
        cvvMaxLength.value = if (scheme == CardScheme.AMEX) 4 else 3
        // The check waits until the number reaches its scheme's length, 15 for AMEX and 16
        // otherwise, so a partly typed number shows no error. From that length on, a failed Luhn
        // check shows the invalid-number message, and a passing one clears the error.
        cardNumberError.value = if (card.cardNumber.length >= (if (scheme == CardScheme.AMEX) 15 else 16) && !luhn(card.cardNumber))
            getApplication<Application>().getString(R.string.payu_invalid_card_number) else null
    }

    /** MM/YY. */
    fun onExpiry(text: String) {
        selectedPaymentOption?.expiryMonth = text.substringBefore("/")
        // The text before the slash is the month, even when the year is incomplete. Only a full
        // five-character MM/YY sets the year, by putting "20" before the two digits after the
        // slash. Anything shorter leaves the year empty, which pay then rejects.
        selectedPaymentOption?.expiryYear = if (text.length == 5) "20" + text.substring(3) else ""
    }

    fun onCvv(text: String) {
        selectedPaymentOption?.cvv = text
    }

    /** Pays with the card, or with the chosen EMI plan on this card; incomplete details show the error sheet. */
    fun pay(emiOption: EMIOption?) {
        val card = selectedPaymentOption ?: return
        // A card passes only when its number passes Luhn (so it has at least 12 digits), a year is
        // set and the CVV has exactly the current maximum length, or 3 when none was set.
        // Otherwise the error sheet layout is posted and nothing is paid.
        if (!luhn(card.cardNumber) || card.expiryYear.isEmpty() || card.cvv.length != (cvvMaxLength.value ?: 3)) {
            errorSheet.value = R.layout.payu_card_error_bottom_sheet
            return
        }
        // With an EMI plan, the typed card details are copied onto that plan and the plan is paid.
        // Without one, the card itself is paid.
        val option = emiOption?.apply {
            cardNumber = card.cardNumber
            expiryMonth = card.expiryMonth
            expiryYear = card.expiryYear
            cvv = card.cvv
            cardBinInfo = card.cardBinInfo
        } ?: card
        SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option, null), null)
    }

    /**
     * Prefixes are tested in this order, and a number matching none gives null. For example,
     * "3712" gives AMEX, "5412" gives MAST and "6521" gives RUPAY, while "36" gives DINR only
     * because no earlier rule takes it.
     */
    private fun schemeOf(number: String) = when {
        number.startsWith("4") -> CardScheme.VISA
        number.startsWith("34") || number.startsWith("37") -> CardScheme.AMEX
        number.length >= 2 && number.substring(0, 2) in listOf("51", "52", "53", "54", "55") -> CardScheme.MAST
        number.startsWith("60") || number.startsWith("65") || number.startsWith("81") || number.startsWith("82") -> CardScheme.RUPAY
        number.startsWith("35") -> CardScheme.JCB
        number.startsWith("36") -> CardScheme.DINR
        else -> null
    }

    /**
     * Digits are read from the right, and every second one (odd index after reversing) is doubled,
     * with 9 taken off when the double exceeds 9; for example 7 becomes 14 and then 5. The number
     * is valid when the total is a multiple of 10, and fewer than 12 digits always fail.
     */
    private fun luhn(number: String) = number.length >= 12 && number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
    }.sum() % 10 == 0
}
