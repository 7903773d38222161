/*
 * Acts as a one-argument function that takes a device id result and passes it into one of two
 * requests on the given PayUbizApiLayer. The secondary constructor used at construction fixes
 * which path runs. The layer supplies the shared params and context that both paths read.
 */
package com.payu.checkoutpro.layers

import com.payu.base.listeners.OnDeleteSavedOptionListener
import com.payu.base.models.PaymentOption
import com.payu.checkoutpro.models.PayUbizWalletModel
import com.payu.checkoutpro.models.SavedOptionRequest

// Receives the device id. Case 0 runs the saved option request; case 1 stores
// the device id and runs the PayUbizWalletModel request.
class PayUbizCallbackLambda private constructor(
    private val caseIndex: Int,
    private val layer: PayUbizApiLayer,
    private val payload: Any,
    private val callback: Any?,
) : (Any?) -> Unit {

    /**
     * Picks case 0 and holds the saved option and its delete listener for the SavedOptionRequest.
     */
    constructor(layer: PayUbizApiLayer, payload: PaymentOption, callback: OnDeleteSavedOptionListener) :
            this(0, layer, payload, callback)

    /**
     * Picks case 1; the given map is kept by reference and is written to when invoked.
     */
    constructor(paymentParams: HashMap<String, Any?>, layer: PayUbizApiLayer, callback: (Any?) -> Unit) :
            this(1, layer, paymentParams, callback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (caseIndex) {
            0 -> {
                // A null device id becomes an empty string, while a non-String result throws
                // ClassCastException.
                val deviceId = result as String?
                layer.submitSavedOption(
                    SavedOptionRequest(
                        layer.payuBizparams,
                        layer.payUPaymentParams,
                        deviceId ?: "",
                        payload as PaymentOption,
                        callback as OnDeleteSavedOptionListener,
                    ),
                )
            }
            else -> {
                val deviceId = result as String?
                val paymentParams = payload as HashMap<String, Any?>
                // Changes the caller's map in place, so the wallet model built below sees the
                // device id.
                paymentParams["deviceId"] = deviceId ?: ""
                layer.payuBizparams.deviceDetails = deviceId ?: ""
                // Stores the model on the layer before launching it, replacing any earlier
                // walletModel.
                layer.walletModel = PayUbizWalletModel(
                    layer.context,
                    layer.payuBizparams,
                    layer.payUPaymentParams,
                    paymentParams,
                    callback as (Any?) -> Unit,
                )
                // let reads the stored property again and launches only if it is non-null.
                layer.walletModel?.let { layer.launchWallet(it) }
            }
        }
    }
}
