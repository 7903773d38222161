/*
 * Success carries the OkHttp response; failure carries nothing to inspect.
 */
package com.payu.payuanalytics.analytics.listener

import okhttp3.Response

/** The result of one upload of logged events. */
interface OnEventsLogListener {
    fun onEventsLoggedSuccessful(response: Response)
    fun onEventsLoggedFailed()
}
