/*
 * Holds plain data passed between the api layer and its saved-option and wallet calls: the
 * merchant key with device details, one saved-option deletion, and a wallet call's params with its
 * callback.
 */
package com.payu.checkoutpro.models

import android.content.Context
import com.payu.base.listeners.OnDeleteSavedOptionListener
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentOption

/** The params every back-end call carries: the merchant key and the device. */
class PayuBizparams(val key: String?) {
    /**
     * Empty until set; launchWallet still sends it as deviceDetails, because form skips only null
     * values.
     */
    var deviceDetails: String = ""
}

/** A request to delete a saved option. */
class SavedOptionRequest(
    val bizParams: PayuBizparams,
    val paymentParams: PayUPaymentParams,
    val deviceId: String,
    val paymentOption: PaymentOption,
    val listener: OnDeleteSavedOptionListener,
)

/** A wallet call: its params map and where its answer goes. */
class PayUbizWalletModel(
    val context: Context,
    val bizParams: PayuBizparams,
    val paymentParams: PayUPaymentParams,
    val params: HashMap<String, Any?>,
    val callback: (Any?) -> Unit,
)
