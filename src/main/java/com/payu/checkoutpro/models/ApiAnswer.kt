package com.payu.checkoutpro.models

import org.json.JSONObject

/** A back-end answer ([json], null on failure) on its way to the main thread, with where it goes ([onResult]). */
class ApiAnswer(@JvmField val onResult: (JSONObject?) -> Unit, @JvmField val json: JSONObject?)
