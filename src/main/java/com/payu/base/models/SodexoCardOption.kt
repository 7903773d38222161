/*
 * Extends a typed card with wallet fields. balance and loadAmount are text, so any arithmetic must
 * parse them first. fetchedStatus is a plain int for which only 0 and 1 have a meaning.
 */
package com.payu.base.models

/** A closed-loop wallet or Sodexo card; its balance once fetched (fetchedStatus 1), else fetchedStatus 0. */
class SodexoCardOption : CardOption() {
    var balance: String? = null
    var fetchedStatus: Int = 0

    /** A card typed in now (its number, expiry, CVV and name are sent), else a saved one. */
    var isNewCard: Boolean = false
    var shouldSaveCard: Boolean = false
    var nameOnCard: String? = null
    var walletUrn: String? = null
    var loadAmount: String? = null
}
