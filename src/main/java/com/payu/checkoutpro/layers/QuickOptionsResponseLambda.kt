/*
 * Handles responses for quick payment options. In cases 0 and 1 it patches the first matching
 * entry in the shared CheckoutProUtils.quickOptionsList, wraps the whole list in a
 * QuickOptionsModel and delivers it through SocketResponseHolder's listener. Any other case
 * forwards a Result to the callback. If no entry in the list matches, or the list is null, nothing
 * is delivered at all.
 */
package com.payu.checkoutpro.layers

import com.payu.base.models.PayUApiResponse
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.QuickOptionsModel
import com.payu.base.models.SodexoCardOption
import com.payu.checkoutpro.utils.CheckoutProUtils
import com.payu.india.Model.PayuResponse
import com.payu.socketverification.socketclient.client.SocketResponseHolder
import io.flutter.plugins.webviewflutter.ResultCompat

// Quick options callback. Case 0 fills in the closed loop wallet balance,
// case 1 rebuilds the Sodexo mode, other cases pass the received Result on wrapped in ResultCompat.
class QuickOptionsResponseLambda(
    private val callback: (Any?) -> Unit,
    private val caseIndex: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(answer: Any?) {
        when (caseIndex) {
            0 -> {
                // Throws ClassCastException for a non-null value that is not a PayuResponse; after
                // this line, answer is smart-cast for the balance read below.
                answer as PayuResponse?
                CheckoutProUtils.quickOptionsList?.forEachIndexed { index, quickOptions ->
                    if (quickOptions.type == PaymentType.CLOSED_LOOP_WALLET) {
                        // also returns the same object, so set puts the entry back at its own
                        // index after its optionDetail is replaced.
                        CheckoutProUtils.quickOptionsList?.set(
                            index,
                            quickOptions.also { newQuickOption ->
                                CheckoutProUtils.sodexoCardOption = newQuickOption.optionDetail
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.get(0)
                                    ?.let { it as? SodexoCardOption } ?: SodexoCardOption()
                                // Status starts at 0, not fetched, and becomes 1 only when a
                                // numeric balance arrives.
                                CheckoutProUtils.sodexoCardOption.fetchedStatus = 0
                                val balance = answer?.offerInfo?.balance
                                // For example "250.75" sets the balance and status 1, while "",
                                // null or "N/A" keep the earlier balance with status 0.
                                if (!balance.isNullOrEmpty() && balance.toDoubleOrNull() != null) {
                                    CheckoutProUtils.sodexoCardOption.balance = balance
                                    CheckoutProUtils.sodexoCardOption.fetchedStatus = 1
                                }
                                // optionDetail is replaced by a one-element list holding only the
                                // Sodexo card option, so any other entries are dropped.
                                val sodexoOptions = ArrayList<PaymentOption>()
                                sodexoOptions.add(CheckoutProUtils.sodexoCardOption)
                                newQuickOption.optionDetail = sodexoOptions
                            },
                        )
                        val responseModel = QuickOptionsModel()
                        responseModel.quickOptionsList = CheckoutProUtils.quickOptionsList
                        val apiResponse = PayUApiResponse(callback, false, responseModel)
                        // The holder is static shared state: the response and listener are stored
                        // there, the listener is called with the response, and then the listener
                        // is cleared so it is not left for a later call.
                        SocketResponseHolder.response = apiResponse
                        SocketResponseHolder.listener = apiResponse.listener
                        SocketResponseHolder.listener?.let {
                            it.invoke(apiResponse.response)
                        }
                        SocketResponseHolder.listener = null
                        // Leaves invoke after the first closed loop wallet entry, so later
                        // matching entries are not touched.
                        return@invoke
                    }
                }
            }
            1 -> {
                answer as PayuResponse?
                CheckoutProUtils.quickOptionsList?.forEachIndexed { index, quickOptions ->
                    if (quickOptions.type == PaymentType.SODEXO) {
                        // Unlike case 0, the entry is replaced by a new mode built from the
                        // response.
                        CheckoutProUtils.quickOptionsList?.set(
                            index,
                            CheckoutProUtils.buildSodexoMode(answer),
                        )
                        val responseModel = QuickOptionsModel()
                        responseModel.quickOptionsList = CheckoutProUtils.quickOptionsList
                        val apiResponse = PayUApiResponse(callback, false, responseModel)
                        SocketResponseHolder.response = apiResponse
                        SocketResponseHolder.listener = apiResponse.listener
                        SocketResponseHolder.listener?.let {
                            it.invoke(apiResponse.response)
                        }
                        SocketResponseHolder.listener = null
                        return@invoke
                    }
                }
            }
            else -> {
                // Any other index expects a Result; a value of a different type throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val result = answer as Result<Any?>
                callback.invoke(ResultCompat(result))
            }
        }
    }
}
