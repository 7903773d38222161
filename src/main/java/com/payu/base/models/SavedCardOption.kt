/*
 * Adds the token, alias and look-up id to a typed card; networkToken starts empty and the rest
 * start null.
 */
package com.payu.base.models

/** A card the payer saved: paid by its token, with the CVV typed in. */
class SavedCardOption : CardOption() {
    var cardToken: String? = null
    var cardAlias: String? = null
    var lookupId: String? = null
    var networkToken: String = ""
}
