package com.payu.india.Tasks

import com.payu.checkoutpro.models.QuickOptionsCallback
import com.payu.checkoutpro.models.ValidateOfferCallback
import com.payu.india.Tasks.base.c

// The back-end request tasks that the hash callbacks (geolocator location.b, platforminfo.d) start; each path is
// named after its request, and the answer goes to the callback in i_2.

/** BinBaseDetailsRequest. */
class a(callback: com.payu.checkoutpro.models.BinBaseDetailsCallback) : c("binBaseDetails", callback)

/** ConvenienceFeeRequest. */
class d(callback: com.payu.checkoutpro.models.ConvenienceFeeCallback) : c("fetchConvenienceFee", callback)

/** Kind 1: Model.j (callback a models.n); kind 0: a request given serialized (callback a SerializedRequestCallback). */
class e(kind: Int) : c(if (kind == 1) "j" else "data", null)

/** Kind 1: Model.e (callback a models.m); kind 0: FetchOffer.a (callback a FetchOfferCallback). */
class f(kind: Int) : c(if (kind == 1) "e" else "fetchOffer", null)

/** QuickPay.a. */
class j(callback: com.payu.checkoutpro.models.n) : c("quickPay/a", callback)

/** QuickPay.b. */
class k(callback: com.payu.checkoutpro.models.m) : c("quickPay/b", callback)

/** QuickPay.d; the answer goes to the callback's listener. */
class l(private val callback: QuickOptionsCallback) : c("quickPay/d", null) {
    override fun c(result: Any?) {
        callback.listener?.invoke(result)
    }
}

/** Model.k (platforminfo.d); nothing takes its answer. */
class m : c("k", null)

/** ValidateOfferRequest. */
class o(callback: ValidateOfferCallback) : c("validateOffer", callback)
