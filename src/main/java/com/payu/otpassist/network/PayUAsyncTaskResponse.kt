/*
 * PayUNetworkCall delivers every outcome, failures included, through this one callback.
 */
package com.payu.otpassist.network

import okhttp3.Headers

interface PayUAsyncTaskResponse {
    /** On the main thread; statusCode 0 means the call failed or timed out. */
    fun onPayUAsyncTaskResponse(requestType: String, response: String, headers: Headers, statusCode: Int)
}
