package androidx.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import androidx.appcompat.app.J
import androidx.datastore.core.L
import androidx.fragment.app.M
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import com.payu.assetprovider.model.ImageDetails
import com.payu.base.listeners.OnFetchImageListener
import com.payu.base.models.ErrorResponse
import com.payu.base.models.GoogleAdIdInfo
import com.payu.base.models.PaymentModel
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.nfc.view.NFCActivity
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.`PayUNetworkHandler$networkCall$2`
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.view.activities.CheckoutActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable

/**
 * Runnable that runs one of several deferred tasks, chosen by [a_2], on [b_2] and [c_2].
 */
class q(target: Any?, kind: Int, argument: Any?) : Runnable {
    @JvmField
    val a_2: Int = kind

    @JvmField
    val b_2: Any? = target

    @JvmField
    val c_2: Any? = argument

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind expects different types in b_2 and c_2. A kind that does not match the objects
        // passed at construction fails with ClassCastException when run, not when built.
        when (a_2) {
            0 -> {
                val activity: androidx.core.app.i = b_2 as M
                val dispatcher = c_2 as F
                val observer = h(dispatcher, 0, activity)
                activity.a_2.addObserver(observer)
            }
            1 -> {
                val action = c_2 as Runnable
                val executor = b_2 as J
                // The finally always runs executor.a(), even if the action throws. The exception
                // still propagates after it.
                try {
                    action.run()
                } finally {
                    executor.a()
                }
            }
            2 -> (b_2 as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(c_2 as Typeface)
            3 -> DispatchQueue.a(b_2 as DispatchQueue, c_2 as Runnable)
            4 -> {
                // Both branches build a handler from the main looper, so the delayed task never
                // runs on the calling thread.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    androidx.profileinstaller.h.a(Looper.getMainLooper())
                } else {
                    val mainLooper = Looper.getMainLooper()
                    Handler(mainLooper)
                }
                // Math.max(1000, 1) is always 1000, so delay is 0..999. The post fires 5000 to
                // 5999 ms later; for example, delay 250 gives 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = c_2 as Context
                handler.postDelayed(androidx.appcompat.app.n(context, 1), (delay + 5000).toLong())
            }
            5 -> {
                val provider = b_2 as com.google.firebase.components.p
                val delegate = c_2 as com.google.firebase.inject.Provider<Any?>
                // provide() may succeed only once. It is rejected unless b is still the p.d
                // instance, compared by identity. The check runs before the lock is taken.
                if (provider.b !== com.google.firebase.components.p.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    // a is cleared and b is set under the provider lock, so code locking on
                    // provider sees both changes together; the handler that a held is then told.
                    val waiting = provider.a
                    provider.a = null
                    provider.b = delegate
                    waiting
                }
                handler?.handle(delegate)
            }
            6 -> {
                val lazySet = b_2 as com.google.firebase.components.o
                val provider = c_2 as com.google.firebase.inject.Provider<Any?>
                synchronized(lazySet) {
                    // While lazySet.b is null, providers are queued unresolved in a. Once b
                    // exists, the provider's value is fetched with get() and added directly.
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
            }
            7 -> {
                val threadFactory = b_2 as com.google.firebase.concurrent.a
                // Priority and StrictMode policy apply to the current thread before the task runs.
                // A null policy leaves the thread's existing policy in place.
                android.os.Process.setThreadPriority(threadFactory.c)
                val policy = threadFactory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (c_2 as Runnable).run()
            }
            8 -> {
                val callable = b_2 as Callable<*>
                val future: androidx.concurrent.futures.h =
                    (c_2 as jmjou.c).b as com.google.firebase.concurrent.i
                // Any Exception from call() completes the future through k instead of escaping
                // run(). Errors are not caught.
                try {
                    future.j(callable.call())
                } catch (e: Exception) {
                    future.k(e)
                }
            }
            9 -> {
                val task = b_2 as com.payu.assetprovider.task.ImageDownloadTask
                task.state = com.payu.assetprovider.task.base.TaskState.FINISHED
            }
            10 -> {
                // invoke() runs on the current thread. Only delivery of its result is posted to
                // runner.d_2, as kind 11.
                val nextState = (b_2 as androidx.datastore.preferences.b).invoke() as com.payu.paymentparamhelper.PostData?
                val runner = c_2 as com.payu.ui.j
                (runner.d_2 as Handler).post(q(runner, 11, nextState))
            }
            11 -> {
                val runner = b_2 as com.payu.ui.j
                val callback = runner.b_2 as jmjou.c?
                if (callback != null) {
                    val listener = (callback.b as PayUbizApiLayer).baseTransactionListener
                    listener.loadNextState(c_2 as com.payu.paymentparamhelper.PostData?)
                }
                // The looper is quit even when no callback is set. quitSafely still handles
                // messages already due and drops later ones.
                val handler = runner.c_2 as Handler?
                handler?.looper?.quitSafely()
            }
            12 -> PayUbizApiLayer.a(b_2 as PayUbizApiLayer, c_2 as Function1<Any?, Any?>)
            13 -> {
                val source = c_2 as ImageDetails
                val type = com.payu.checkoutpro.utils.CheckoutProUtils.toBaseDrawableType(source.drawableType)
                val image = source.image
                val details = com.payu.base.models.ImageDetails(type, image)
                (b_2 as OnFetchImageListener).onImageGenerated(details)
            }
            // When i is null, the event is dropped without notice. The same holds for the next two
            // kinds.
            14 -> (b_2 as com.payu.checkoutpro.models.t).i?.loadNextState(c_2 as PaymentModel)
            15 -> (b_2 as com.payu.checkoutpro.models.t).i?.onError(c_2 as ErrorResponse)
            16 -> (b_2 as com.payu.checkoutpro.models.t).i?.loadNextState(c_2 as com.payu.paymentparamhelper.PostData?)
            17 -> {
                val context = b_2 as Context
                val callback = c_2 as L
                // The callback is called exactly once. On success the flag is true and the message
                // is null; every failure gives null info, false and the exception message.
                try {
                    val info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
                    callback.invoke(GoogleAdIdInfo(info, true, null))
                } catch (e: IOException) {
                    callback.invoke(GoogleAdIdInfo(null, false, e.message))
                } catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
                    callback.invoke(GoogleAdIdInfo(null, false, e.message))
                } catch (e: Throwable) {
                    callback.invoke(GoogleAdIdInfo(null, false, e.message))
                }
            }
            18 -> {
                val task = b_2 as com.payu.custombrowser.util.d
                val result = c_2 as String
                task.a = com.payu.custombrowser.util.g.FINISHED
                com.payu.custombrowser.util.e.d(
                    "Class Name: " + com.payu.custombrowser.util.d::class.java.canonicalName + "Res " + result
                )
            }
            19 -> (b_2 as com.payu.india.Tasks.base.c).c(c_2)
            20 -> {
                val task = b_2 as com.payu.nfc.tasks.SmartcardDownloadTask
                val file = c_2 as File?
                task.state = com.payu.assetprovider.task.base.TaskState.FINISHED
                // The file is parsed only when a file exists and j is set. With no file and j set,
                // the state becomes FAILED; with j null nothing is recorded.
                if (file != null && task.locationProvider != null) {
                    com.payu.nfc.c.a = com.payu.nfc.utils.d.SUCCESS
                    var stream: FileInputStream? = null
                    var streamReader: InputStreamReader? = null
                    var reader: BufferedReader? = null
                    try {
                        val fileStream = FileInputStream(file)
                        stream = fileStream
                        val inputReader = InputStreamReader(fileStream, "UTF-8")
                        streamReader = inputReader
                        val lineReader = BufferedReader(inputReader)
                        reader = lineReader
                        // A line starting with "3" opens an entry; tab-indented lines after it are stored under it.
                        var key: String? = null
                        while (true) {
                            val line = lineReader.readLine() ?: break
                            // Comment lines, blank lines and any line containing "http" are
                            // skipped.
                            if (!line.startsWith("#") && line.trim { it <= ' ' }.isNotEmpty() && !line.contains("http")) {
                                // Tab-indented lines seen before any key line are ignored. All
                                // tabs are removed from the stored value.
                                if (line.startsWith("\t") && key != null) {
                                    com.payu.nfc.utils.NfcStateHolder.cache.put(key, line.replace("\t", "").trim { it <= ' ' })
                                    continue
                                }
                                if (line.startsWith("3")) {
                                    // The key is uppercased in the default locale and loses a
                                    // trailing "9000". Lines starting with anything else are
                                    // ignored.
                                    key = org.apache.commons.lang3.StringUtils.deleteWhitespace(line.uppercase(Locale.getDefault()))
                                        .replace(Regex("9000$"), "")
                                    continue
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // An IOException is rethrown unchecked; the finally block still closes the
                        // readers.
                        throw RuntimeException(e)
                    } finally {
                        // Readers close from the outermost wrapper inward.
                        org.apache.commons.io.IOUtils.closeQuietly(reader)
                        org.apache.commons.io.IOUtils.closeQuietly(streamReader)
                        org.apache.commons.io.IOUtils.closeQuietly(stream)
                    }
                    // Returning here keeps a parsed file from being marked FAILED below.
                    return
                }
                if (task.locationProvider != null) {
                    com.payu.nfc.c.a = com.payu.nfc.utils.d.FAILED
                }
            }
            21 -> {
                (b_2 as NFCActivity).z(
                    com.payu.ui.R.drawable.payu_nfc_success,
                    com.payu.ui.R.drawable.payu_nfc_reading_success_icon,
                    com.payu.ui.R.string.payu_read_success_text,
                    false
                )
                val listener = com.google.firebase.b.e
                if (listener != null) {
                    val card = c_2 as com.payu.nfc.model.a
                    val expiry = card.c
                    // Only a four-character expiry yields a year, its last two characters; "1234"
                    // gives "34". Other lengths leave the year empty.
                    val year = if (expiry != null && expiry.length == 4) expiry.substring(2, 4) else ""
                    val cardNumber = card.a_2
                    val length = cardNumber.length
                    val fragment = listener.b as com.payu.ui.view.fragments.EmiFragment
                    // Fields are only overwritten with non-empty values. The expiry field is set
                    // only when both month and year exist.
                    if (length > 0) {
                        fragment.editText?.setText(cardNumber)
                    }
                    val month = card.b
                    if (month.length > 0 && year.length > 0) {
                        fragment.view?.findViewById<android.widget.EditText>(com.payu.ui.R.id.etExpiry)?.setText("$month/$year")
                    }
                    AnalyticsUtils.logNFCImpression(fragment.activity as Context, "NFC Card Details Filled")
                }
            }
            22 -> `PayUNetworkHandler$networkCall$2`.a(b_2 as PayUAsyncTaskResponse, c_2 as PayUNetworkData)
            23 -> {
                val response = c_2 as String
                val viewModel = b_2 as com.payu.otpassist.viewmodel.OtpAssistViewModel
                // The response is kept on the view model and also sent as the "response" extra.
                viewModel.h0 = response
                val activity = viewModel.n0
                if (activity != null) {
                    // The intent targets the activity's own class.
                    val intent = Intent(activity, activity.javaClass)
                    intent.addFlags(603979776)
                    intent.putExtra("response", response)
                    viewModel.n0?.startActivity(intent)
                }
            }
            24 -> (b_2 as com.payu.socketverification.core.base.d).onPostExecute(c_2)
            25 -> {
                val activity = b_2 as CheckoutActivity
                val viewModel = activity.z
                if (viewModel != null) {
                    viewModel.h0 = c_2 as Bundle?
                    viewModel.m0.setValue(System.currentTimeMillis())
                    SdkUiInitializer.apiLayer?.fetchConfig()
                    SdkUiInitializer.apiLayer?.fetchPaymentOptions(viewModel, com.payu.ui.viewmodel.m(viewModel, 10))
                }
                // This runs whether or not the setup above ran; it does nothing when z is null.
                activity.z?.q(false)
            }
            else -> {
                val reply = io.flutter.plugins.webviewflutter.p(0)
                val channel = b_2 as io.flutter.plugins.webviewflutter.JavaScriptChannel
                val api = channel.api
                val registrar = api.pigeonRegistrar
                val codec = registrar.codec()
                val messenger = registrar.binaryMessenger as io.flutter.plugin.common.BinaryMessenger
                val messageChannel = com.payu.gpay.intent.a(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                    codec,
                    null
                )
                // The message goes as [channel, text] on the fixed channel name, with the reply
                // handled by p(0).
                messageChannel.j(listOf(channel, c_2 as String), androidx.core.view.g(29, reply))
            }
        }
    }
}
