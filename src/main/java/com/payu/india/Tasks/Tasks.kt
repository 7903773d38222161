/*
 * Each task fixes one path for RequestTask to post to, and most hand their callback to the base,
 * which passes it the answer. e and f pick their path by kind, and any kind but 1 takes the second
 * path, so f(0) and f(2) both use fetchOffer. Both start with a null callback, so their answer is
 * dropped unless the field is set. l replaces the answer step.
 */
package com.payu.india.Tasks

import com.payu.checkoutpro.models.QuickOptionsCallback
import com.payu.checkoutpro.models.ValidateOfferCallback
import com.payu.india.Tasks.base.RequestTask

// The back-end request tasks that the hash callbacks (geolocator location.b, platforminfo.d) start; each path is
// named after its request, and the answer goes to the task's callback.

/** BinBaseDetailsRequest. */
class BinBaseDetailsTask(callback: com.payu.checkoutpro.models.BinBaseDetailsCallback) : RequestTask("binBaseDetails", callback)

/** ConvenienceFeeRequest. */
class FetchConvenienceFeeTask(callback: com.payu.checkoutpro.models.ConvenienceFeeCallback) : RequestTask("fetchConvenienceFee", callback)

/** Kind 1: Model.j (callback a models.n); kind 0: a request given serialized (callback a SerializedRequestCallback). */
class e(kind: Int) : RequestTask(if (kind == 1) "j" else "data", null)

/** Kind 1: Model.e (callback a models.m); kind 0: FetchOfferRequest (callback a FetchOfferCallback). */
class f(kind: Int) : RequestTask(if (kind == 1) "e" else "fetchOffer", null)

/** QuickPay.a. */
class j(callback: com.payu.checkoutpro.models.n) : RequestTask("quickPay/a", callback)

/** QuickPay.b. */
class k(callback: com.payu.checkoutpro.models.m) : RequestTask("quickPay/b", callback)

/** QuickPay.d; the answer goes to the callback's listener. */
class l(private val quickPayCallback: QuickOptionsCallback) : RequestTask("quickPay/d", null) {
    /**
     * This overrides the base step, so the answer, a JSONObject or null, goes to the listener, and
     * a null listener drops it; the callback stays null.
     */
    override fun onPostExecute(result: Any?) {
        quickPayCallback.listener?.invoke(result)
    }
}

/** Model.k (platforminfo.d); nothing takes its answer. */
class m : RequestTask("k", null)

/** ValidateOfferRequest. */
class ValidateOfferTask(callback: ValidateOfferCallback) : RequestTask("validateOffer", callback)
