/*
 * Wraps every back-end call of the checkout. Plain form or JSON calls go through post, which
 * enqueues on one OkHttpClient and hands the parsed answer, or null for any failure, to its
 * handler on the main looper; offer, validation and BIN calls instead go out as request objects
 * with the merchant's hashes. fetchConfig must answer before payment options are shown, so
 * fetchPaymentOptions parks its continuation in afterConfig until then. Payments run on a worker
 * thread, come back through baseTransactionListener to the _payment post, and end in paid, which
 * either tells the merchant or starts UPI verification. checkoutListener mirrors each success or
 * failure into paymentResult.
 */
package com.payu.checkoutpro.layers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.BaseTransactionListener
import com.payu.base.listeners.OnDeleteSavedOptionListener
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.listeners.PayUCheckoutProListener
import com.payu.base.models.BinBaseDetails
import com.payu.base.models.CardBinInfo
import com.payu.base.models.CardOption
import com.payu.base.models.CardScheme
import com.payu.base.models.CardType
import com.payu.india.Model.binBaseDetails.BinBaseDetailsBuilder
import com.payu.india.Model.binBaseDetails.BinBaseDetailsRequest
import com.payu.base.models.EMIOption
import com.payu.base.models.ErrorResponse
import com.payu.base.models.ImageParam
import com.payu.base.models.InternalConfig
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.base.listeners.OnFetchImageListener
import com.payu.assetprovider.AssetManager
import com.payu.base.models.OfferInfo
import com.payu.base.models.PayUCheckoutProConfig
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOffer
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.QuickOptionsModel
import com.payu.base.models.SodexoCardOption
import com.payu.base.models.UPIOption
import com.payu.base.models.WalletOption
import com.payu.checkoutpro.models.ApiAnswer
import com.payu.checkoutpro.models.BinBaseDetailsCallback
import com.payu.checkoutpro.models.FetchOfferCallback
import com.payu.checkoutpro.models.PayUbizPayment
import com.payu.checkoutpro.models.PayUbizWalletModel
import com.payu.checkoutpro.models.PayuBizparams
import com.payu.checkoutpro.models.SavedOptionRequest
import com.payu.checkoutpro.models.ValidateOfferCallback
import com.payu.checkoutpro.utils.CheckoutProUtils
import com.payu.india.Model.PayuResponse
import com.payu.india.Model.validateOffer.ValidateOfferRequest
import com.payu.paymentparamhelper.PostData
import com.payu.socketverification.util.SocketConfig
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.Event
import com.payu.upisdk.callbacks.PayUUPICallback
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkFragment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The checkout's calls to the payment back end (at baseUrl): config, payment options, offers and their
 * validation, the payment, saved options and wallets. Answers are parsed into the screens' models
 * and handed back on the main thread.
 */
