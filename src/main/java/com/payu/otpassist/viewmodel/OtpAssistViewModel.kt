/*
 * Runs the OTP step of a card payment on Android. It sends the payment request and reads the
 * gateway's reply. Then it finishes the payment, collects an OTP natively, or hands a bank page or
 * ACS template to the merchant's fallback. startPayment sends its request through networkHandler
 * with this object as the listener, and onPayUAsyncTaskResponse routes each reply by request type
 * to handleInitiateResponse, handleResendResponse or handleSubmitResponse. The native branch
 * stores submitUrl and referenceId, which submitOtp and resendOtp send back. Results reach the
 * screen through LiveData and the merchant through CheckoutConfigHolder.callback. resetState
 * clears that shared callback and config, so reports must come first.
 */
package com.payu.otpassist.viewmodel

import android.animation.TimeAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.URLUtil

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.payu.checkoutpro.parser.CheckoutConfigHolder
import com.payu.checkoutpro.utils.DrawableUtils
import com.payu.india.Model.InitiatePaymentResponse
import com.payu.otpassist.apis.OtpAssistManager
import com.payu.otpassist.models.PayUAcsRequest
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.PayUNetworkHandler
import com.payu.otpassist.utils.Constants
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics
import com.payu.ui.R

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Headers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PayUAsyncTaskResponse so it can pass itself to executeApi as the reply listener. It
 * also implements TimeAnimator.TimeListener so that animatorHelper calls onTimeUpdate on each
 * animation frame.
 */
