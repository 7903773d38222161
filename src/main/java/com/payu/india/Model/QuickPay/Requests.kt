/*
 * Each class keeps the map it is built with and, on every toJson call, converts it with org.json's
 * JSONObject into one JSON object string.
 */
package com.payu.india.Model.QuickPay

import org.json.JSONObject

// The quick pay requests of geolocator location.b, each sent by its task as the JSON of its values (toJson()).

/** Kind 6 (Tasks.j). */
class a(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}

/** Kind 3 (Tasks.k). */
class b(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}

/** Kind 9 (Tasks.l). */
class d(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}