class PayUbizApiLayer(
    val context: Context,
    val payUPaymentParams: PayUPaymentParams,
    merchantListener: PayUCheckoutProListener,
) {
    /** Each payment result handed to the merchant, for CheckoutActivity to close with it (true: success). */
    val paymentResult = MutableLiveData<Event<Pair<Boolean, Any>>>()

    /** The merchant's listener; a payment's success or failure also goes to paymentResult. */
    private val checkoutListener = object : PayUCheckoutProListener by merchantListener {
        // The merchant is told first, then the pair is posted; postValue can be called from any
        // thread, including the UPI SDK's callback.
        override fun onPaymentSuccess(response: Any) =
            merchantListener.onPaymentSuccess(response).also { paymentResult.postValue(Event(Pair(true, response))) }

        // Failures follow the same order: the merchant first, then a pair with false.
        override fun onPaymentFailure(response: Any) =
            merchantListener.onPaymentFailure(response).also { paymentResult.postValue(Event(Pair(false, response))) }
    }

    var payuBizparams = PayuBizparams(payUPaymentParams.key)
    var walletModel: PayUbizWalletModel? = null

    /** The merchant's checkout settings, once fetchConfig has them. */
    var config: PayUCheckoutProConfig? = null

    /** Payment options answered before the config wait for it (the options screen reads both). */
    private var configAnswered = false
    /**
     * Holds only one continuation waiting for fetchConfig's answer: a second fetchPaymentOptions
     * before that answer replaces the first. It is read and written only in handlers posted to the
     * main looper.
     */
    private var afterConfig: (() -> Unit)? = null

    /**
     * One client serves every post call, so all of them share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()
    /**
     * Every post answer is delivered through this handler, so the answer code runs on the main
     * thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /** The checkout screen's state, once it asked for the payment options (the UPI screen shows there). */
    private var viewModel: CheckoutViewModel? = null

    companion object {
        /** The payment back end's URL (a setting; ends with "/"). */
        @JvmStatic
        var baseUrl: String = "http://127.0.0.1/"

        /** The UPI verification's socket server, how often it is asked and when the back end ends it (settings). */
        @JvmStatic
        var upiSocketUrl: String = "http://127.0.0.1"

        /**
         * Passed to SocketConfig together with upiSocketUrl when a pending payment is verified.
         */
        @JvmStatic
        var upiPollIntervalSeconds = 5

        /** As long as the UPI SDK's host screen lives (ActivityFinishTimer's 100 s). */
        @JvmStatic
        var upiTimeLimitSeconds = 100

        /** Runs the callback with the device id, off the main thread (androidx.activity.q kind 12). */
        @JvmStatic
        fun runWithDeviceId(layer: PayUbizApiLayer, callback: (Any?) -> Any?) {
            // Runs the callback at once on the calling thread; its return value is dropped.
            callback(layer.deviceId())
        }

        /** Hands a back-end answer to its receiver on the main thread (androidx.activity.l kind 8). */
        @JvmStatic
        fun deliverAnswer(answer: ApiAnswer) = answer.onResult(answer.json)
    }

    /** The merchant's checkout settings: the config, and the quick-pay and offer switches; then runs after them. */
    fun fetchConfig(then: () -> Unit = {}) = post("config", form()) { json ->
        config = json?.let {
            // A failed call leaves config null; the two colours come back empty when absent, as
            // optString gives "" for missing keys.
            PayUCheckoutProConfig(it.optString("primaryColor"), it.optString("baseTextColor"),
                it.optBoolean("isProtectedScreen"), it.optBoolean("enableREOptions"))
        }
        // The == true check turns a failed call (null JSON) or an absent key into false, so open
        // falls back to the full checkout.
        InternalConfig.isQuickPayEnabled = json?.optBoolean("isQuickPayEnabled") == true
        InternalConfig.isQuickPayBottomSheetEnabled = json?.optBoolean("isQuickPayBottomSheetEnabled") == true
        InternalConfig.isOfferEnabled = json?.optBoolean("isOfferEnabled") == true
        InternalConfig.isUserPersonalizedOffersAvailable = json?.optBoolean("isUserPersonalizedOffersAvailable") == true
        // The order matters. The flag is set before the waiting options run, so a later
        // fetchPaymentOptions shows at once. afterConfig is cleared after it runs, so it runs
        // once. then goes last, so its caller already sees the flags.
        configAnswered = true
        afterConfig?.invoke()
        afterConfig = null
        then()
    }

    /** The quick, other and recommended options (with the offers); the callback gets a map with those three keys. */
    fun fetchPaymentOptions(viewModel: CheckoutViewModel, callback: (Any?) -> Unit) = post("paymentOptions", form()) { json ->
        this.viewModel = viewModel
        // One JSON answer fills all three lists, and a missing array gives an empty list; a failed
        // call makes options null for the callback.
        val options = json?.let { mapOf("quick" to modes(it, "quickOptions"), "other" to modes(it, "otherOptions"),
            "recommended" to modes(it, "recommendedOptions")) }
        // The shared quick list is replaced even when the call failed, and is then null.
        CheckoutProUtils.quickOptionsList = options?.get("quick")
        // The callback waits for fetchOffers, so offers is set by the time the options are shown.
        val show = { fetchOffers { callback(options) } }
        // Before the config answers, the continuation waits in afterConfig and fetchConfig runs it
        // later.
        if (configAnswered) show() else afterConfig = show
    }

    /** The back end's offers for this payment, once the config has them on (else none). */
    var offers: ArrayList<PaymentOffer>? = null

    /**
     * Fetches the offers (FetchOffer through geolocator location.b kind 8 with the merchant's hashes, as
     * fetchBinBaseDetails) into offers, then runs then.
     */
    fun fetchOffers(then: () -> Unit) {
        // With offers off, offers keeps whatever an earlier fetch left, and then runs at once.
        if (!InternalConfig.isOfferEnabled) return then()
        // The offer request carries only the key, amount and transaction id.
        val request = com.payu.india.Model.FetchOffer.FetchOfferRequest(mapOf("key" to payUPaymentParams.key,
            "amount" to payUPaymentParams.amount, "txnId" to payUPaymentParams.transactionId))
        val owner = com.payu.ui.j().apply { first = "fetchOffer"; second = com.payu.india.Model.TaskPostData() }
        com.zalvevio.geolocator.location.b(owner, request, FetchOfferCallback { json ->
            offers = json?.optJSONArray("offers")?.let { array ->
                ArrayList((0 until array.length()).map { i -> array.getJSONObject(i).let {
                    // A failed call sets offers to null, and an empty description becomes null;
                    // every offer needs an offerKey, since getString throws without one.
                    PaymentOffer(it.getString("offerKey"), it.optString("title"), it.optString("description").ifEmpty { null })
                } })
            }
            // then runs whether or not the call succeeded.
            then()
        }, 8).onHashGenerated(payUPaymentParams.additionalParams)
    }

    /** The category of the last offer validation, the options its answer is for. */
    var offerValidatedFor: String? = null

    /**
     * Validates the offer (params: its key) for a category and bank code (ValidateOfferRequest through geolocator
     * location.b's default kind with the merchant's hashes); the listener gets the result.
     */
    fun validateOfferDetails(category: String?, cardNumber: Any?, bankCode: String?, emiCodes: Any?, params: Any?,
                             listener: OnValidateOfferListener) {
        // params must be a String or null, since it is cast to become the offer key.
        val request = ValidateOfferRequest().apply {
            key = payUPaymentParams.key
            amount = payUPaymentParams.amount
            txnId = payUPaymentParams.transactionId
            offerKey = params as String?
            this.category = category
            this.bankCode = bankCode
        }
        // Set when the request goes out, before the answer arrives; PayUbizPayment.postData
        // applies the offer only when this matches the category of the chosen pg.
        offerValidatedFor = category
        val owner = com.payu.ui.j().apply { first = "validateOffer"; second = com.payu.india.Model.TaskPostData() }
        com.zalvevio.geolocator.location.b(owner, request, ValidateOfferCallback { json ->
            listener.onValidateOfferResponse(json?.let {
                // A failed call hands the listener null; otherwise the result is marked validated
                // even when isValid is false.
                OfferInfo().apply {
                    isValid = it.optBoolean("isValid")
                    isValidated = true
                    failureReason = it.optString("failureReason").ifEmpty { null }
                    // has() keeps an absent discount null rather than 0.0, and postData then
                    // subtracts nothing.
                    totalInstantDiscount = if (it.has("discount")) it.getDouble("discount") else null
                    totalDiscountedAmount = if (it.has("discountedAmount")) it.getDouble("discountedAmount") else null
                    paymentOffers = arrayListOf(PaymentOffer(it.getString("offerKey"), it.optString("title"), null))
                }
            })
        }, 0).onHashGenerated(payUPaymentParams.additionalParams)
    }

    /**
     * The card's BIN details: the request goes with the merchant's hashes through geolocator location.b kind 2 to the
     * back end; the callback gets BinBaseDetails (null when the call failed).
     */
    fun fetchBinBaseDetails(cardNumber: String, callback: (Any?) -> Any?) {
        val request = BinBaseDetailsRequest(BinBaseDetailsBuilder(cardNumber).apply {
            amount = payUPaymentParams.amount
            txnId = payUPaymentParams.transactionId
            merchantKey = payUPaymentParams.key
            source = "sdk"
            isSITxn = payUPaymentParams.payUSIParams != null
        })
        val owner = com.payu.ui.j().apply { first = "binBaseDetails"; second = com.payu.india.Model.TaskPostData() }
        // The callback gets null when the answer or its cardBinInfo object is missing.
        com.zalvevio.geolocator.location.b(owner, request, BinBaseDetailsCallback { json ->
            callback(json?.optJSONObject("cardBinInfo")?.let { info ->
                BinBaseDetails(CardBinInfo().apply {
                    // Names are matched exactly and case-sensitively against the enum's constants;
                    // an empty or unknown name yields null instead of throwing as valueOf would.
                    cardScheme = info.optString("cardScheme").let { name -> CardScheme.entries.firstOrNull { it.name == name } }
                    cardType = info.optString("cardType").let { name -> CardType.entries.firstOrNull { it.name == name } }
                    bankCode = info.optString("bankCode").ifEmpty { null }
                    isSiSupported = info.optBoolean("isSiSupported")
                    message = info.optString("message").ifEmpty { null }
                }, null, null)
            })
        }, 2).onHashGenerated(payUPaymentParams.additionalParams)
    }

    /** Pays with the option of the model; the merchant's callback gets the back end's answer. */
    fun updatePaymentState(model: PaymentModel?, toolbar: Any?) {
        // A null model, or one without an option, ends here without telling anyone.
        val option = model?.paymentOption ?: return
        // Each call starts a new HandlerThread and posts the payment's work to it, off the main
        // thread.
        val worker = Handler(android.os.HandlerThread("payment").apply { start() }.looper)
        // The payment reports back through baseTransactionListener, which loops into
        // updatePaymentState or the _payment post.
        val payment = PayUbizPayment(this, option).apply { transactionListener = baseTransactionListener }
        val runner = com.payu.ui.j().apply { first = jmjou.c(1, this@PayUbizApiLayer); second = worker; third = main }
        worker.post(androidx.activity.q(androidx.datastore.preferences.b(payment, 2, payUPaymentParams.additionalParams), 10, runner))
    }

    /** Where the payment's next states go: its post data is paid at the back end (no post data: an error). */
    val baseTransactionListener: BaseTransactionListener = object : BaseTransactionListener {
        // A further payment model restarts updatePaymentState on a new worker thread.
        override fun loadNextState(paymentModel: PaymentModel) = updatePaymentState(paymentModel, null)

        override fun loadNextState(postData: PostData?) {
            // Missing post data reaches the merchant as an error, not as a payment failure.
            if (postData == null) return onError(ErrorResponse("Payment could not be made"))
            // postData.result is sent as the urlencoded form body, and paid gets the answer on the
            // main thread.
            post("_payment", postData.result.toRequestBody("application/x-www-form-urlencoded".toMediaType()), ::paid)
        }

        // Errors bypass paymentResult, because checkoutListener passes onError straight through to
        // the merchant.
        override fun onError(errorResponse: ErrorResponse) = checkoutListener.onError(errorResponse)
    }

    /** The merchant's callback gets the payment's answer. */
    private fun paid(json: JSONObject?) = when {
        // Null covers a network failure, a non-2xx status and a body that is not JSON, and all of
        // them are reported as onError.
        json == null -> checkoutListener.onError(ErrorResponse("Payment could not be made"))
        // The merchant gets the whole answer as JSON text. For example, {"status":"pending"} goes
        // to UPI verification, while {"status":"failure"} or an answer with no status goes to
        // onPaymentFailure.
        json.optString("status") == "success" -> checkoutListener.onPaymentSuccess(json.toString())
        json.optString("status") == "pending" -> verifyUpi(json)
        else -> checkoutListener.onPaymentFailure(json.toString())
    }

    /**
     * A UPI collect waits for the payer's approval in a UPI app: the checkout shows the UPI screen, which verifies the
     * payment (payuId = mihpayid); the result reaches the merchant's callback through the UPI SDK's PayUUPICallback.
     */
    private fun verifyUpi(json: JSONObject) {
        // The UPI SDK's state holds one shared callback, and each pending payment replaces the
        // previous one.
        com.payu.upisdk.UpiSdkState.SINGLETON.callback = object : PayUUPICallback {
            override fun onPaymentSuccess(payuResponse: String, merchantResponse: String?) =
                checkoutListener.onPaymentSuccess(payuResponse)

            override fun onPaymentFailure(payuResponse: String?, merchantResponse: String?) =
                checkoutListener.onPaymentFailure(payuResponse ?: "cancelled")

            override fun onBackApprove() {}
        }
        // Nothing is shown when no checkout screen has fetched payment options, because viewModel
        // is then still null.
        viewModel?.loadFragment(PaymentResponseUpiSdkFragment().apply {
            merchantKey = payUPaymentParams.key
            txnId = payUPaymentParams.transactionId
            // The answer's mihpayid identifies the payment to the socket verification, and a base
            // URL ending in "/" is passed without that slash.
            config = SocketConfig(json.optString("mihpayid"), baseUrl.removeSuffix("/"), upiSocketUrl,
                upiPollIntervalSeconds, upiTimeLimitSeconds)
        }, "PaymentResponseUpiSdkFragment", null)
    }

    /** Deletes a saved option, once the device id is known. */
    fun deleteSavedOption(option: PaymentOption, listener: OnDeleteSavedOptionListener) =
        Thread(androidx.activity.q(this, 12, PayUbizCallbackLambda(this, option, listener))).start()

    /** Calls the wallet service with params, once the device id is known. */
    fun launchWallet(params: HashMap<String, Any?>, callback: (Any?) -> Unit) =
        Thread(androidx.activity.q(this, 12, PayUbizCallbackLambda(params, this, callback))).start()

    /**
     * Sends the device id and the option's token from otherParams, and form leaves either out when
     * it is null. Only status "deleted" counts as success. A JSON answer without a message gives
     * an empty message; the default text appears only when the call failed.
     */
    fun submitSavedOption(request: SavedOptionRequest) =
        post("deleteSavedOption", form("deviceId" to request.deviceId,
            "token" to (request.paymentOption.otherParams as? Map<*, *>)?.get("token"))) { json ->
            if (json?.optString("status") == "deleted") request.listener.onSuccess()
            else request.listener.onError(ErrorResponse(json?.optString("message") ?: "Saved option not deleted"))
        }

    /**
     * Sends every wallet param plus the device details, and form drops entries with null values;
     * the callback gets the answer as JSON text, or null on failure.
     */
    fun launchWallet(model: PayUbizWalletModel) =
        post("wallet", form(*model.params.map { it.key to it.value }.toTypedArray(),
            "deviceDetails" to model.bizParams.deviceDetails)) { json -> model.callback(json?.toString()) }

    /**
     * Reads ANDROID_ID from Settings.Secure, which can return null.
     */
    private fun deviceId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Every form starts with key, txnid and amount, then adds the extras in order. For example,
     * form("type" to a PaymentType) sends key, txnid, amount and type, each value as its toString.
     * A name given twice is sent twice, and null values are left out.
     */
    private fun form(vararg extra: Pair<String, Any?>): RequestBody {
        val body = FormBody.Builder()
        (listOf("key" to payUPaymentParams.key, "txnid" to payUPaymentParams.transactionId,
            "amount" to payUPaymentParams.amount) + extra).forEach { (name, value) ->
            if (value != null) body.add(name, value.toString())
        }
        return body.build()
    }

    /** Posts to baseUrl + path and hands the JSON answer (null on failure) to onResult on the main thread. */
    private fun post(path: String, body: RequestBody, onResult: (JSONObject?) -> Unit) {
        // enqueue runs the call on OkHttp's own threads, so both branches hand the answer over
        // through main.
        client.newCall(Request.Builder().url(baseUrl + path).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post(androidx.activity.l(8, ApiAnswer(onResult, null)))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; a missing body (the !! throws inside runCatching) or
                // text that is not JSON gives null.
                val json = response.use { runCatching { JSONObject(it.body!!.string()) }.getOrNull() }
                // A non-2xx answer counts as a failure even when its body is valid JSON.
                main.post(androidx.activity.l(8, ApiAnswer(onResult, if (response.isSuccessful) json else null)))
            }
        })
    }

    /**
     * A missing array yields an empty list. Each entry needs a name and a type that is a
     * PaymentType name, since getString and valueOf throw otherwise.
     */
    private fun modes(json: JSONObject, name: String): ArrayList<PaymentMode> {
        val modes = ArrayList<PaymentMode>()
        val array = json.optJSONArray(name) ?: JSONArray()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            modes += PaymentMode().apply {
                this.name = item.getString("name")
                type = PaymentType.valueOf(item.getString("type"))
                l1OptionSubText = item.optString("subText").ifEmpty { null }
                optionDetail = ArrayList()
                val options = item.optJSONArray("options") ?: JSONArray()
                for (j in 0 until options.length()) {
                    val o = options.getJSONObject(j)
                    // The option class follows the mode's type. For example, an EMI mode with
                    // {"months":6} gives an EMIOption with months 6; UPI reads vpa, closed-loop
                    // wallets read walletUrn, and other types get a plain PaymentOption.
                    optionDetail!! += (if (type == PaymentType.UPI) UPIOption().apply { vpa = o.optString("vpa") }
                        else if (type == PaymentType.EMI) EMIOption().apply { months = o.optInt("months") }
                        else if (type == PaymentType.WALLET) WalletOption()
                        else if (type == PaymentType.CLOSED_LOOP_WALLET) SodexoCardOption().apply { walletUrn = o.optString("walletUrn") }
                        else PaymentOption()).apply {
                        // optString leaves bankName and phone empty, not null, when they are
                        // absent.
                        bankName = o.optString("bankName")
                        paymentType = type
                        phoneNumber = o.optString("phone")
                        // Every key of the option's JSON is copied, so the pg, bankCode and token
                        // read later by payments, EMI and deletion come from here.
                        otherParams = HashMap<String, Any?>().apply {
                            o.keys().forEach { key -> put(key, o.get(key)) }
                        }
                    }
                }
            }
        }
        return modes
    }

    /** The bundled logo of the option's card scheme (or the default drawable) for the listener. */
    fun getImageForPaymentOption(imageParam: ImageParam, listener: OnFetchImageListener) =
        AssetManager.getInstance(context)?.get((imageParam.paymentOption as? CardOption)?.cardBinInfo?.cardScheme?.name,
            imageParam.defaultDrawable, ImageDetailsDispatcher(listener, 1))

    /** The monthly amounts of the request's plans at its amount; the callback gets the plans with them (null on failure). */
    fun calculateEmi(request: CalculateEmiRequest, callback: (ArrayList<EMIOption>?) -> Unit) {
        // Each plan is sent as its bankCode from otherParams and its months.
        val plans = JSONArray()
        request.emiPlans.forEach { plans.put(JSONObject().put("bankCode", (it.otherParams as? Map<*, *>)?.get("bankCode")).put("months", it.months)) }
        val body = JSONObject().put("amount", request.amount).put("bankCodes", JSONArray(request.bankCodeList)).put("plans", plans)
        // The answer is matched to the request by index: answer plan i sets emiAmount on a clone
        // of request.emiPlans[i]. The back end must therefore list plans in request order, and no
        // more plans than were sent.
        post("calculateEmi", body.toString().toRequestBody("application/json".toMediaType())) { json ->
            callback(json?.optJSONArray("plans")?.let { answer ->
                ArrayList((0 until answer.length()).map { i ->
                    (request.emiPlans[i].clone() as EMIOption).apply { emiAmount = answer.getJSONObject(i).getDouble("emiAmount") }
                })
            })
        }
    }

    /** The payer's quick options; the callback gets a QuickOptionsModel (null when the call failed). */
    fun fetchQuickOptions(callback: (Any?) -> Any?) = post("paymentOptions", form()) { json ->
        val quickOptions = json?.let { modes(it, "quickOptions") }
        // A failed call clears the shared quick list to null.
        CheckoutProUtils.quickOptionsList = quickOptions
        // Offers are fetched before the callback, so open's handler can read apiLayer.offers; a
        // failed call passes null.
        fetchOffers { callback(quickOptions?.let { QuickOptionsModel().apply { quickOptionsList = it } }) }
    }

    /**
     * Refreshes the closed-loop wallet (kind 0) or Sodexo (kind 1) quick option with its balance from the
     * back end; the callback gets the refreshed QuickOptionsModel.
     */
    fun refreshQuickOption(kind: Int, callback: (Any?) -> Unit) =
        post("quickOptionBalance", form("type" to if (kind == 0) PaymentType.CLOSED_LOOP_WALLET else PaymentType.SODEXO)) { json ->
            QuickOptionsResponseLambda(callback, kind).invoke(PayuResponse().apply {
                // Kind 0 asks for CLOSED_LOOP_WALLET and any other kind asks for SODEXO. balance
                // is null on a failed call and empty when the answer lacks it.
                offerInfo = com.payu.india.Model.OfferInfo().apply { balance = json?.optString("balance") }
            })
        }
}
