/*
 * PayUNetworkCall reads this mutable request description when the call runs.
 */
package com.payu.otpassist.network

/**
 * One request to the payment back end: its URL, form-encoded body (none for a bare call), the tag
 * that the answer is delivered under, the HTTP method and the Cookie header.
 */
class PayUNetworkData {
    /**
     * A null url makes the call fail with status 0.
     */
    var url: String? = null
    var request: String? = null
    var type: String = ""
    var requestType: String? = "POST"
    var cookiesList: String? = null
}
