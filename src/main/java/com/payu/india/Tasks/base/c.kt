package com.payu.india.Tasks.base

import android.os.Handler
import android.os.Looper
import androidx.activity.q
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.checkoutpro.models.TaskCallback
import com.payu.india.Model.N
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The base of the back-end request tasks: [b] posts the post data's request to the back end's [path] (at
 * PayUbizApiLayer.baseUrl) on a background thread; [c] takes the answer (JSON, null on failure) on the main thread
 * (androidx.activity.q kind 19) and hands it to the callback [i_2].
 */
abstract class c(private val path: String, @JvmField var i_2: TaskCallback?) {
    open fun c(result: Any?) {
        i_2?.onAnswer(result as JSONObject?)
    }

    fun b(vararg params: N) {
        Thread {
            val answer = runCatching {
                val body = params[0].data.orEmpty().toRequestBody("application/json".toMediaType())
                OkHttpClient().newCall(Request.Builder().url(PayUbizApiLayer.baseUrl + path).post(body).build()).execute()
                    .use { if (it.isSuccessful) JSONObject(it.body!!.string()) else null }
            }.getOrNull()
            Handler(Looper.getMainLooper()).post(q(this, 19, answer))
        }.start()
    }
}
