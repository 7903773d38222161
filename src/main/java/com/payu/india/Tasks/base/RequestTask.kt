/*
 * Starts a new thread for each execute call and turns every failure into a null answer, whether it
 * comes from the network, a non-2xx status or a body that does not parse.
 */
package com.payu.india.Tasks.base

import android.os.Handler
import android.os.Looper
import androidx.activity.q
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.checkoutpro.models.TaskCallback
import com.payu.india.Model.TaskPostData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The base of the back-end request tasks: [execute] posts the post data's request to the back end's [path] (at
 * PayUbizApiLayer.baseUrl) on a background thread; [onPostExecute] takes the answer (JSON, null on failure) on the main thread
 * (androidx.activity.q kind 19) and hands it to the [callback].
 */
abstract class RequestTask(private val path: String, @JvmField var callback: TaskCallback?) {
    open fun onPostExecute(result: Any?) {
        // The answer is only ever a JSONObject or null, so this cast holds.
        callback?.onAnswer(result as JSONObject?)
    }

    fun execute(vararg params: TaskPostData) {
        Thread {
            val answer = runCatching {
                // Only the first post data is sent, and null data goes out as an empty body;
                // calling with no post data ends in a null answer, through runCatching.
                val body = params[0].data.orEmpty().toRequestBody("application/json".toMediaType())
                OkHttpClient().newCall(Request.Builder().url(PayUbizApiLayer.baseUrl + path).post(body).build()).execute()
                    .use { if (it.isSuccessful) JSONObject(it.body!!.string()) else null }
            }.getOrNull()
            Handler(Looper.getMainLooper()).post(q(this, 19, answer))
        }.start()
    }
}
