/*
 * Declares the answer callbacks for back-end tasks. Each is a fun interface extending
 * TaskCallback, so a lambda taking the JSON answer (null on failure) fits any of them. The
 * distinct types serve only to tell the tasks apart.
 */
package com.payu.checkoutpro.models

import org.json.JSONObject

/** Takes the answer of a back-end request task (com.payu.india.Tasks), null when the call failed. */
fun interface TaskCallback {
    fun onAnswer(answer: JSONObject?)
}

/** BIN details (Tasks.BinBaseDetailsTask). */
fun interface BinBaseDetailsCallback : TaskCallback

/** Convenience fee (Tasks.FetchConvenienceFeeTask). */
fun interface ConvenienceFeeCallback : TaskCallback

/** A request given serialized (Tasks.e kind 0). */
fun interface SerializedRequestCallback : TaskCallback

/** Fetch offer (Tasks.f kind 0). */
fun interface FetchOfferCallback : TaskCallback

/** Quick pay b and Model.e (Tasks.k, Tasks.f kind 1). */
fun interface m : TaskCallback

/** Quick pay a and Model.j (Tasks.j, Tasks.e kind 1). */
fun interface n : TaskCallback

/** Offer validation (Tasks.ValidateOfferTask). */
fun interface ValidateOfferCallback : TaskCallback
