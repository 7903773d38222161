/*
 * Bundles many unrelated callback roles into one object whose untyped delegate is cast to the type
 * each role needs. The roles are an OkHttp callback that reports to an events-log listener, OTP
 * and socket callbacks that forward to a view model or fragment, a fused-location notifier, and
 * task listeners that release a latch. Further roles are image, emoji, content-info, file-picker
 * stream and Flutter method-call handlers, a header list, session logic and an APDU sender. The
 * constructors set kind and delegate together, and kind picks a branch where one interface serves
 * two roles. The delegate is the only shared state, and a callback reached while it holds another
 * type fails its cast with ClassCastException.
 */
package com.payu.payuanalytics.analytics.network

import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.window.BackEvent
import androidx.appcompat.widget.s
import com.zalvevio.geolocator.errors.ErrorCodes
import com.google.android.gms.internal.measurement.CardUnreachableException
import com.google.android.gms.location.LocationResult
import com.google.android.gms.measurement.internal.f0
import com.google.android.gms.measurement.internal.f1
import com.mr.flutter.plugin.filepicker.FilePickerPlugin
import com.payu.base.listeners.OnFetchImageListener
import com.payu.base.models.ImageDetails
import com.payu.india.Payu.CommandHandler
import com.payu.nfc.enums.StatusWord
import com.payu.nfc.utils.StatusWordChecker
import com.payu.otpparser.OtpCallback
import com.payu.payuanalytics.analytics.listener.OnEventsLogListener
import com.payu.socketverification.interfaces.PayUSocketEventListener
import com.payu.ui.EventsLogRequest
import com.payu.ui.model.utils.ImageViewUtils
import com.payu.ui.view.customViews.ImageContainerView
import com.payu.ui.view.fragments.ImageFragment
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkFragment
import io.flutter.embedding.engine.systemchannels.TextEditState
import io.flutter.embedding.engine.systemchannels.TextInputType
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// A single adapter whose role (and the type of delegate) is selected by kind.
class ListenerAdapter (@JvmField val kind:Int, @JvmField var delegate: Any?) : okhttp3.Callback,
    androidx.core.view.c,
    androidx.emoji2.text.EmojiCompat.MetadataRepoLoader, com.google.android.gms.common.api.internal.ListenerHolder.Notifier<Any>,
    com.google.android.gms.tasks.OnSuccessListener<Any?>, com.google.android.gms.tasks.OnFailureListener,EventChannel.StreamHandler,
    OnFetchImageListener, OtpCallback, PayUSocketEventListener, io.flutter.plugin.common.MethodChannel.MethodCallHandler {


     /**
      * Kind 5 keeps the application context rather than the context passed in.
      */
     constructor(context: Context) : this(5,context.applicationContext)
     /**
      * Kind 3 holds a ContentInfo.Builder; setExtras, setLinkUri, setFlags and build all cast the
      * delegate to that builder.
      */
     constructor(item: ClipData, flags: Int):this(3,ContentInfo.Builder(item, flags))
     /**
      * The Boolean is not read; the delegate starts as null and must be set before any callback
      * that casts it.
      */
     constructor(kind:Int, flag: Boolean)  : this(kind,null )

    /**
     * The delegate is chosen by kind. Kind 26 gets the header list used by addHeader,
     * removeHeader, setHeader and toHeaders. Every other kind gets a latch with count 1 that
     * onSuccess or onFailure releases.
     */
    constructor(kind:Int) : this(kind,null) {
        when(kind) {
            26->
            delegate = ArrayList<String>(20)
            else ->
            delegate = CountDownLatch(1)
        }

    }

    constructor(context: androidx.appcompat.view.k, kind:Int) : this(kind,null) {
        when (kind) {
            // Kind 22 leaves the delegate null, since the handler is given this adapter directly.
            // Any other kind stores the back-gesture channel as the delegate.
            22 -> {
                // The handler is built with this adapter, so mouse-cursor calls on this channel
                // reach it and not onMethodCall.
                val mouseCursorHandler = CommandHandler(22,this)
                val mousecursorchannel = io.flutter.plugin.common.MethodChannel(
                    context, "flutter/mousecursor",
                    io.flutter.plugin.common.StandardMethodCodec.INSTANCE
                )
                mousecursorchannel.setMethodCallHandler(mouseCursorHandler)
            }

            else -> {
                // The channel is stored in the delegate before its handler is attached, so the
                // field is set by the time the channel can deliver calls.
                val backGestureHandler = com.google.firebase.heartbeatinfo.d(27)
                val backGestureChannel = io.flutter.plugin.common.MethodChannel(
                    context, "flutter/backgesture",
                    io.flutter.plugin.common.StandardMethodCodec.INSTANCE
                )
                delegate = backGestureChannel
                backGestureChannel.setMethodCallHandler(backGestureHandler)
            }
        }
    }

    companion object {
        @JvmStatic
        fun backEventToMap(event: BackEvent): HashMap<String, Any?> {
            val map = HashMap<String, Any?>(3)
            val touchX = event.touchX
            val touchY = event.touchY
            map["touchOffset"] =
                if (!touchX.isNaN() && !touchY.isNaN()) Arrays.asList(touchX, touchY) else null
            map["progress"] = event.progress
            map["swipeEdge"] = event.swipeEdge
            return map
        }
    }

    /**
     * Kind must come with a CheckoutViewModel delegate. The OTP text, which may be null, is
     * wrapped in a new Editable before it replaces otpText's value.
     */
    override fun onOtpReceived(otp: String?) {
        val viewModel  = delegate as CheckoutViewModel
        Log.d(viewModel.logTag, "SmsListener onOtpReceived")
        val editable: Editable = Editable.Factory.getInstance().newEditable(otp)
        viewModel.otpText.setValue(editable)

    }

    /**
     * Resets otpState to 0 and cancels the running timer; the safe call skips the cancel when no
     * timer exists.
     */
    override fun onUserDenied() {
        val viewModel  = delegate as CheckoutViewModel
        Log.d(viewModel.logTag, "SmsListener onUserDenied")
        viewModel.otpState.setValue(0)
        viewModel.otpTimer?.cancel()
    }

    /**
     * This and the next three socket callbacks only pass their arguments unchanged to the fragment
     * held in the delegate.
     */
    override fun onSocketCreated() {
        (delegate as PaymentResponseUpiSdkFragment).onSocketCreated()
    }

    override fun getSocketResult(
        listener: String?,
        socketURL: String?,
        txnId: String?,
        isSuccess: Boolean
    ) {
        (delegate as PaymentResponseUpiSdkFragment).getSocketResult(
            listener,
            socketURL,
            txnId,
            isSuccess
        )
    }

    override fun errorReceived(singleLoopCounter: Int, error: String?) {
        (delegate as PaymentResponseUpiSdkFragment).errorReceived(singleLoopCounter, error)
    }

    override fun transactionCancelled() {
        (delegate as PaymentResponseUpiSdkFragment).transactionCancelled()
    }

    /**
     * A transport failure reaches the events-log listener as onEventsLoggedFailed, and the
     * exception is not passed on.
     */
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        Log.d(ListenerAdapter::class.java.simpleName, "kibana log onFailure")
        ((delegate as EventsLogRequest).listener as OnEventsLogListener).onEventsLoggedFailed()
    }

    /**
     * Only the log line tests the status code. Every response, 404 included, goes to
     * onEventsLoggedSuccessful with the response, and the log shows false for it.
     */
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        Log.d(
            ListenerAdapter::class.java.simpleName,
            "kibana log onResponse " + (response.code in 200..299)
        )
        ((delegate as EventsLogRequest).listener as OnEventsLogListener).onEventsLoggedSuccessful(response)
    }

    /**
     * Intentionally does nothing when the holder cannot notify the listener.
     */
    override fun onNotifyListenerFailed() {}

    /**
     * The listener is the geolocator's fused callback, and the delegate carries the LocationResult
     * to deliver.
     */
    override fun notifyListener(listener: Any) {
        val locationCallback:com.zalvevio.geolocator.location.FusedLocationCallback = listener as com.zalvevio.geolocator.location.FusedLocationCallback
        val locationResult:LocationResult = delegate as LocationResult

        // The state under client is read and changed while holding the lock on this callback object.
        synchronized(locationCallback){


            // When no position callback is registered, the client's updates to its locationCallback
            // are removed and any error callback is told errorWhileAcquiringPosition. No location is
            // delivered.
            if (locationCallback.client.positionChangedCallback == null) {
                // The log text covers both empty results and a missing callback, but this branch
                // runs only when positionChangedCallback is null.
                Log.e("FlutterGeolocator","LocationCallback was called with empty locationResult or no positionChangedCallback was registered."
                    )
                locationCallback.client.fusedLocationClient.removeLocationUpdates(locationCallback.client.locationCallback)
                if (locationCallback.client.errorCallback != null) {
                    locationCallback.client.errorCallback?.onError(ErrorCodes.errorWhileAcquiringPosition)
                }
            } else{
                // Only the newest location is delivered. It is the last element, so a batch of
                // three delivers the third, and an empty batch yields null.
                val locations: List<*> = locationResult.locations
                val location: Location? = if (locations.isEmpty()) null else locations.get(
                    locations.size - 1
                ) as Location?
                if (location == null) {
                    // Returning here leaves the synchronized block and releases the lock, with no
                    // callback told of the empty result.
                    return
                }
                // Prevent NullPointers when extras is null
                if (location.extras == null) {
                    location.extras = Bundle.EMPTY
                }
                // The altitude flag is written only when options is set. If options.useMSLAltitude is
                // absent, it is stored as false.
                if (locationCallback.options != null) {
                    location.extras!!.putBoolean(
                        "geolocator_use_mslAltitude",
                        locationCallback.options?.useMSLAltitude ?: false
                    )
                }
                // nmeaClient receives the location before the registered positionChangedCallback does.
                locationCallback.client.nmeaClient.enrichExtrasWithNmea(location)
                // positionChangedCallback was found non-null at the top of this block and cannot
                // be cleared by code that takes the same lock.
                locationCallback.client.positionChangedCallback.onPositionChanged(location)
            }
        }


    }

    /**
     * Both task outcomes count the latch down, so a waiter is released on the first result either
     * way. Because the count starts at 1, a second call changes nothing.
     */
    override fun onSuccess(o: Any?) {
     (delegate as  CountDownLatch).countDown()

    }

    override fun onFailure(p0: Exception) {
        (delegate as  CountDownLatch).countDown()
    }

    override fun onImageGenerated(imageDetails: ImageDetails?) {


        // Kind 17 sets the image on an ImageContainerView's image view. Every other kind treats
        // the delegate as an ImageFragment.
        when(kind){
            17-> ImageViewUtils.setImage((delegate as ImageContainerView).imageView, imageDetails)
            else->ImageViewUtils.setImage((delegate as ImageFragment).imageView, imageDetails)
        }

    }

    /**
     * Loading runs off the caller's thread. The pool has no core threads and an unbounded queue,
     * so one worker is started for the task and every queued task runs on that single thread.
     */
    override fun load(listener: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = androidx.emoji2.text.a("EmojiCompatInitializer")
        val threadPoolExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
            0 /* corePoolSize */, 1 /* maxPoolSize */,
            15L /* keepAliveTime */, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory
        )
        // With core time-out allowed and a 15-second keep-alive, the worker ends after 15 idle
        // seconds and the pool holds no thread afterwards.
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The executor is handed to the task together with this loader and the callback, so the
        // task can reach the same pool.
        threadPoolExecutor.execute(androidx.emoji2.text.l(this, listener, threadPoolExecutor, 0))

    }

    /**
     * Mutates the builder in place, and build() later includes these values.
     */
    override fun setExtras(extras: Bundle?) {
        (delegate as ContentInfo.Builder).setExtras(extras)
    }

    override fun setLinkUri(clipDescription: Uri?) {
        (delegate as ContentInfo.Builder).setLinkUri(clipDescription)

    }

    /**
     * Overwrites any flags given to the constructor.
     */
    override fun setFlags(flags: Int) {
        (delegate as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * The event sink is kept from subscription until cancel clears it in onCancel(). Events have nowhere
     * to go outside that window.
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        (delegate as FilePickerPlugin).delegate.eventSink = eventSink

    }

    /**
     * Clearing the sink ends delivery until the next onListen.
     */
    override fun onCancel() {
        (delegate as FilePickerPlugin).delegate.eventSink = null

    }

    /**
     * Kind 23 serves the restoration channel; every other kind serves text-input calls. Each
     * handled method answers result exactly once.
     */
    override fun onMethodCall(call: MethodCall, result: com.mr.flutter.plugin.filepicker.e) {
        when(kind){
            23 ->{
                // For kind 23 the delegate is the restoration state object, with its fields read
                // and written directly.
                val method = call.method as String
                val restorationChannel = delegate as s
                when(method){
                    "put" -> {
                        // A null argument clears the stored restoration bytes.
                        restorationChannel.restorationData = call.arguments as ByteArray?
                        result.success(null)
                    }
                    "get" -> {
                        // The flag is set before the reply decision, so it is true whether the
                        // reply is sent now or held back.
                        restorationChannel.frameworkHasRequestedData = true
                        // On "get", the reply is held in pendingFrameworkRestorationChannelRequest and answered later when
                        // waitForRestorationData is set and engineHasProvidedData is not. Otherwise the stored bytes are returned at once.
                        if (!restorationChannel.engineHasProvidedData && restorationChannel.waitForRestorationData) {
                            restorationChannel.pendingFrameworkRestorationChannelRequest = result
                        } else {
                            // The stored bytes are passed through s.packageData before the reply
                            // is sent.
                            result.success(s.packageData(restorationChannel.restorationData))
                        }
                    }
                    else -> {
                        // Any method other than put or get is answered as not implemented.
                        result.notImplemented()
                    }
                }
            }
        else -> {
            // The text-input target comes from the delegate's channel field. When it is null, the
            // call gets no reply at all.
            val adapter = (delegate as com.payu.ui.view.fragments.DispatchHandler).channel as jmjou.c?
                if (adapter != null) {
                    val editingMethod = call.method as String
                    val params = call.arguments
                    when (editingMethod) {
                        "TextInput.hide" -> {
                            val textInputPlugin: io.flutter.plugin.editing.TextInputPlugin = adapter.target as io.flutter.plugin.editing.TextInputPlugin
                            // notifyViewExited() runs either way. The soft keyboard is hidden only when input is
                            // not routed to a physical-display platform view.
                            if ((textInputPlugin.inputTarget.type as io.flutter.plugin.editing.Type) == io.flutter.plugin.editing.Type.PHYSICAL_DISPLAY_PLATFORM_VIEW) {
                                // Only the view-exit notice goes out here, and the keyboard is
                                // left as it is.
                                textInputPlugin.notifyViewExited()
                            } else {
                                textInputPlugin.notifyViewExited()
                                // Hiding needs the window token of the plugin's view, which is
                                // read at call time.
                                val token: IBinder = textInputPlugin.view.getApplicationWindowToken()
                                textInputPlugin.inputMethodManager.hideSoftInputFromWindow(token, 0)
                            }
                            result.success(null)
                        }
                        "TextInput.show" -> {
                            val textInputPlugin: io.flutter.plugin.editing.TextInputPlugin = adapter.target as io.flutter.plugin.editing.TextInputPlugin
                            val view: View = textInputPlugin.view
                            val inputTarget: io.flutter.embedding.engine.systemchannels.Configuration? = textInputPlugin.configuration
                            val mImm: InputMethodManager  = textInputPlugin.inputMethodManager
                            // An input type of NONE hides the keyboard even on a show request. A
                            // missing configuration counts as a normal input and shows the
                            // keyboard.
                            if (inputTarget != null && (inputTarget.inputType.type as TextInputType) == TextInputType.NONE) {
                                textInputPlugin.notifyViewExited()
                                mImm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0)
                            } else {
                                // The view is focused before showSoftInput so that the input
                                // method has a focused view to attach to.
                                view.requestFocus()
                                mImm.showSoftInput(view, 0)
                            }
                            result.success(null)
                        }
                        "TextInput.setClient" -> {
                            try {
                                // The arguments are a two-element array: the client id at index 0
                                // and its configuration object at index 1.
                                val args: JSONArray = params as JSONArray
                                val textInputType: Int = args.getInt(0)
                                val jsonConfiguration: JSONObject = args.getJSONObject(1)
                                val configuration: io.flutter.embedding.engine.systemchannels.Configuration =
                                    io.flutter.embedding.engine.systemchannels.Configuration.fromJson(jsonConfiguration)
                                adapter.setClient(textInputType, configuration)
                                result.success(null)
                            } catch (exception: JSONException) {
                                result.error("error", exception.message, null)
                            } catch (e: NoSuchFieldException) {
                                result.error("error", e.message, null)
                            }
                        }
                        "TextInput.setPlatformViewClient" -> {
                            try {
                                val arguments: JSONObject = params as JSONObject
                                val platformViewId: Int = arguments.getInt("platformViewId")
                                // When usesVirtualDisplay is absent it is taken as false;
                                // platformViewId is required.
                                val usesVirtualDisplay: Boolean =
                                    arguments.optBoolean("usesVirtualDisplay", false)
                                adapter.setPlatformViewClient(platformViewId, usesVirtualDisplay)
                                result.success(null)
                            } catch (exception: JSONException) {
                                result.error("error", exception.message, null)
                            }
                        }
                        "TextInput.requestAutofill" -> {
                            val textInputPlugin: io.flutter.plugin.editing.TextInputPlugin =
                                adapter.target as io.flutter.plugin.editing.TextInputPlugin
                            // Autofill needs Android 8.0 (API 26) or newer. Below that level, and
                            // when no autofill manager or configuration exists, the call still
                            // replies success.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (textInputPlugin.autofillManager != null && textInputPlugin.autofillConfiguration != null) {
                                    // The autofill id passed on is the hash code of the configured
                                    // unique identifier string, not the string itself.
                                    val autofillId = textInputPlugin.configuration.autofill.uniqueIdentifier as String
                                    val screenLocation = IntArray(2)
                                    val view: View = textInputPlugin.view
                                    view.getLocationOnScreen(screenLocation)
                                    // The client rectangle is copied and shifted from view to
                                    // screen coordinates. For example, (10,20,110,60) in a view at
                                    // screen (0,200) becomes (10,220,110,260).
                                    val rect = Rect(textInputPlugin.lastClientRect)
                                    rect.offset(screenLocation[0], screenLocation[1])
                                    textInputPlugin.autofillManager.notifyViewEntered(view, autofillId.hashCode(), rect)
                                }
                            }
                            result.success(null)
                        }

                        "TextInput.finishAutofillContext" -> {
                            // A true argument commits the autofill context and false cancels it.
                            // Without a manager, or below API 26, nothing happens.
                            val shouldSave = params as Boolean
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val autofillManager: AutofillManager? =
                                    (adapter.target as io.flutter.plugin.editing.TextInputPlugin).autofillManager
                                if (autofillManager != null) {
                                    if (shouldSave) autofillManager.commit() else autofillManager.cancel()
                                }
                            }
                            result.success(null)
                        }

                        "TextInput.setEditingState" -> {
                            try {
                                val editingState: JSONObject = params as JSONObject
                                // The new text state is parsed from JSON first, so a parse error
                                // leaves the current state untouched and replies "error".
                                adapter.setEditingState(TextEditState.fromJson(editingState))
                                result.success(null)
                            } catch (exception: JSONException) {
                                result.error("error", exception.message, null)
                            }
                        }

                        "TextInput.clearClient" -> {
                            val textInputPlugin: io.flutter.plugin.editing.TextInputPlugin  =
                                adapter.target as io.flutter.plugin.editing.TextInputPlugin
                            val virtualDisplay = io.flutter.plugin.editing.Type.VIRTUAL_DISPLAY_PLATFORM_VIEW
                            // A client on a virtual-display platform view is left in place, but
                            // the call still replies success.
                            if ((textInputPlugin.inputTarget.type as io.flutter.plugin.editing.Type) != virtualDisplay) {
                                // The plugin stops listening to its editable before the
                                // configuration and autofill data are cleared.
                                textInputPlugin.editable.removeEditingStateListener(textInputPlugin)
                                textInputPlugin.notifyViewExited()
                                textInputPlugin.configuration = null
                                textInputPlugin.updateAutofillConfigurationIfNeeded(null)
                                val noTarget = io.flutter.plugin.editing.Type.NO_TARGET
                                // The target is reset to NO_TARGET with id 0.
                                textInputPlugin.inputTarget = androidx.appcompat.app.h(0, noTarget)
                                if (noTarget == virtualDisplay) {
                                    textInputPlugin.inputConnectionLocked = false
                                }
                                // The saved rectangle is dropped, so the next autofill request
                                // depends on a new size-and-transform call.
                                textInputPlugin.lastClientRect = null
                            }
                            result.success(null)
                        }

                        "TextInput.sendAppPrivateCommand" -> {
                            try {
                                val arguments: JSONObject = params as JSONObject
                                // action is required, and a missing key throws JSONException,
                                // which becomes an "error" reply.
                                val action: String = arguments.getString("action")
                                val data: String? = arguments.getString("data")
                                var bundle: Bundle? = null
                                // Extra data is attached only when non-empty. An empty string
                                // sends the command with a null bundle.
                                if (data != null && data.isNotEmpty()) {
                                    bundle = Bundle()
                                    bundle.putString("data", data)
                                }
                                val textInputPlugin: io.flutter.plugin.editing.TextInputPlugin  =
                                    adapter.target as io.flutter.plugin.editing.TextInputPlugin
                                textInputPlugin.inputMethodManager.sendAppPrivateCommand(
                                    textInputPlugin.view,
                                    action,
                                    bundle
                                )
                                result.success(null)
                            } catch (exception: JSONException) {
                                result.error("error", exception.message, null)
                            }
                        }
                        "TextInput.setEditableSizeAndTransform" -> {
                            try {
                                val arguments: JSONObject = params as JSONObject
                                val width: Double = arguments.getDouble("width")
                                val height: Double = arguments.getDouble("height")

                                val transform: JSONArray =
                                    arguments.getJSONArray("transform")
                                // Exactly 16 values are read. A shorter transform array throws
                                // JSONException and replies "error", and any entries after the
                                // sixteenth are ignored.
                                val transformMatrix = DoubleArray(16)
                                for (i in transformMatrix.indices) {
                                    transformMatrix[i] = transform.getDouble(i)
                                }
                                adapter.setEditableSizeAndTransform(width, height, transformMatrix)
                                result.success(null)
                            } catch (exception: JSONException) {
                                result.error("error", exception.message, null)
                            }
                        }
                        else -> {
                            // Unknown text-input methods are answered as not implemented.
                            result.notImplemented()
                        }
                    }
                }
            }
        }
    }


    /**
     * The result wraps the ContentInfo built from the kind-3 builder, passing it through
     * io.flutter.embedding.engine.h and then androidx.core.view.f.
     */
    override fun build(): androidx.core.view.f {
        return androidx.core.view.f(io.flutter.embedding.engine.h((delegate as ContentInfo.Builder).build()))
    }

     /**
      * The delegate must be an f1. When k().s(timeMillis) is true, the flag set through k().m is
      * true by the later b() check, so a session starts for the same timestamp; startSession then
      * sets that flag back to false.
      */
     fun onAppActivity( timeMillis:Long)
    {
        (delegate as f1).m();
        (delegate as f1).t();
        if ((delegate as f1).k().s(timeMillis)) {
            (delegate as f1).k().m.a(true);
            ((delegate as f1).app as f0).o().v();
        }
        (delegate as f1).k().q.b(timeMillis);
        if ((delegate as f1).k().m.b()) {
            startSession(timeMillis);
        }
    }

     /**
      * Nothing is recorded unless app.j() returns true. The bundle variable is reused for the
      * session event and for the optional second event.
      */
     fun startSession( timeMillis:Long)
    {
        (delegate as f1).m();
        var bundle:Bundle? = null;
        if (((delegate as f1).app as f0).j())
        {
            (delegate as f1).k().q.b(timeMillis);

            // elapsedRealtime counts milliseconds since boot. It goes only to the log message,
            // while every stored value uses timeMillis.
            val elapsedRealtime = (SystemClock.elapsedRealtime());
            (delegate as f1).b().n.d("Session started, time", java.lang.Long.valueOf(elapsedRealtime));
            // The session id is whole seconds, with the remainder dropped. For example, 125999 ms
            // gives id 125.
            val sessionId = (timeMillis / 1000);
            (delegate as f1)?.n()?.t(timeMillis, sessionId, "auto", "_sid");
            (delegate as f1).k().r.b(sessionId);
            (delegate as f1).k().m.a(false);
            bundle = Bundle();
            bundle.putLong("_sid", sessionId);
            (delegate as f1).n().C("auto", "_s", timeMillis, bundle);
            val localObject = (delegate as f1).k().w.g();
            // The "_ssr" event is sent only when k().w.g() returns a non-empty string; null and ""
            // both skip it.
            if (!TextUtils.isEmpty(localObject))
            {
                bundle = Bundle();
                bundle.putString("_ffr", localObject);
                (delegate as f1).n().C("auto", "_ssr", timeMillis, bundle);
            }
        }
    }

    /**
     * Uses the current wall-clock time instead of a passed timestamp. A session starts only when
     * k().s(...) is true and this process reports foreground importance.
     */
    fun checkForegroundSession(){
        (delegate as f1).m();
        val settings = (delegate as f1).k()
        if (settings.s(System.currentTimeMillis())) {
                (delegate as f1).k().m.a(true);
                val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
                // getMyMemoryState fills the given object with this process's state, including its
                // importance.
                ActivityManager.getMyMemoryState(runningAppProcessInfo)
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    (delegate as f1).b().n.c("Detected application was in foreground");
                    // The session is stamped with a fresh time read, which can be a few
                    // milliseconds after the time checked above.
                    startSession( System.currentTimeMillis());
                }

        }

    }

     /**
      * Names and values alternate in one flat list, so a name is always at an even index. The
      * value is trimmed before it is stored, and the name is not.
      */
     fun addHeader( name:String, value:String) {
        (delegate as ArrayList<String>).add(name)
        (delegate as ArrayList<String>).add(value.trim())

    }

    /**
     * Removes every pair whose name matches, ignoring case, and compares only even indexes so
     * values are never taken for names.
     */
    fun removeHeader( name:String) {
        var i = 0
        while (i < (delegate as ArrayList<String>).size) {
            // For example, [A,1,b,2,a,3] with "a" matches at 0, giving [b,2,a,3]. It then skips b
            // at 0 and matches at 2, leaving [b,2].
            if (name.equals((delegate as ArrayList<String>)[i], ignoreCase = true)) {
                (delegate as ArrayList<String>).removeAt(i)
                (delegate as ArrayList<String>).removeAt(i)
                // Two entries were removed, so the index steps back by 2. After the += 2 below it
                // looks at the same index again, where the next pair has shifted.
                i -= 2
            }
            i += 2
        }
    }

    /**
     * The name and value are checked before anything is removed, so the list is only changed after
     * both checks have run. Replacing removes every existing pair with the name, in any case, and
     * then appends one pair at the end.
     */
    fun setHeader( name:String, value:String) {
            _COROUTINE.a.checkName(name);
            _COROUTINE.a.checkValue(value, name);
        removeHeader( name);
        addHeader( name, value);
    }

    /**
     * The alternating list becomes the vararg names-and-values form that headersOf takes. It stays
     * an even length because entries are only added and removed in pairs.
     */
    fun toHeaders(): okhttp3.Headers {
        return okhttp3.Headers.headersOf(*((delegate as ArrayList<String>).toArray(arrayOfNulls<String>(0)) as Array<String>))
    }

    @Throws(CardUnreachableException::class)
    fun sendApduWithRetry(iso7816Apdu: ByteArray): ByteArray {
        val sendCommand=(delegate as CommandHandler)
        var response = sendCommand.send(iso7816Apdu);

        // ISO 7816 status 6Cxx reports the correct expected length in its last byte. That byte
        // replaces the command's last byte in the caller's array, which is mutated, and the
        // command is sent again; for example, a reply ending 6C 10 resends with 0x10 there.
        if (StatusWordChecker.matchesStatusWord(response, StatusWord.SW_6C)) {
            iso7816Apdu[iso7816Apdu.size - 1] = response[response.size - 1]
            response = sendCommand.send(iso7816Apdu);
        } else if (StatusWordChecker.matchesStatusWord(response, StatusWord.SW_61)) {
            // ISO 7816 status 61xx means xx more response bytes are waiting. A GET RESPONSE
            // command asks for exactly that many; for example, a reply ending 61 1A requests 0x1A
            // bytes.
            val sw2: Byte = response[response.size - 1]
            val getResponseAPDU = byteArrayOf(0x00, 0xC0.toByte(), 0x00, 0x00, (0 + sw2.toInt()).toByte())
            response = sendCommand.send(getResponseAPDU)
        }
        return response
    }

}
