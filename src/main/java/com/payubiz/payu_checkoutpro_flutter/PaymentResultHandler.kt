/*
 * Forwards a checkout error to Dart as a stream error. A null errorCode is sent as an empty code
 * string, and the message is passed as it is, even when null.
 */
package com.payubiz.payu_checkoutpro_flutter

import com.payu.base.models.ErrorResponse

/** The Flutter wrapper's result handler: hands the checkout's error to Dart through the wrapper's event sink. */
class PaymentResultHandler(private val sink: io.flutter.plugin.common.EventChannel.EventSink) {
    fun onError(errorResponse: ErrorResponse) = sink.error(errorResponse.errorCode?.toString() ?: "", errorResponse.errorMessage, null)
}
