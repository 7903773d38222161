/*
 * Routes callbacks from several listener interfaces (verification results, image fetching, binary
 * messages and image picker results) to one class, and lets the integer kind fixed at construction
 * pick each override's branch. target and channel hold the collaborators for that mode: a
 * motion-event map with its id queue, a MethodChannel, a view model, a fragment or a reply object.
 * Constructors that register a channel build a handler object around this instance and attach it
 * to the new MethodChannel, using the first argument as the messenger. onMessage decodes incoming
 * bytes with the codec held by channel and passes the result to target as the handler. The
 * companion holds static shared state and a builder for text editing state maps.
 */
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
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.PriorityQueue

/**
 * Each constructor stores a mode in kind, and target and channel hold different types per mode;
 * the overrides cast them to match, so a mismatched pair fails with ClassCastException.
 */
class DispatchHandler : VerifyServiceListener, OnFetchImageListener, io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler,
    io.flutter.plugins.imagepicker.Result {

    /**
     * Selects the branch in eligibilityDetails and onMessage; the values set here are 3, 5, 6, 7
     * and 10, plus any flag passed to the constructors.
     */
    @JvmField
    val kind: Int

    /**
     * A val, so it is set once per constructor; each mode casts it to a different type.
     */
    @JvmField
    val target: Any?

    @JvmField
    var channel: Any? = null

    /**
     * Mode 3 pairs a sparse array of events keyed by id with a min-heap of those ids, which
     * takeMotionEvent drains together.
     */
    constructor() {
        kind = 3
        target = LongSparseArray<MotionEvent>()
        channel = PriorityQueue<Long>()
    }

    /**
     * Mode 10 keeps source as target and gives the adapter a delegate built around this instance,
     * so the adapter holds a reference back to this handler.
     */
    constructor(source: io.flutter.plugin.mouse.MouseCursorViewDelegate, channel: com.payu.payuanalytics.analytics.network.ListenerAdapter) {
        kind = 10
        target = source
        this.channel = channel
        channel.delegate = com.google.firebase.platforminfo.c(24, this)
    }

    /**
     * Mode 6 keeps the PackageManager as target and leaves channel null; the process-text channel
     * uses the standard codec.
     */
    constructor(activity: androidx.appcompat.view.k, packageManager: PackageManager) {
        kind = 6

        // The handler is built before target is assigned, but it is registered only after the
        // channel exists.
        val handler = com.payu.india.Payu.b(23, this)
        target = packageManager
        io.flutter.plugin.common.MethodChannel(
            activity,
            "flutter/processtext",
            io.flutter.plugin.common.StandardMethodCodec.INSTANCE
        ).setMethodCallHandler(handler)
    }

    /**
     * The flag becomes kind in every branch, so a flag other than 5 or 7 registers the
     * localization channel but keeps that flag as kind; channel stays null in all three branches.
     */
    constructor(activity: androidx.appcompat.view.k, flag: Int) {
        kind = flag

        when (flag) {
            5 -> {
                // The platform views channel uses the standard codec, while the text input and
                // localization branches use the JSON codec.
                val handler = com.google.firebase.platforminfo.c(22, this)
                val platformViewsChannel = io.flutter.plugin.common.MethodChannel(
                    activity,
                    "flutter/platform_views_2",
                    io.flutter.plugin.common.StandardMethodCodec.INSTANCE
                )
                // target is assigned before setMethodCallHandler, so it is already set when the
                // channel has a handler.
                target = platformViewsChannel
                platformViewsChannel.setMethodCallHandler(handler)
            }

            7 -> {
                val handler = com.payu.payuanalytics.analytics.network.ListenerAdapter(24, this)
                val textInputChannel = io.flutter.plugin.common.MethodChannel(
                    activity,
                    "flutter/textinput",
                    io.flutter.plugin.common.JSONMethodCodec.INSTANCE
                )
                target = textInputChannel
                textInputChannel.setMethodCallHandler(handler)
            }

            else -> {
                val handler = com.google.firebase.platforminfo.c(21, this)
                val localizationChannel = io.flutter.plugin.common.MethodChannel(
                    activity,
                    "flutter/localization",
                    io.flutter.plugin.common.JSONMethodCodec.INSTANCE
                )
                target = localizationChannel
                localizationChannel.setMethodCallHandler(handler)
            }
        }
    }

    /**
     * channel must be the reply object; the exception is wrapped by the helper and sent as the
     * reply.
     */
    override fun error(e: RuntimeException) {
        val result = okhttp3.internal.platform.k.wrapError(e)
        (channel as com.payu.ui.viewmodel.BasicMessageReply).send(result)
    }

    /**
     * Inserts the received list as one element at index 0, so target [a, b] with options [x]
     * becomes [[x], a, b] and the whole list is sent.
     */
    override fun success(paymentOptions: ArrayList<Any?>) {
        val allPaymentOptions = (target as ArrayList<Any?>)

        allPaymentOptions.add(0, paymentOptions)
        (channel as com.payu.ui.viewmodel.BasicMessageReply).send(allPaymentOptions)
    }

    /**
     * Ids leave the heap in ascending order, so the loop discards every event older than the
     * requested id. With the queue holding 3, 5 and 8, a request for 5 drops 3 from both
     * structures, polls 5, and returns and removes event 5, while 8 remains. An id that is not in
     * the map returns null after the older entries are purged.
     */
    fun takeMotionEvent(eventId: io.flutter.embedding.android.MotionEventId): MotionEvent? {
        val queue = (channel as PriorityQueue<Long>)
        do {
            if (!queue.isEmpty() && queue.peek()!! < eventId.id)
                (target as LongSparseArray<*>).remove(queue.poll())
            else
                break
        } while (true)

        if (!queue.isEmpty() && queue.peek() == eventId.id)
            queue.poll()

        // The lookup comes before the removal so the event can still be returned.
        val motionEvent = (target as LongSparseArray<MotionEvent>)[eventId.id]

        (target as LongSparseArray<MotionEvent>).remove(eventId.id)
        return motionEvent
    }

    /**
     * Mode 0 expects a fragment as target and a result listener as channel. apiResponse must be
     * non-null and its first option a BnplOption.
     */
    override fun eligibilityDetails(apiResponse: ApiResponse?) {
        when (kind) {
            0 -> {
                val checkEligibility = apiResponse!!.paymentOptionList?.get(0) as BnplOption

                // A null eligibility flag counts as not eligible.
                val isEligible = checkEligibility.isEligible == true
                // The error message is replaced with the localized string only when the option is
                // not eligible.
                if (!isEligible) {
                    apiResponse.errorMessage =
                        ((target as PaymentOptionFragment).requireContext().getString(com.payu.ui.R.string.payu_mobile_not_eligible_error))
                }

                val verificationResult = VerificationResult(
                    isEligible,
                    apiResponse.errorMessage,
                    apiResponse.successMessage
                )

                (channel as VerificationResultListener).onResult(verificationResult)
            }

            else -> {
                // The helper returns null when there is no error, and that null becomes isEligible
                // = true on the first option detail.
                val closedLoopError = Utils.getEligibilityDetails(
                    apiResponse, (target as PaymentMode).type
                )
                val viewModel = channel as com.payu.ui.viewmodel.EligibilityViewModel

                (target as PaymentMode).optionDetail?.let {
                    (it[0] as BnplOption).isEligible = closedLoopError == null
                    // The event is posted only when optionDetail is non-null.
                    viewModel.eligibilityEvent.value = Event(true)
                }
            }
        }
    }

    override fun onMessage(
        byteBuffer: ByteBuffer?,
        binaryReply: io.flutter.plugin.common.BinaryMessenger.BinaryReply
    ) {
        when (kind) {
            // Mode 8 reads the codec and name from channel and treats target as a message handler;
            // the decoded message goes to it with a wrapped reply.
            8 -> {
                val channel = (this.channel as com.payu.gpay.intent.a)
                try {
                    (target as io.flutter.plugin.common.MessageHandler).onMessage(
                        (channel.codec as io.flutter.plugin.common.MessageCodec).decodeMessage(byteBuffer),
                        com.payu.ui.viewmodel.BasicMessageReply(this, binaryReply, 6, false)
                    )
                } catch (e: RuntimeException) {
                    Log.e(
                        "BasicMessageChannel#" + (channel.name as String?),
                        "Failed to handle message",
                        e
                    )
                    // Replying null after a failure still completes the sender's reply.
                    binaryReply.reply(null)
                }
            }

            else -> {
                val methodChannel = channel as io.flutter.plugin.common.MethodChannel
                // Decoding happens before the try, so only exceptions thrown by the handler become
                // error envelopes.
                val methodCall =
                    methodChannel.codec.decodeMethodCall(
                        byteBuffer
                    )
                try {
                    (target as io.flutter.plugin.common.MethodChannel.MethodCallHandler).onMethodCall(
                        methodCall,
                        com.mr.flutter.plugin.filepicker.e(
                            this,
                            2,
                            binaryReply
                        )
                    )
                } catch (e: RuntimeException) {
                    Log.e(
                        "MethodChannel#" + methodChannel.name,
                        "Failed to handle method call",
                        e
                    )
                    // The reply carries the exception message and its full stack trace, encoded by
                    // the channel's codec.
                    binaryReply.reply(
                        methodChannel.codec.encodeErrorEnvelopeWithStacktrace(
                            e.message,
                            Log.getStackTraceString(e)
                        )
                    )
                }
            }
        }
    }

    /**
     * Expects a bank view model as target and an EMI option as channel; the logo is set before the
     * bank name.
     */
    override fun onImageGenerated(imageDetails: ImageDetails?) {
        (target as com.payu.ui.viewmodel.EmiBankViewModel).bankLogo.value = imageDetails
        (target as com.payu.ui.viewmodel.EmiBankViewModel).bankName.value = (channel as EMIOption).bankName
    }

    constructor(dispatch: Any?, flag: Int, channel: Any?) {
        kind = flag
        target = dispatch
        this.channel = channel
    }

    /**
     * Takes channel before target, the reverse of the three-argument form; the boolean is ignored.
     */
    constructor(channel: Any?, dispatch: Any?, flag: Int, @Suppress("UNUSED_PARAMETER") boolean: Boolean) {
        kind = flag
        this.channel = channel
        target = dispatch
    }

    /**
     * Both fields are static and mutable, so every instance shares them.
     */
    companion object {
        @JvmField
        var sharedInstance: DispatchHandler? = null

        @JvmField
        var mouseManager: io.flutter.plugin.mouse.a? = null

        /**
         * The offsets are stored as given, with no range check, under the five keys a text editing
         * state uses.
         */
        @JvmStatic
        fun createTextEditingState(
            text: String?,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int
        ): HashMap<String, Any?> {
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
