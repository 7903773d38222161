/*
 * Wraps a map of request values and turns it into a JSON object string on each toJson call.
 */
package com.payu.india.Model.FetchOffer

import org.json.JSONObject

/** The fetch offer request of geolocator location.b kind 8 (Tasks.f kind 0), sent as the JSON of its values (toJson()). */
class FetchOfferRequest(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}
