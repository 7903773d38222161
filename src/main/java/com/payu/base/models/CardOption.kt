/*
 * A typed card is a PaymentOption whose CardBinInfo, filled from the card's first digits, gives
 * its network, type and bank. EMIOption adds a tenure to a card, and ImageParam asks for an
 * option's logo.
 */
package com.payu.base.models

/** The card networks the checkout tells apart by the card number. */
enum class CardScheme { MAST, MAES, SMAE, VISA, AMEX, JCB, RUPAY, RUPAYCC, DINR, DISCOVER }

enum class CardType { CC, DC }

/** What the checkout knows about a card from its first digits. */
class CardBinInfo : java.io.Serializable {
    var cardScheme: CardScheme? = null
    var cardCategory: String? = null
    var cardType: CardType? = null
    var gstFlatValue: Double? = null
    var bankCode: String? = null
    var isSiSupported: Boolean = false
    var binNumber: String? = null
    var message: String? = null
    var emiOption: PaymentOption? = null
}

/** A card typed in by the payer. */
open class CardOption : PaymentOption() {
    var cardBinInfo: CardBinInfo? = null
    /**
     * Number, expiry and CVV default to empty text rather than null.
     */
    var cardNumber: String = ""
    var expiryMonth: String = ""
    var expiryYear: String = ""
    var cvv: String = ""
    var bankCode: String? = null
    var feeCombinations: Any? = null
}

/** An EMI plan of a bank: its tenure in months and, once calculated, the monthly amount. */
class EMIOption : CardOption(), Cloneable {
    var months: Int = 0
    /**
     * Null until the monthly amount is calculated, while months starts at 0.
     */
    var emiAmount: Double? = null
    var isNoCostEmi: Boolean = false
    var isOfferAvailable: Boolean = false

    /**
     * super.clone is shallow: the copy shares cardBinInfo, optionList and every other object field
     * with the original.
     */
    public override fun clone(): Any = super.clone()
}

/** Which option's image to fetch, and the drawable to show when there is none. */
class ImageParam(val paymentOption: PaymentOption?, val isCardScheme: Boolean, val defaultDrawable: Int)
