package com.payu.nfc.model

/**
 * What the reader takes from a contactless card: the number [a_2], the expiry month [b] ("MM")
 * and the expiry year [c] ("YYYY").
 */
class a(@JvmField val a_2: String, @JvmField val b: String, @JvmField val c: String?)
