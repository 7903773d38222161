/*
 * Three wrappers share one pattern: each keeps the map it is built with and, on every toJson call,
 * converts it anew into a JSON object string with org.json.
 */
package com.payu.india.Model

import org.json.JSONObject

// Back-end requests of the hash callbacks, each sent by its task as the JSON of its values (toJson()).

/** The request of geolocator location.b kind 1 (Tasks.e kind 1). */
class j(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}

/** The request of platforminfo.d (Tasks.m). */
class k(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}

/** The request of geolocator location.b kind 7 (Tasks.f kind 1). */
class e(private val values: Map<String, Any?>) {
    fun toJson(): String = JSONObject(values).toString()
}