class OtpAssistViewModel(
    application: Application,
    val analytics: PayUAnalytics
) : AndroidViewModel(application), PayUAsyncTaskResponse, TimeAnimator.TimeListener {

    /**
     * All the LiveData fields below are typed Any?, so observers must cast what they read. The
     * code here writes Booleans, Strings, an Int to progressLive and the parsed flow details to
     * sdkLessResponseLive. They are written with setValue, which LiveData allows only on the main
     * thread.
     */
    val errorMessage = MutableLiveData<Any?>()
    val issuerUrlLive = MutableLiveData<Any?>()
    val postDataLive = MutableLiveData<Any?>()
    val statusMessage = MutableLiveData<Any?>()
    val nativeResponseLive = MutableLiveData<Any?>()
    val finishedLive = MutableLiveData<Any?>()
    val retryMessage = MutableLiveData<Any?>()
    val otpLive = MutableLiveData<Any?>()
    val otpReadLive = MutableLiveData<Any?>()
    val otpInputEnabled = MutableLiveData<Any?>()
    val notificationLive = MutableLiveData<Any?>()
    val messageLive = MutableLiveData<Any?>()
    val acsTemplateLive = MutableLiveData<Any?>()
    val flowLive = MutableLiveData<Any?>()
    val processingLive = MutableLiveData<Any?>()
    val cancelLive = MutableLiveData<Any?>()
    val resultLive = MutableLiveData<Any?>()
    val sessionLive = MutableLiveData<Any?>()
    val paymentStatusLive = MutableLiveData<Any?>()
    val dismissLive = MutableLiveData<Any?>()
    val progressLive = MutableLiveData<Any?>()
    val timeoutLive = MutableLiveData<Any?>()
    val backPressLive = MutableLiveData<Any?>()
    val retryLive = MutableLiveData<Any?>()
    val closeLive = MutableLiveData<Any?>()
    val resendEnabledLive = MutableLiveData<Any?>()
    val submitEnabledLive = MutableLiveData<Any?>()
    val failureVisibleLive = MutableLiveData<Any?>()
    val loaderLive = MutableLiveData<Any?>()
    val webViewLive = MutableLiveData<Any?>()
    val acsFlowLive = MutableLiveData<Any?>()
    val errorDialogLive = MutableLiveData<Any?>()
    val paymentCancelLive = MutableLiveData<Any?>()
    val bankPageLive = MutableLiveData<Any?>()
    val sdkLessResponseLive = MutableLiveData<Any?>()
    val tapToEnterOtpText = MutableLiveData<Any?>()
    val submitTimerFinished = MutableLiveData<Any?>()
    val resendOtpText = MutableLiveData<Any?>()
    val app = application
    /**
     * handleResendResponse overwrites this with the attemptsLeft count the bank returns.
     */
    var resendAttempts = 1
    val progressStep = 25
    val maxProgress = 10000
    /**
     * 180000 ms is three minutes. handleInitiateResponse passes this value, as a Long, to the
     * OtpTimer it starts for the native OTP flow.
     */
    val paymentTimeoutMillis = 180000
    /**
     * Holds the post data exactly as startPayment received it, before txn_s2s_flow and
     * sdk_platform are added. The initiate retry and the ACS template fallback reuse it, so those
     * fields are not added twice.
     */
    var paymentParams: String = ""
    val networkHandler: PayUNetworkHandler = PayUNetworkHandler()
    /**
     * submitOtp sets this, and handleSubmitResponse reads it to log either OTP_SUBMIT_MANUALLY or
     * OTP_SUBMIT_AUTO.
     */
    var isManualSubmit = true
    /**
     * Once it is non-empty, logEvent appends it to every value, so events logged after a flow is
     * chosen carry that flow's name. It is set for the issuer URL, ACS template, native and secure
     * WebView flows.
     */
    var flowType: String = ""
    /**
     * The form action URL that handleAcsTemplateFlow extracts from the decoded template, or ""
     * when none is found.
     */
    var acsTemplateUrl = ""
    var lastFlowTag: String = ""
    var lastStatus: Int = -1
    val browserPackage = "com.android.chrome"

    /**
     * Registers this object as the animator's listener when the object is built. onTimeUpdate then
     * runs on each frame, but only while the animator is running.
     */
    val animatorHelper = TimeAnimator().apply { setTimeListener(this@OtpAssistViewModel) }
    var waitingTimer: CountDownTimer? = null
    var confirmTimer: CountDownTimer? = null
    var paymentTimeoutTimer: CountDownTimer? = null
    var resendOtpTimer: CountDownTimer? = null
    /**
     * onTimeUpdate raises this in steps of progressStep and caps it at maxProgress.
     */
    var progressCounter = 0
    /**
     * Goes true when startPayment sends the initiate call and back to false when
     * handleInitiateResponse receives its reply.
     */
    var isInitiating = false
    /**
     * submitOtp sets this when it sends the OTP, and handleSubmitResponse clears it.
     */
    var isSubmittingOtp = false
    /**
     * Counts retries of the initiate call after a gateway timeout. It is only ever incremented, so
     * this object makes at most one retry in its lifetime.
     */
    var initiateRetryCount = 0
    /**
     * The parsed initiate reply. handleThreeDsRedirect and resendOtp read its acsInfo, so both
     * need handleInitiateResponse to have run first.
     */
    var paymentResponse: InitiatePaymentResponse? = null
    var isFlowActive = false
    /**
     * Set only in the native branch of handleInitiateResponse. While it is null or empty,
     * submitOtp sends nothing.
     */
    var submitUrl: String? = null
    /**
     * The md value of the initiate reply, stored by the native, fallback and secure WebView
     * branches. submitOtp, resendOtp and the paytxn call in cancelTransaction build their requests
     * from it.
     */
    var referenceId: String? = null
    /**
     * merchantKey and txnId come from the key and txnid fields of startPayment's post data, and
     * logEvent adds them to every event.
     */
    var merchantKey: String? = null
    var txnId: String? = null
    // The SDK-less flow's last response and the activity it relaunches (androidx.activity.q case 23)
    var lastResponse: String? = null
    var activity: Activity? = null

    fun handleAcsTemplateFlow(response: InitiatePaymentResponse?) {
        processingLive.value = true
        var acsUrl = ""
        val acsTemplate = response?.acsInfo?.acsTemplate ?: ""
        val acsTemplateUrL = try {
            String(Base64.decode(acsTemplate, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
        val acsUrls = acsTemplateUrL?.split("action=\"") ?: emptyList()

        if (acsUrls.size > 1) {
            val splittedUrls = acsUrls[1].split("\"")
            acsUrl = splittedUrls[0]
        }
        acsTemplateUrl = acsUrl
        if (URLUtil.isValidUrl(acsUrl)) {
            OtpAssistManager.INSTANCE.prepareHashRequest()
            acsFlowLive.value = true
            OtpAssistManager.startTimer()
        } else {
            CheckoutConfigHolder.callback?.onError("1004", "Acs Template url is null or empty, please verify.")
        }
    }

    /**
     * Posts the runnable to the main looper, so it runs on the main thread after any work already
     * queued there, whichever thread calls this.
     */
    fun postOnMainThread(value: String) {
        Handler(Looper.getMainLooper()).post(androidx.activity.q(this, 23, value))
    }

    /**
     * Builds a JSON event and passes it to analytics.log. The event holds txnid, merchant key,
     * event name, value, package name, timestamp and the app's version name. When flowType is set,
     * the value gets "_" plus that flow type, then is URL-encoded: "success" in a flow named "x"
     * becomes "success_x", and spaces become "+". If the package lookup fails the version stays
     * "". If building the JSON throws, "{}" is logged instead.
     */
    fun logEvent(eventName: String, value: String) {
        var updatedValue = value
        if (!TextUtils.isEmpty(flowType))
            updatedValue = "${value}_${flowType}"

        val mKey: String? = merchantKey
        val txn: String? = txnId
        val applicationContext = app
        var versionName: String? = ""
        val eventData: String = try {
            JSONObject().apply {
                put("txnid", txn)
                put("merchant_key", mKey)
                put(Constants.EVENT_KEY, eventName)
                put(Constants.VALUE, URLEncoder.encode(updatedValue, "UTF-8"))
                put("package_name", applicationContext.packageName)
                put(Constants.TIMESTAMP, try {
                    val date = Date(System.currentTimeMillis())
                    // Formats with the device's default locale and time zone.
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss"
                    ).format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                })
                try {
                    versionName =
                        applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
                } catch (e1: PackageManager.NameNotFoundException) {
                    e1.printStackTrace()
                }
                put(Constants.VERSION_CODE, versionName)
            }.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
        analytics.log(eventData)
    }

    /**
     * Logs the request as a single "api" event shaped "Request URL: <url> Request Body: [REDACTED]
     * Request Method: <method>". A null body shows as "null", because StringBuilder appends a null
     * String as that text.
     */
    fun logRequest(url: String?, request: String?, requestType: String?) {
        // The body can carry card details or the OTP, so only whether one was sent is logged
        val body = if (request == null) null else "[REDACTED]"
        val sb = StringBuilder()
        sb.append("Request URL: ").append(url)
            .append(" Request Body: ").append(body)
            .append(" Request Method: ").append(requestType)
        logEvent("api", sb.toString())
    }

    /**
     * Sends the OTP only when two things hold: the active network has a Wi-Fi, cellular or
     * Ethernet transport, and submitUrl has been set. With no such network the user sees
     * payu_otp_no_network. With no submitUrl the call does nothing.
     */
    fun submitOtp(otp: String, mode: Boolean) {
        this.isManualSubmit = mode
        val connectivityManager = this.app.getSystemService("connectivity") as ConnectivityManager
        var containsRequiredTransport = false
        val activeNetworkInfo: Network? = connectivityManager.activeNetwork
        if (activeNetworkInfo != null) {
            // If getNetworkCapabilities returns null, the let chain yields null, and null == true
            // is false, so that case counts as no network.
            containsRequiredTransport = connectivityManager.getNetworkCapabilities(activeNetworkInfo)
                ?.let {
                    when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } == true
        }
        if (!containsRequiredTransport) {
            notificationLive.value = (this.app.getString(R.string.payu_otp_no_network))
            return
        }

        else if (!submitUrl.isNullOrEmpty()) {
            this.isSubmittingOtp = true
            // handleSubmitResponse cancels confirmTimer once the reply arrives, and resetState
            // cancels it too.
            this.confirmTimer = OtpTimer(this, 3).start()
            statusMessage.value = (this.app.getString(R.string.payu_confirming_your_payment))
            // Sent as form data, for example referenceId=abc&otp=123456, using the referenceId
            // that handleInitiateResponse stored.
            val requestBody = "referenceId=$referenceId&otp=$otp"
            val networkRequest = PayUNetworkData()
            networkRequest.request = requestBody
            networkRequest.url = this.submitUrl
            networkRequest.type = "submit_otp"
            this.logRequest(networkRequest.url, networkRequest.request, networkRequest.requestType)
            // The reply returns through onPayUAsyncTaskResponse with type submit_otp, which routes
            // it to handleSubmitResponse.
            this.networkHandler.executeApi(networkRequest, this)
            return
        }
    }

    /**
     * Asks the bank for a new OTP; handleResendResponse takes the answer.
     */
    fun resendOtp() {
        // Unlike submitOtp, this makes no network check. The URL is read from paymentResponse, so
        // this needs a parsed initiate reply first.
        val networkRequest = PayUNetworkData()
        networkRequest.request = "referenceId=$referenceId"
        networkRequest.url = paymentResponse?.acsInfo?.resendOtpUrl
        networkRequest.type = "resend_otp"
        this.logRequest(networkRequest.url, networkRequest.request, networkRequest.requestType)
        this.networkHandler.executeApi(networkRequest, this)
    }

    fun cancelTransaction(boolean: Boolean) {
        val connectivityManager = this.app.getSystemService("connectivity") as ConnectivityManager
        var containsRequiredTransport = false
        val activeNetworkInfo: Network? = connectivityManager.activeNetwork
        if (activeNetworkInfo != null) {
            containsRequiredTransport = connectivityManager.getNetworkCapabilities(activeNetworkInfo)
                ?.let {
                    when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } == true
        }

        if (!containsRequiredTransport) {
            reportError(
                "1001",
                "No Internet",
                "cancelTransactionPayTxn"
            )
            this.resetState()
            return
        }

        if (!referenceId.isNullOrEmpty()) {
            var cookiesList = ""
            if (CheckoutConfigHolder.config?.paymentUrl != null) {
                // This is a separate handler, so the networkHandler.cancel() inside resetState,
                // which runs right after, is not called on this request. Its paytxn reply matches
                // no branch in onPayUAsyncTaskResponse and is only logged.
                val payTxnHandler = PayUNetworkHandler()
                val networkRequest = PayUNetworkData()
                networkRequest.url = CheckoutConfigHolder.config?.paymentUrl + referenceId + "/paytxn"
                networkRequest.type = "paytxn"
                try {
                    val url = CheckoutConfigHolder.config?.paymentUrl

                    // The cookies the WebView holds for paymentUrl go along with the call. "a=1;
                    // b=2" is split on ";" into "a=1" and " b=2" and rejoined as "a=1; b=2". The
                    // trailing ";" is removed below. A pair is split at its first "=", so a value keeps
                    // its own "=" signs. A pair without "=" throws, and the catch
                    // sends whatever was gathered so far.
                    val cookie = CookieManager.getInstance().getCookie(url)
                    if (null != cookie) {
                        for (item in cookie.split(";".toRegex()).toTypedArray()) {
                            val bits = item.split("=".toRegex(), 2).toTypedArray()
                            cookiesList += bits[0] + "=" + bits[1] + ";"
                        }
                    }
                    if (cookiesList.isNotEmpty()) {
                        // Removes the ";" that the loop added after the last pair.
                        cookiesList = cookiesList.substring(0, cookiesList.length - 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                networkRequest.cookiesList = cookiesList
                logRequest(networkRequest.url, networkRequest.request, networkRequest.requestType)
                payTxnHandler.executeApi(networkRequest, this)
            }
        }
        if (boolean) {
            this.reportError(
                "1004",
                "User cancelled it, please verify with your server.",
                "cancelTransactionPayTxn"
            )
        }
        this.resetState()
    }

    /**
     * Cancels and clears all four timers, raises finishedLive, cancels networkHandler's request,
     * and nulls the shared CheckoutConfigHolder callback and config. After that, every later
     * callback, config read, reportError or vibrateOnSuccess finds nothing, so callers must report
     * or notify before calling this.
     */
    fun resetState() {
        paymentTimeoutTimer?.cancel()
        waitingTimer?.cancel()
        resendOtpTimer?.cancel()
        confirmTimer?.cancel()
        waitingTimer = null
        paymentTimeoutTimer = null
        resendOtpTimer = null
        confirmTimer = null
        finishedLive.value = true
        this.networkHandler.cancel()
        CheckoutConfigHolder.callback = null
        CheckoutConfigHolder.config = null

    }

    /**
     * Logs the code and source as an "otp_assist_event" with a value such as "1001|startPayment",
     * then passes the code and message to the merchant callback. If resetState has already cleared
     * the callback, only the log happens.
     */
    fun reportError(errorCode: String, errorMessage: String, logType: String) {
        logEvent("otp_assist_event", errorCode + "|" + logType)

        CheckoutConfigHolder.callback?.onError(errorCode, errorMessage) ?: return
    }

    /**
     * Uses the issuer-URL fallback when acsInfo has an issuerUrl, otherwise the ACS-template
     * fallback when it has a template, and does nothing when it has neither. In both cases the
     * merchant's shouldHandleFallback decides. True shows the page and takes referenceId from
     * paymentInfo.md when present. False, or a null answer (including when there is no callback),
     * resets the state.
     */
    fun handleThreeDsRedirect() {
        if (!paymentResponse?.acsInfo?.issuerUrl.isNullOrEmpty()) {
            processingLive.value = true
            // The fields are form-encoded (a Base64 PaReq's "+", the term URL's own query), and a null field
            // appears as the text "null".
            val postData = "MD=${URLEncoder.encode(paymentResponse?.acsInfo?.issuerInfo?.md.toString(), "UTF-8")}&PaReq=${URLEncoder.encode(paymentResponse?.acsInfo?.issuerInfo?.paReq.toString(), "UTF-8")}&TermUrl=${URLEncoder.encode(paymentResponse?.acsInfo?.issuerInfo?.termUrl.toString(), "UTF-8")}"
            flowType = Constants.WEB_FLOW_THROUGH_ISSUER_URL
            logEvent("otp_assist_event", Constants.PAYMENT_OPTION + "_" + Constants.WEB_FLOW_THROUGH_ISSUER_URL)
            val acsRequest = PayUAcsRequest()
            acsRequest.issuerUrl = paymentResponse?.acsInfo?.issuerUrl
            acsRequest.issuerPostData = postData
            val acsCallbackResponse = CheckoutConfigHolder.callback?.shouldHandleFallback(acsRequest)
            if (acsCallbackResponse != null) {
                logEvent("otp_assist_event", Constants.OTP_ASSIST_SHOULD_HANDLE_FALLBACK + "_" +acsCallbackResponse)
                if(acsCallbackResponse)
                {
                    // postDataLive is set before issuerUrlLive, so an observer that reacts to the
                    // URL can already read the post data.
                    postDataLive.value = postData
                    issuerUrlLive.value = paymentResponse?.acsInfo?.issuerUrl
                    if (!paymentResponse?.paymentInfo?.md.isNullOrEmpty())
                        referenceId = paymentResponse?.paymentInfo?.md
                }else{
                    this.resetState()
                }
            }else{
                this.resetState()
            }

        } else if (!paymentResponse?.acsInfo?.acsTemplate.isNullOrEmpty()) {
            flowType = Constants.WEB_FLOW_THROUGH_ACS_TEMPLATE
            logEvent("otp_assist_event", Constants.PAYMENT_OPTION + "_" + Constants.WEB_FLOW_THROUGH_ACS_TEMPLATE)
            processingLive.value = true

            // Invalid Base64 gives a null template, and that null is still passed to the merchant
            // in acsRequest.
            val acsTemplate = try {
                String(Base64.decode(paymentResponse?.acsInfo?.acsTemplate, Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                null
            }
            val acsRequest = PayUAcsRequest()
            acsRequest.acsTemplate = acsTemplate
            // The merchant receives the original post data from startPayment, not the request that
            // was sent with the added fields.
            acsRequest.issuerPostData = paymentParams
            val acsCallbackResponse = CheckoutConfigHolder.callback?.shouldHandleFallback(acsRequest)
            if (acsCallbackResponse != null) {
                logEvent("otp_assist_event", Constants.OTP_ASSIST_SHOULD_HANDLE_FALLBACK + "_" +acsCallbackResponse)
                if(acsCallbackResponse)
                {
                    acsTemplateLive.value = acsTemplate
                    if (!paymentResponse?.paymentInfo?.md.isNullOrEmpty())
                        referenceId = paymentResponse?.paymentInfo?.md
                }else{
                    this.resetState()
                }
            }else{
                this.resetState()
            }
        }
    }

    /**
     * Acts on the status in the OTP submit reply. An empty status does nothing. "failed", in any
     * letter case, disables submit and resend, shows the failure and the payu_submit_otp message.
     * If retries are left, for example retriesLeft 2, the refId goes to retryMessage and the flow
     * stays open; 0 or null ends it with onPaymentFailure and resetState. Only an exact lowercase
     * "success" pays, vibrates and resets. Any other status, such as "pending", changes nothing.
     */
    fun handleSubmitOtpResponse(response: String) {
        // A reply that fails to parse reports error 1000 and returns before any status is read.
        val submitOtpResponse = try {
            DrawableUtils.parseSubmitOtpResponse(response)
        } catch (e: JSONException) {
            this.reportError(
                "1000",
                "Something went wong.",
                "handleSubmitOtpResponse"
            )
            return
        }
        try {
            if (submitOtpResponse.dataBlock?.statusInfo?.status.isNullOrEmpty()) {
                return
            }

            val statusInfo = submitOtpResponse.dataBlock?.statusInfo
            if (statusInfo?.status?.lowercase(Locale.ROOT) == "failed") {
                submitEnabledLive.value = false
                failureVisibleLive.value = true
                resendEnabledLive.value = false
                showMessage(app.getString(R.string.payu_submit_otp))
                val retriesLeft = statusInfo.retriesLeft
                if (retriesLeft != null && retriesLeft > 0) {
                    if (!submitOtpResponse.dataBlock?.refId.isNullOrEmpty())
                        retryMessage.value = submitOtpResponse.dataBlock?.refId
                    return
                }
                logEvent("trxn_status_otp_assist_sdk", "failure")
                CheckoutConfigHolder.callback?.onPaymentFailure(null, response)
                this.resetState()
                return
            }

            if (statusInfo?.status == "success") {
                logEvent("trxn_status_otp_assist_sdk", "success")
                CheckoutConfigHolder.callback?.onPaymentSuccess(null, response)
                // vibrateOnSuccess reads CheckoutConfigHolder.config, so it must run before
                // resetState clears it.
                vibrateOnSuccess()
                this.resetState()
            }
        } catch (e: JSONException) {
            this.reportError(
                "1000",
                "Something went wong.",
                "handleSubmitOtpResponse"
            )
        }
    }

    /**
     * First checks for a Wi-Fi, cellular or Ethernet network and requires a paymentUrl in the
     * config; it then sends the post data there as an initiate_payment_response request. For
     * key=K&txnid=T&amount=1 it records K and T, logs device details, and sends
     * key=K&txnid=T&amount=1&txn_s2s_flow=4 plus the sdk_platform entry. With the secure WebView
     * option it also adds additional_param. Missing network and missing paymentUrl both report
     * error 1001.
     */
    fun startPayment(postData: String) {
        val context: Context = app
        // The literal "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        var hasInternet = false

        // Check active network
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                hasInternet = true
            }
        }

        if (!hasInternet) {
            reportError(
                "1001",
                "No Internet",
                "startPayment"
            )
            return
        }
        if (CheckoutConfigHolder.config?.paymentUrl != null) {
            this.isInitiating = true
            this.paymentParams = postData

            // Device analytics are logged only when the post data holds both key and txnid;
            // otherwise merchantKey and txnId keep their previous values.
            val queryString = DrawableUtils.parseQuery(postData)
            if (queryString.containsKey("key") && queryString.containsKey("txnid")) {
                merchantKey = queryString["key"].toString()
                txnId = queryString["txnid"].toString()

                val contextRef = WeakReference<Context>(context)

                val analyticsObj = JSONObject()

                try {
                    analyticsObj.put("txnid", queryString["txnid"].toString())
                    analyticsObj.put("merchant_key", queryString["key"].toString())
                    analyticsObj.put("os_version", "${Build.VERSION.SDK_INT}")
                    analyticsObj.put("device_manufacturer", Build.MANUFACTURER)
                    analyticsObj.put("device_model", Build.MODEL)
                    analyticsObj.put("otp_assist_sdk_version", "1.6.1")
                    analyticsObj.put("package_name", contextRef.get()!!.packageName)
                    val deviceAnalytics = AnalyticsFactory(contextRef.get()!!.applicationContext).getAnalyticsClass(AnalyticsType.PAYU_DEVICE_ANALYTICS) as PayUDeviceAnalytics
                    deviceAnalytics.log(analyticsObj.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Add SDK flow flag and optional secure webview params
            var updatedPost = "$postData&txn_s2s_flow=4"
            CheckoutConfigHolder.config?.let {
                if(it.shouldShowSecureWebView){
                    flowType = "secure_webview_flow"
                    updatedPost += "&additional_param={\"seamless_sdk\":\"0\"}"
                }

            }
            statusMessage.value = context.getString(R.string.payu_processing_your_payment)

            val networkRequest = PayUNetworkData()
            val paramMap = DrawableUtils.parseQuery(updatedPost)
            // An existing sdk_platform value is parsed as a JSON array and this SDK's entry is
            // appended, so [{"platform":"x"}] becomes a two-element array. If the existing value
            // is not valid JSON, the exception is thrown before the map changes, and the request
            // goes out with the original value.
            var existingSdkPlatform: String? = if (paramMap.containsKey("sdk_platform")) paramMap["sdk_platform"] as String? else ""

            try {
                val platformArray = if (!TextUtils.isEmpty(existingSdkPlatform)) JSONArray(existingSdkPlatform) else JSONArray()
                val platformObj = JSONObject()
                platformObj.put("platform", "android")
                platformObj.put("name", "otp_assist")
                platformObj.put("version", "1.6.1")
                platformArray.put(platformObj)
                paramMap["sdk_platform"] = platformArray.toString()
                val finalPayload = DrawableUtils.toQueryString(paramMap)
                networkRequest.request = finalPayload
            } catch (e: JSONException) {
                networkRequest.request = DrawableUtils.toQueryString(paramMap)
            }

            networkRequest.type = "initiate_payment_response"
            networkRequest.url = CheckoutConfigHolder.config?.paymentUrl.toString()

            logRequest(networkRequest.url, networkRequest.request, networkRequest.requestType)
            this.networkHandler.executeApi(networkRequest, this)
            // Registers this object with OtpAssistManager after the request has been handed to the
            // network handler.
            OtpAssistManager.viewModel = this
            return
        } else {
            reportError(
                "1001",
                "No Internet",
                "startPayment"
            )
            return
        }
    }

    fun showMessage(message: String) {
        messageLive.value = message
    }

    /**
     * Starts waitingTimer only when the config gives a non-null waitingTime. Otherwise the field
     * keeps its previous value.
     */
    fun startWaitingTimer() {
        if (CheckoutConfigHolder.config?.waitingTime != null)
            waitingTimer = CheckoutConfigHolder.config?.waitingTime?.let {
                OtpTimer(this, it, 0)
            }?.start()
    }

    /**
     * Vibrates once for 500 ms when the config asks for it and the app holds the VIBRATE
     * permission. API 26 and later use a one-shot VibrationEffect at default amplitude; older
     * versions use the plain duration call. With no config, as after resetState, it does nothing.
     */
    fun vibrateOnSuccess() {
        CheckoutConfigHolder.config?.let { config ->
            if (config.shouldVibrateAfterPaymentSuccess) {
                val context: Context = app
                if (ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.VIBRATE"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator?.vibrate(500)
                    }
                }
            }
        }
    }

    /**
     * Every reply is logged as an "api" event and then routed by the type that was set on its
     * request. Types with no branch here, such as paytxn, are only logged.
     */
    override fun onPayUAsyncTaskResponse(
        requestType: String,
        responseString: String,
        okHttpResponse: Headers,
        statusCode: Int
    ) {
        logEvent("api", "Response: $responseString")

        when (requestType) {
            "initiate_payment_response" -> handleInitiateResponse(
                responseString,
                statusCode
            )

            "resend_otp" -> handleResendResponse(responseString)
            "submit_otp" -> handleSubmitResponse(
                responseString,
                statusCode
            )
        }
    }

    /**
     * Status 0 is reported as a network timeout (1002). A gateway timeout gets one retry, then
     * error 1003. Any other reply first goes raw to the merchant's onPaymentInitiate and is then
     * parsed to choose a flow.
     */
    private fun handleInitiateResponse(responseString: String, statusCode: Int) {
        this.isInitiating = false
        if (statusCode == 0) {
            reportError(
                "1002",
                "Network timeout, please verify with your server.",
                "checkInitiateResponse"
            )
            this.resetState()
            return
        }

        // Any reply that JSONObject cannot parse counts as a gateway timeout, as does JSON that
        // has that message as a key.
        val isGatewayTimeout = try {
            JSONObject(responseString).has("Gateway timeout, please verify with your server.")
        } catch (e: JSONException) {
            true
        }
        if (isGatewayTimeout) {
            // Retry the initiate call once before reporting the timeout
            if (this.initiateRetryCount == 0) {
                ++this.initiateRetryCount
                if (this.paymentParams.isNotEmpty()) {
                    startPayment(this.paymentParams)
                }
                return
            }
            reportError(
                "1003",
                "Gateway timeout, please verify with your server.",
                "checkInitiateResponse"
            )
            this.resetState()
            return
        }

        try {
            CheckoutConfigHolder.callback?.onPaymentInitiate(responseString)
            paymentResponse = DrawableUtils.parseInitiateResponse(responseString)
            // In the SDK-less flow, flowDetails whose value is neither empty nor the text "null"
            // goes to sdkLessResponseLive and skips everything below.
            if(CheckoutConfigHolder.config?.isSdkLessFlow == true){
             if(paymentResponse?.flowDetails?.value.isNullOrEmpty().not() && paymentResponse?.flowDetails?.value.equals("null").not() )
             {
                 OtpAssistManager.INSTANCE.prepareHashRequest()
                 sdkLessResponseLive.value = paymentResponse?.flowDetails
                 return
             }
            }
            if(CheckoutConfigHolder.config?.shouldShowSecureWebView != true){
                if (paymentResponse?.paymentInfo != null && paymentResponse?.responseDetails != null) {
                    // A termUrl of "success", in any letter case, means the payment is already
                    // complete.
                    if (paymentResponse?.paymentInfo?.termUrl.equals("success", ignoreCase = true)
                    ) {
                        CheckoutConfigHolder.callback?.onPaymentSuccess(null, responseString)
                        vibrateOnSuccess()
                        this.resetState()
                    } else {
                        val paReq: String? = paymentResponse?.paymentInfo?.paReq
                        // Only a paReq of "Enrolled" or "pending" leads to an OTP step. Any other
                        // value is reported as a failure and resets.
                        if (paReq == "Enrolled" || paReq == "pending") {
                            if (paymentResponse?.responseDetails?.status != null && paymentResponse?.responseDetails?.message != null) {
                                paymentStatusLive.value = "${paymentResponse?.responseDetails?.status} ${paymentResponse?.responseDetails?.message}"
                            }

                            // When native OTP is off and there is no submit URL, the bank page or
                            // ACS template fallback replaces the native screen.
                            if (!paymentResponse?.responseDetails?.nativeOtp!!) {
                                if (paymentResponse?.acsInfo?.submitOtpUrl.isNullOrEmpty()) {
                                    handleThreeDsRedirect()
                                    return
                                }
                            }

                            // Native OTP flow. Input starts disabled while the OTP is read
                            // automatically. The resend timer and the three-minute payment timer
                            // start, and submitUrl and referenceId are stored for submitOtp and
                            // resendOtp.
                            flowType = Constants.NATIVE_FLOW
                            logEvent("otp_assist_event", Constants.PAYMENT_OPTION + "_" + Constants.NATIVE_FLOW)
                            nativeResponseLive.value = responseString
                            otpInputEnabled.value = false
                            resendOtpTimer = OtpTimer(this, 1).start()
                            showMessage(app.getString(R.string.payu_auto_reading_otp))
                            submitUrl = paymentResponse?.acsInfo?.submitOtpUrl
                            referenceId = paymentResponse?.paymentInfo?.md
                            paymentTimeoutTimer = OtpTimer(this, paymentTimeoutMillis.toLong(), 2).start()
                        } else {
                            CheckoutConfigHolder.callback?.onPaymentFailure(null, responseString)
                            this.resetState()
                        }
                    }
                } else {
                    errorMessage.value = "Something went wrong , please verify with your server."
                    this.resetState()
                }
            }else{
                // With the secure WebView option, the ACS template flow is used whatever the
                // reply's payment status is.
                handleAcsTemplateFlow(paymentResponse)
                referenceId = paymentResponse?.paymentInfo?.md
            }
        } catch (e: JSONException) {
            errorMessage.value = "Something went wrong , please verify with your server."
            this.resetState()
        }
    }

    /**
     * Records the attempts left from the resend reply. Zero or more restarts the resend timer and
     * shows "Otp sent successfully!". A negative count leaves input disabled with no timer. A
     * reply without resendInfo or attemptsLeft changes nothing, and one that fails to parse
     * reports error 1000.
     */
    private fun handleResendResponse(responseString: String) {
        logEvent("otp_assist_event", Constants.OTP_RESEND)
        try {
            val resendOtpResponse = DrawableUtils.parseResendResponse(responseString)
            if (resendOtpResponse.dataBlock?.resendInfo != null && resendOtpResponse.dataBlock?.resendInfo
                    ?.attemptsLeft != null) {
                resendAttempts = resendOtpResponse.dataBlock?.resendInfo?.attemptsLeft!!
                otpInputEnabled.value = false
                if (resendAttempts >= 0) {
                    otpInputEnabled.value = false
                    this.resendOtpTimer = OtpTimer(this, 1).start()
                    notificationLive.value = "Otp sent successfully!"
                }
            }
        } catch (e: JSONException) {
            this.reportError(
                "1000",
                "Something went wong.",
                "handleResendOtpResponse"
            )
        }
    }

    /**
     * Clears isSubmittingOtp, then checks for timeouts. Status 0 is a network timeout (1002). A
     * non-JSON reply, or one keyed by the gateway-timeout message, is a gateway timeout (1003).
     * Both end in resetState. Otherwise it logs whether the OTP was typed or read automatically,
     * and passes the reply to handleSubmitOtpResponse. The confirmTimer that submitOtp started is
     * cancelled at the end.
     */
    private fun handleSubmitResponse(responseString: String, statusCode: Int) {
        isSubmittingOtp = false
        if (statusCode == 0) {
            this.reportError(
                "1002",
                "Network timeout, please verify with your server.",
                "checkSubmitOtpResponse"
            )
            this.resetState()
        } else {
            val isGatewayTimeout = try {
                JSONObject(responseString).has("Gateway timeout, please verify with your server.")
            } catch (e: JSONException) {
                true
            }
            if (isGatewayTimeout) {
                this.reportError(
                    "1003",
                    "Gateway timeout, please verify with your server.",
                    "checkSubmitOtpResponse"
                )
                this.resetState()
            } else {
                try {
                    if (isManualSubmit) {
                        logEvent("otp_assist_event", Constants.OTP_SUBMIT_MANUALLY)
                    } else {
                        logEvent("otp_assist_event", Constants.OTP_SUBMIT_AUTO)
                    }
                    this.handleSubmitOtpResponse(responseString)
                } catch (e: JSONException) {
                    this.reportError(
                        "1000",
                        "Something went wong.",
                        "checkSubmitOtpResponse"
                    )
                }
            }
        }
        isSubmittingOtp = false
        confirmTimer?.cancel()
    }

    /**
     * Each frame publishes the current counter, then adds progressStep, capped at maxProgress.
     * From 0 the counter runs 0, 25, 50 …; 9975 + 25 = 10000 fails the < check and is set to
     * maxProgress. So after 400 steps a frame publishes 10000 and raises timeoutLive. The counter
     * is not reset here, so every later frame raises timeoutLive again until the animator stops.
     */
    override fun onTimeUpdate(timeAnimator: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        progressLive.setValue(progressCounter)
        if (progressCounter >= maxProgress) {
            timeoutLive.value = true
            return
        }
        progressCounter = (progressCounter + progressStep).takeIf { it < maxProgress } ?: maxProgress
    }
}
