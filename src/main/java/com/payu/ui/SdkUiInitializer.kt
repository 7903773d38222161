/*
 * One mutable, process-wide slot, null until set; @JvmStatic gives Java static accessors.
 */
package com.payu.ui

import com.payu.checkoutpro.layers.PayUbizApiLayer

/** Holds the api layer of the running checkout; the screens reach the back end through it. */
object SdkUiInitializer {
    @JvmStatic
    var apiLayer: PayUbizApiLayer? = null
}
