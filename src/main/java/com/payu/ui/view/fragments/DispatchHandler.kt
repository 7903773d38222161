package com.payu.ui.view.fragments

import android.content.pm.PackageManager
import android.util.Log
import android.util.LongSparseArray
import android.view.MotionEvent
import com.payu.base.listeners.OnFetchImageListener
import com.payu.base.listeners.VerifyServiceListener
import com.payu.base.models.ApiResponse
import com.payu.base.models.BnplOption
import com.payu.base.models.EMIOption
import com.payu.base.models.ImageDetails
import com.payu.base.models.PaymentMode
import com.payu.ui.model.listeners.VerificationResultListener
import com.payu.ui.model.models.VerificationResult
import com.payu.ui.model.utils.Utils
import com.payu.ui.viewmodel.Event
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.PriorityQueue
import kotlin.coroutines.coroutineContext

/**
 * Each constructor stores a mode in _flag, and _this and _channel hold different types per mode;
 * the overrides cast them to match, so a mismatched pair fails with ClassCastException.
 */
class DispatchHandler : VerifyServiceListener, OnFetchImageListener, io.flutter.plugin.common.d,
    io.flutter.plugins.imagepicker.v, kotlinx.coroutines.flow.d<Any?>, okhttp3.e {

    @JvmField
    val _flag: Int

    @JvmField
    val _this: Any?

    @JvmField
    var _channel: Any? = null

    /**
     * This mode keeps only the empty sparse array and min-heap of ids that takeMotionEvent reads.
     */
    constructor() {
        _flag = 3
        val longSparse = LongSparseArray<MotionEvent>()
        _this = longSparse
        _channel = PriorityQueue<Long>()
    }

    constructor(source: io.flutter.plugin.mouse.b, channel: com.payu.payuanalytics.analytics.network.ListenerAdapter) {
        _flag = 10
        _this = source
        _channel = channel
        // The callback is installed on the channel during construction, so it can reach this
        // handler at once.
        channel.delegate = com.google.firebase.platforminfo.c(24, this)
    }

    constructor(activity: androidx.appcompat.view.k, pManager: PackageManager) {
        _flag = 6

        // The handler is built before _this is assigned, but it is registered only after the
        // channel exists.
        val handler = com.payu.india.Payu.b(23, this)
        _this = pManager
        io.flutter.embedding.engine.systemchannels.a(
            activity,
            "flutter/processtext",
            io.flutter.plugin.common.s.a
        ).z(handler)
    }

    constructor(activity: androidx.appcompat.view.k, flag: Int) {
        _flag = flag

        // Flags 5 and 7 pick the platform-views or text-input channel; any other value registers
        // on the localization channel.
        when (flag) {
            5 -> {
                val handler = com.google.firebase.platforminfo.c(22, this)
                val platformViewsChannel = io.flutter.embedding.engine.systemchannels.a(
                    activity,
                    "flutter/platform_views_2",
                    io.flutter.plugin.common.s.a
                )
                _this = platformViewsChannel
                platformViewsChannel.z(handler)
            }

            7 -> {
                val handler = com.payu.payuanalytics.analytics.network.ListenerAdapter(24, this)
                val textCy = io.flutter.embedding.engine.systemchannels.a(
                    activity,
                    "flutter/textinput",
                    io.flutter.plugin.common.k.a_2
                )
                _this = textCy
                textCy.z(handler)
            }

            else -> {
                val handler = com.google.firebase.platforminfo.c(21, this)
                val localeC = io.flutter.embedding.engine.systemchannels.a(
                    activity,
                    "flutter/localization",
                    io.flutter.plugin.common.k.a_2
                )
                _this = localeC
                localeC.z(handler)
            }
        }
    }

    override fun a(e: RuntimeException) {
        val result = okhttp3.internal.platform.k.n(e)
        (_channel as com.payu.ui.viewmodel.n).f(result)
    }

    /**
     * The incoming list goes in as one element at index 0, not as its items.
     */
    override fun b(paymentOptions: ArrayList<Any?>) {
        val allPaymentOptions = (_this as ArrayList<Any?>)

        allPaymentOptions.add(0, paymentOptions)
        (_channel as com.payu.ui.viewmodel.n).f(allPaymentOptions)
    }

    /**
     * Ids are taken in ascending order, so every queued id lower than the requested one is dropped
     * from the array first. For queue [3, 5, 9] and id 5, id 3 is purged, 5 is polled, 9 stays.
     * The result is null when the id was never stored.
     */
    fun takeMotionEvent(eventId: io.flutter.embedding.android.J): MotionEvent? {
        val queue = (_channel as PriorityQueue<Long>)
        do {
            if (!queue.isEmpty() && queue.peek()!! < eventId.a)
                (_this as LongSparseArray<*>).remove(queue.poll())
            else
                break
        } while (true)

        if (!queue.isEmpty() && queue.peek() == eventId.a)
            queue.poll()

        val motionEvent = (_this as LongSparseArray<MotionEvent>)[eventId.a]

        (_this as LongSparseArray<MotionEvent>).remove(eventId.a)
        return motionEvent
    }

    /**
     * Mode 12 runs the start action on a wrapping collector, then collects the upstream flow on
     * the caller's own collector.
     */
    override suspend fun e(collector: kotlinx.coroutines.flow.e<Any?>) {
        if (_flag == 12) {
            // Run the start action on a safe collector, then collect the upstream flow.
            val safeCollector = kotlinx.coroutines.flow.internal.n(collector, coroutineContext)
            try {
                (_this as suspend (kotlinx.coroutines.flow.e<Any?>) -> Unit).invoke(safeCollector)
            } finally {
                // Releasing in finally keeps the wrapper from leaking when the start action
                // throws.
                safeCollector.releaseIntercepted()
            }
            (_channel as kotlinx.coroutines.flow.s<Any?>).e(collector)
            return
        }

        // Collect the source flow until the wrapping collector aborts it.
        val wrapper = io.flutter.plugins.sharedpreferences.n(_channel as androidx.datastore.core.o, collector)
        try {
            (_this as DispatchHandler).e(wrapper)
        } catch (exception: kotlinx.coroutines.flow.internal.a) {
            // Only the abort raised by this wrapper ends collection quietly. An abort owned by
            // another collector must keep propagating.
            if (exception.a !== wrapper) {
                throw exception
            }
        }
    }

    override fun eligibilityDetails(apiResponse: ApiResponse?) {
        when (_flag) {
            0 -> {
                // Mode 0 requires a non-null response whose first option is a BnplOption; anything
                // else throws.
                val checkEligibility = apiResponse!!.paymentOptionList?.get(0) as BnplOption

                // A null eligibility counts as not eligible.
                val isEligible = checkEligibility.isEligible == true
                if (!isEligible) {
                    apiResponse.errorMessage =
                        ((_this as A).requireContext().getString(com.payu.ui.g.payu_mobile_not_eligible_error))
                }

                val verificationResult = VerificationResult(
                    isEligible,
                    apiResponse.errorMessage,
                    apiResponse.successMessage
                )

                (_channel as VerificationResultListener).onResult(verificationResult)
            }

            else -> {
                // Eligibility comes from the absence of an error for this mode's type.
                val closedLoopError = Utils.getEligibilityDetails(
                    apiResponse, (_this as PaymentMode).type
                )
                val viewModel = _channel as com.payu.ui.viewmodel.q

                (_this as PaymentMode).optionDetail?.let {
                    (it[0] as BnplOption).isEligible = closedLoopError == null
                    // The event is posted only when optionDetail is non-null.
                    viewModel.u.value = Event(true)
                }
            }
        }
    }

    override fun j(
        byteBuffer: ByteBuffer?,
        binaryReply: io.flutter.embedding.engine.dart.f
    ) {
        when (_flag) {
            8 -> {
                val channel = (_channel as com.payu.gpay.intent.a)
                try {
                    (_this as io.flutter.plugin.common.b).c(
                        (channel.b_2 as io.flutter.plugin.common.l).a(byteBuffer),
                        com.payu.ui.viewmodel.n(this, binaryReply, 6, false)
                    )
                } catch (e: RuntimeException) {
                    Log.e(
                        "BasicMessageChannel#" + (channel.c_2 as String?),
                        "Failed to handle message",
                        e
                    )
                    // A null reply is still sent after a failure, so the caller's reply is never
                    // left unanswered.
                    binaryReply.a(null)
                }
            }

            else -> {
                val methodChannel = _channel as io.flutter.embedding.engine.systemchannels.a
                val methodCall =
                    (methodChannel.c_2 as io.flutter.plugin.common.n).c(
                        byteBuffer
                    )
                try {
                    (_this as io.flutter.plugin.common.m).d(
                        methodCall,
                        com.mr.flutter.plugin.filepicker.e(
                            this,
                            2,
                            binaryReply
                        )
                    )
                } catch (e: RuntimeException) {
                    Log.e(
                        "MethodChannel#" + (methodChannel.b as String?),
                        "Failed to handle method call",
                        e
                    )
                    // The failure goes back as an error envelope carrying the message and stack
                    // trace, instead of an empty reply.
                    binaryReply.a(
                        (methodChannel.c_2 as io.flutter.plugin.common.n).e(
                            e.message,
                            Log.getStackTraceString(e)
                        )
                    )
                }
            }
        }
    }

    override fun onFailure(call: okhttp3.d, e: IOException) {
        (_this as okhttp3.internal.ws.g).c(e)
    }

    override fun onImageGenerated(imageDetails: ImageDetails?) {
        (_this as com.payu.ui.viewmodel.i).v0.value = imageDetails
        (_this as com.payu.ui.viewmodel.i).w0.value = (_channel as EMIOption).bankName
    }

    override fun onResponse(call: okhttp3.d, response: okhttp3.w) {
        val exchange = response.m
        val streams: okhttp3.internal.connection.j

        try {
            (_this as okhttp3.internal.ws.g).a(response, exchange)

            val noMoreExchanges =
                exchange!!.b_2 as okhttp3.internal.connection.h

            // The flag may be set only once; a second pass on the same exchange fails this check.
            check(!noMoreExchanges.g)
            noMoreExchanges.g = true

            noMoreExchanges.b_2.j()

            val webSocket = (exchange.d as okhttp3.internal.http.d).h()

            val socket = webSocket.c_2
            val source = webSocket.g_2
            val sink = webSocket.h_2

            // A zero timeout lets reads block indefinitely, which a long-lived socket needs.
            socket.soTimeout = 0
            webSocket.k()

            streams = okhttp3.internal.connection.j(exchange, source, sink)
        } catch (e: IOException) {
            // On handshake failure the exchange is finished, the listener is told, and the
            // response is closed before returning.
            exchange?.c(true, true, null)
            (_this as okhttp3.internal.ws.g).c(e)
            okhttp3.internal.b.d(response)
            return
        }

        // Process the returned extensions, bailing out if unsupported.
        var compressionEnabled = false
        // Parse errors only set failed, so every header is still read and the final decision is
        // made once below.
        var failed = false
        var clientMaxWindowBits: Int? = null
        var clientNoContextTakeover = false
        var serverMaxWindowBits: Int? = null
        var serverNoContextTakeover = false

        val headers = response.f
        var i = 0
        val size: Int = headers.size

        // Flags persist across header lines, so a repeat in a second Sec-WebSocket-Extensions line
        // is caught too.
        while (i < size) {
            if ("Sec-WebSocket-Extensions".equals(headers.c(i), ignoreCase = true)) {
                val values: String? = headers.f(i)
                var pos = 0

                val limit = values!!.length

                // Example: "permessage-deflate; client_no_context_takeover;
                // server_max_window_bits=10" gives compression on, client no-takeover true, server
                // bits 10, and failed false.
                while (pos < limit) {
                    val parameterEnd = okhttp3.internal.b.f(
                        values, ',', pos, limit
                    )
                    val parameterPos = okhttp3.internal.b.f(
                        values, ';', pos, parameterEnd
                    )
                    val name = okhttp3.internal.b.z(values, pos, parameterPos)
                    // Skipping past the ';' leaves pos at the first parameter, or past
                    // parameterEnd when there is none.
                    pos = parameterPos + 1

                    if (name.equals("permessage-deflate", ignoreCase = true)) {

                        if (compressionEnabled) {
                            failed = true    // Multiple deflate responses!
                        }

                        compressionEnabled = true

                        // Process parameters.
                        while (pos < parameterEnd) {
                            // This shadows the outer end and limits each parameter to its own ';'
                            // segment inside the extension.
                            val parameterEnd = okhttp3.internal.b.f(
                                values, ';', pos, parameterEnd
                            )
                            val equals = okhttp3.internal.b.f(
                                values, '=', pos, parameterEnd
                            )
                            val parameterValue = okhttp3.internal.b.z(values, pos, equals)

                            var value: String? = null
                            // With no '=', value stays null, which the takeover flags require and
                            // the window-bit entries reject.
                            if (equals < parameterEnd) {
                                value = okhttp3.internal.b.z(values, equals + 1, parameterEnd)
                                // A quoted "10" becomes 10; a lone quote character is too short to
                                // be stripped.
                                if (value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                                    value =
                                        value.substring(1, value.length - 1) // Value is quoted; strip quotes.
                                }
                            }
                            pos = parameterEnd + 1

                            if (parameterValue.equals("client_max_window_bits", ignoreCase = true)) {
                                if (clientMaxWindowBits != null) {
                                    failed = true    // Multiple clientMaxWindowBits entries!
                                }
                                // An empty or non-numeric value such as "abc" yields null and
                                // marks the negotiation failed.
                                clientMaxWindowBits = value?.toIntOrNull()
                                if (clientMaxWindowBits == null) {
                                    failed = true    // Missing or invalid value.
                                }

                            } else if (parameterValue.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    failed = true    // Multiple clientNoContextTakeover entries!
                                }
                                clientNoContextTakeover = true
                                if (value != null) {
                                    failed =
                                        true    // Unexpected value.
                                }

                            } else if (parameterValue.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    failed =
                                        true    // Multiple serverMaxWindowBits entries!
                                }
                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits == null) {
                                    failed = true    // Missing or invalid value.
                                }

                            } else if (parameterValue.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) {
                                    failed = true    // Multiple serverNoContextTakeover entries!
                                }
                                serverNoContextTakeover = true
                                if (value != null) {
                                    failed =
                                        true    // Unexpected value.
                                }

                            } else {
                                failed = true    // Unexpected parameter.
                            }
                        }

                    } else {
                        failed = true        // Unexpected extension.
                    }
                }
            }
            i++
        }

        (_this as okhttp3.internal.ws.g).t_2 =
            okhttp3.internal.ws.h(
                compressionEnabled,
                clientMaxWindowBits,
                clientNoContextTakeover,
                serverMaxWindowBits,
                serverNoContextTakeover,
                failed
            )

        // Fail the connection if the negotiated extensions aren't supported.
        if (failed || clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            // Any client window size fails the connection, even a valid one, and the server size
            // must lie in 8..15. The queue is cleared and close 1010 is sent under the same lock.
            synchronized(_this as okhttp3.internal.ws.g) {
                (_this as okhttp3.internal.ws.g).j_2.clear()
                (_this as okhttp3.internal.ws.g).b(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }

        // Streams are set up only after the extensions are recorded. Any exception here goes to
        // the failure path and is not thrown to the caller.
        try {
            val name =
                "${okhttp3.internal.b.g} WebSocket ${((_channel as androidx.appcompat.widget.t).c_2 as okhttp3.n).f()}"

            (_this as okhttp3.internal.ws.g).d(name, streams)

            (_this as okhttp3.internal.ws.g).q.u(response)

            (_this as okhttp3.internal.ws.g).e()
        } catch (e: Exception) {
            (_this as okhttp3.internal.ws.g).c(e)
        }
    }

    constructor(dispatch: Any?, flag: Int, channel: Any?) {
        _flag = flag
        _this = dispatch
        _channel = channel
    }

    /**
     * Same fields as the other constructor in swapped argument order; the boolean is ignored and
     * only picks this overload.
     */
    constructor(channel: Any?, dispatch: Any?, flag: Int, @Suppress("UNUSED_PARAMETER") boolean: Boolean) {
        _flag = flag
        _channel = channel
        _this = dispatch
    }

    companion object {
        @JvmField
        var sharedInstance: DispatchHandler? = null

        @JvmField
        var mouseManager: io.flutter.plugin.mouse.a? = null

        @JvmStatic
        fun createTextEditingState(
            text: String?,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int
        ): HashMap<String, Any?> {
            // The keys must match the names the text-input peer reads.
            val editingState = HashMap<String, Any?>()
            editingState["text"] = text
            editingState["selectionBase"] = selectionBase
            editingState["selectionExtent"] = selectionExtent
            editingState["composingBase"] = composingBase
            editingState["composingExtent"] = composingExtent

            return editingState
        }
    }
}
