/*
 * executeApi hands each request to one cached pool shared by every handler and keeps its Future.
 * PayUNetworkCall sends the request with a shared OkHttp client and posts the outcome to the main
 * looper. Failures arrive as status 0 with an empty body. An interrupted call posts nothing, which
 * is how cancel silences answers.
 */
package com.payu.otpassist.network

import android.os.Handler
import android.os.Looper
import androidx.activity.q
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Runs the calls to the payment back end off the main thread; cancel drops the answers of the
 * calls still running.
 */
class PayUNetworkHandler {
    /**
     * Futures pile up until cancel clears them; cancelling one that has already finished has no
     * effect.
     */
    private val calls = ArrayList<Future<*>>()

    fun executeApi(data: PayUNetworkData, listener: PayUAsyncTaskResponse) {
        calls.add(executor.submit(q(listener, 22, data)))
    }

    fun cancel() {
        // cancel(true) interrupts running calls, and calls not yet started never run.
        calls.forEach { it.cancel(true) }
        calls.clear()
    }

    private companion object {
        /**
         * Daemon threads don't keep the process alive, and idle threads are reused for later
         * calls.
         */
        val executor = Executors.newCachedThreadPool { Thread(it, "PayUNetworkHandler").apply { isDaemon = true } }
    }
}

/**
 * One call (androidx.activity.q case 22): sends data and hands the answer to listener on the main
 * thread, unless PayUNetworkHandler.cancel interrupted it.
 */
object PayUNetworkCall {
    private val client = OkHttpClient()

    @JvmStatic
    fun execute(listener: PayUAsyncTaskResponse, data: PayUNetworkData) {
        var body = ""
        var headers = Headers.headersOf()
        var status = 0
        try {
            val request = Request.Builder().url(data.url!!)
            if (!data.cookiesList.isNullOrEmpty()) request.header("Cookie", data.cookiesList!!)
            // A null request sends an empty form body.
            val form = (data.request ?: "").toRequestBody("application/x-www-form-urlencoded".toMediaType())
            request.method(data.requestType ?: "POST", form)
            client.newCall(request.build()).execute().use {
                body = it.body?.string() ?: ""
                headers = it.headers
                status = it.code
            }
        } catch (e: Exception) {
            // status 0: no answer
        }
        if (Thread.currentThread().isInterrupted) return
        Handler(Looper.getMainLooper()).post { listener.onPayUAsyncTaskResponse(data.type, body, headers, status) }
    }
}
