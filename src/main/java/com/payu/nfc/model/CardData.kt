package com.payu.nfc.model

/**
 * What the reader takes from a contactless card: the number [number], the expiry month [expiryMonth] ("MM")
 * and the expiry year [expiryYear] ("YYYY").
 */
class CardData(@JvmField val number: String, @JvmField val expiryMonth: String, @JvmField val expiryYear: String?)
