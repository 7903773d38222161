/*
 * Packs one deferred action into a Runnable: the constructor stores a selector and two untyped
 * objects, and run() casts them to the types the chosen branch needs and does that branch's work
 * on whatever thread runs it. The branches register a lifecycle observer, run an action followed
 * by scheduleNext(), complete providers and futures, update PayU task states, pass results to
 * listeners, parse a smartcard list, fill an NFC card form, and send a Flutter webview message.
 * Kind 10 computes a result and then posts a new q with kind 11 to a handler, so the result is
 * produced on one thread and delivered on another. Several branches write state held in static
 * fields, such as the smartcard download status and cache, the waiting NFC card form and the UI
 * initializer's API layer.
 */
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
import com.payu.otpassist.network.PayUNetworkCall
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
 * Runnable that runs one of several deferred tasks, chosen by [kind], on [target] and [argument].
 */
class q(target: Any?, kind: Int, argument: Any?) : Runnable {
    /**
     * Selects the branch in run(). Each of 0 through 25 has its own branch, and every other value,
     * including negative ones, falls to the final else branch.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Receiver object for most branches; kind 4 never reads it.
     */
    @JvmField
    val target: Any? = target

    /**
     * Payload whose required type depends on kind. Kind 9 never reads it, and kind 21 reads it
     * only when an NFC card form is waiting.
     */
    @JvmField
    val argument: Any? = argument

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind expects different types in target and argument. A kind that does not match the objects
        // passed at construction fails with ClassCastException when run, not when built.
        when (kind) {
            0 -> {
                val activity: androidx.core.app.ComponentActivity = target as M
                val dispatcher = argument as F
                // The observer is built from the dispatcher and the activity, then added to the
                // activity's own lifecycle.
                val observer = h(dispatcher, 0, activity)
                activity.lifecycle.addObserver(observer)
            }
            1 -> {
                val action = argument as Runnable
                val executor = target as J
                // The finally always runs executor.scheduleNext(), even if the action throws. The exception
                // still propagates after it.
                try {
                    action.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // The Typeface is handed to the callback on the thread running this Runnable; a null
            // argument fails at the cast.
            2 -> (target as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            3 -> DispatchQueue.enqueue(target as DispatchQueue, argument as Runnable)
            4 -> {
                // From API 28 the handler is created async, so its messages are not held back by
                // synchronization barriers; older versions get a plain main-looper handler.
                val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    val mainLooper = Looper.getMainLooper()
                    Handler(mainLooper)
                }
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the post is delayed
                // 5000 to 5999 ms; a draw of 250 gives 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = argument as Context
                handler.postDelayed(androidx.appcompat.app.n(context, 1), (delay + 5000).toLong())
            }
            5 -> {
                val provider = target as com.google.firebase.components.p
                val delegate = argument as com.google.firebase.inject.Provider<Any?>
                // provide() may succeed only once. It is rejected unless delegate is still the
                // EMPTY_PROVIDER instance, compared by identity. The check runs before the lock is taken.
                if (provider.delegate !== com.google.firebase.components.p.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    // handler is cleared and delegate is set under the provider lock, so code locking on
                    // provider sees both changes together; the handler it held is then told.
                    val waiting = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    waiting
                }
                // handle() is called only after the lock is released, and only when a handler was
                // waiting; with none, the new delegate is simply kept.
                handler?.handle(delegate)
            }
            6 -> {
                val lazySet = target as com.google.firebase.components.o
                val provider = argument as com.google.firebase.inject.Provider<Any?>
                synchronized(lazySet) {
                    // While lazySet.actualSet is null, providers are queued unresolved. Once it
                    // exists, the provider's value is fetched with get() and added directly.
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider)
                    } else {
                        // get() runs while the lazySet lock is held, so a provider added
                        // concurrently waits until this value is in the set.
                        lazySet.actualSet.add(provider.get())
                    }
                }
            }
            7 -> {
                val threadFactory = target as com.google.firebase.concurrent.a
                // setThreadPriority and setThreadPolicy both act on the calling thread, so they
                // cover the Runnable that follows and remain in effect on that thread after it
                // returns; a null policy leaves the current policy unchanged.
                android.os.Process.setThreadPriority(threadFactory.priority)
                val policy = threadFactory.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }
            8 -> {
                val callable = target as Callable<*>
                val future: androidx.concurrent.futures.h =
                    (argument as jmjou.c).target as com.google.firebase.concurrent.i
                // Any Exception from call() completes the future through setException instead of escaping
                // run(). Errors are not caught.
                try {
                    // Whatever call() returns, null included, is passed to set() as is.
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            9 -> {
                val task = target as com.payu.assetprovider.task.ImageDownloadTask
                // Only the state changes; no listener is called.
                task.state = com.payu.assetprovider.task.base.TaskState.FINISHED
            }
            10 -> {
                // invoke() runs on the current thread. Only delivery of its result is posted to
                // runner.third, as kind 11.
                val nextState = (target as androidx.datastore.preferences.b).invoke() as com.payu.paymentparamhelper.PostData?
                val runner = argument as com.payu.ui.j
                (runner.third as Handler).post(q(runner, 11, nextState))
            }
            11 -> {
                val runner = target as com.payu.ui.j
                val callback = runner.first as jmjou.c?
                if (callback != null) {
                    val listener = (callback.target as PayUbizApiLayer).baseTransactionListener
                    // The PostData, possibly null, is passed on unchanged; with no callback in
                    // runner.first the result is dropped.
                    listener.loadNextState(argument as com.payu.paymentparamhelper.PostData?)
                }
                // After delivery, the looper of runner.second is quit with quitSafely, which lets
                // messages already due finish and drops later ones; this happens even when
                // runner.first was null.
                val handler = runner.second as Handler?
                handler?.looper?.quitSafely()
            }
            12 -> PayUbizApiLayer.runWithDeviceId(target as PayUbizApiLayer, argument as Function1<Any?, Any?>)
            13 -> {
                val source = argument as ImageDetails
                // The asset-provider drawable type is converted to the base model's type before
                // the image is repackaged into the base ImageDetails that the listener accepts.
                val type = com.payu.checkoutpro.utils.CheckoutProUtils.toBaseDrawableType(source.drawableType)
                val image = source.image
                val details = com.payu.base.models.ImageDetails(type, image)
                (target as OnFetchImageListener).onImageGenerated(details)
            }
            // When transactionListener is null, the event is dropped without notice. The same holds for the next two
            // kinds.
            14 -> (target as com.payu.checkoutpro.models.PayUbizPayment).transactionListener?.loadNextState(argument as PaymentModel)
            15 -> (target as com.payu.checkoutpro.models.PayUbizPayment).transactionListener?.onError(argument as ErrorResponse)
            16 -> (target as com.payu.checkoutpro.models.PayUbizPayment).transactionListener?.loadNextState(argument as com.payu.paymentparamhelper.PostData?)
            17 -> {
                val context = target as Context
                val callback = argument as L
                try {
                    // getAdvertisingIdInfo is a blocking call. All three catch blocks build the
                    // same failure value, so a failure of any type reaches the callback as null
                    // info, false and the exception message, which may itself be null.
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
                val task = target as com.payu.custombrowser.util.CustomBrowserTask
                // The argument is cast before the state changes, so a null or non-String result
                // fails without marking the task FINISHED.
                val result = argument as String
                task.state = com.payu.custombrowser.util.TaskState.FINISHED
                com.payu.custombrowser.util.CustomBrowserLogger.log(
                    "Class Name: " + com.payu.custombrowser.util.CustomBrowserTask::class.java.canonicalName + "Res " + result
                )
            }
            19 -> (target as com.payu.india.Tasks.base.RequestTask).onPostExecute(argument)
            20 -> {
                val task = target as com.payu.nfc.tasks.SmartcardDownloadTask
                val file = argument as File?
                task.state = com.payu.assetprovider.task.base.TaskState.FINISHED
                // The file is parsed only when a file exists and listener is set. With no file and listener set,
                // the state becomes FAILED; with listener null nothing is recorded.
                if (file != null && task.listener != null) {
                    // SUCCESS is recorded before the file is opened or read.
                    com.payu.nfc.SmartcardListState.downloadStatus = com.payu.nfc.utils.DownloadStatus.SUCCESS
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
                            // Lines starting with "#", blank lines (trimmed of spaces and control
                            // characters) and any line containing "http" are skipped. A line that
                            // is neither a tab line after a key nor a line starting with "3" is
                            // ignored as well.
                            if (!line.startsWith("#") && line.trim { it <= ' ' }.isNotEmpty() && !line.contains("http")) {
                                if (line.startsWith("\t") && key != null) {
                                    // All tabs in the line are removed, not only the leading ones,
                                    // before trimming. A tab line seen before any key has been set
                                    // is ignored.
                                    com.payu.nfc.utils.NfcStateHolder.cache.put(key, line.replace("\t", "").trim { it <= ' ' })
                                    continue
                                }
                                if (line.startsWith("3")) {
                                    // Example: "3a 1b 9000" becomes "3A 1B 9000", then "3A1B9000",
                                    // then "3A1B" once the trailing 9000 is cut. The uppercasing
                                    // uses the default locale.
                                    key = org.apache.commons.lang3.StringUtils.deleteWhitespace(line.uppercase(Locale.getDefault()))
                                        .replace(Regex("9000$"), "")
                                    continue
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // The finally block still closes the streams before the RuntimeException
                        // leaves run().
                        throw RuntimeException(e)
                    } finally {
                        // Closed from the outermost wrapper inward. closeQuietly ignores null, so
                        // streams never opened because an earlier constructor threw are skipped.
                        org.apache.commons.io.IOUtils.closeQuietly(reader)
                        org.apache.commons.io.IOUtils.closeQuietly(streamReader)
                        org.apache.commons.io.IOUtils.closeQuietly(stream)
                    }
                    return
                }
                if (task.listener != null) {
                    com.payu.nfc.SmartcardListState.downloadStatus = com.payu.nfc.utils.DownloadStatus.FAILED
                }
            }
            21 -> {
                (target as NFCActivity).showReadState(
                    com.payu.ui.R.drawable.payu_nfc_success,
                    com.payu.ui.R.drawable.payu_nfc_reading_success_icon,
                    com.payu.ui.R.string.payu_read_success_text,
                    false
                )
                // The success state is shown whether or not a card form is waiting; argument is
                // cast only when one is.
                val cardForm = com.google.firebase.NfcCardForm.waiting
                if (cardForm != null) {
                    val card = argument as com.payu.nfc.model.CardData
                    val expiry = card.expiryYear
                    // Only a four-character expiryYear yields a year, its last two characters, so
                    // "1234" gives "34". Any other length leaves year empty, and the expiry field
                    // is then not filled.
                    val year = if (expiry != null && expiry.length == 4) expiry.substring(2, 4) else ""
                    val cardNumber = card.number
                    val length = cardNumber.length
                    // cardForm.form must be an EmiFragment; another type fails the cast after the
                    // success state has already been shown.
                    val fragment = cardForm.form as com.payu.ui.view.fragments.EmiFragment
                    if (length > 0) {
                        // An empty card number leaves the field's current text in place.
                        fragment.editField.setText(cardNumber)
                    }
                    val month = card.expiryMonth
                    if (month.length > 0 && year.length > 0) {
                        // Month and year are joined with a slash: month "07" and year "34" give
                        // "07/34". The step is skipped if the fragment has no view or no such
                        // field.
                        fragment.view?.findViewById<android.widget.EditText>(com.payu.ui.R.id.etExpiry)?.setText("$month/$year")
                    }
                    // The impression is logged whenever a card form was waiting, even if neither
                    // field was filled.
                    AnalyticsUtils.logNFCImpression(fragment.activity as Context, "NFC Card Details Filled")
                }
            }
            22 -> PayUNetworkCall.execute(target as PayUAsyncTaskResponse, argument as PayUNetworkData)
            23 -> {
                val response = argument as String
                val viewModel = target as com.payu.otpassist.viewmodel.OtpAssistViewModel
                // The response is stored on the view model before the activity check, so it is
                // kept even when no activity is attached.
                viewModel.lastResponse = response
                val activity = viewModel.activity
                if (activity != null) {
                    val intent = Intent(activity, activity.javaClass)
                    // With CLEAR_TOP and SINGLE_TOP, if an instance of the activity's class is
                    // already in the task, the activities above it are finished and that instance
                    // gets the intent through onNewIntent instead of a new instance being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("response", response)
                    viewModel.activity?.startActivity(intent)
                }
            }
            24 -> (target as com.payu.socketverification.core.base.BaseTask).onPostExecute(argument)
            25 -> {
                val activity = target as CheckoutActivity
                val viewModel = activity.checkoutViewModel
                if (viewModel != null) {
                    // A null Bundle is accepted and stored as is.
                    viewModel.intentExtras = argument as Bundle?
                    viewModel.startTime.setValue(System.currentTimeMillis())
                    // The start time is stamped before the config and payment option requests.
                    // Each request is skipped when SdkUiInitializer.apiLayer is null.
                    SdkUiInitializer.apiLayer?.fetchConfig()
                    SdkUiInitializer.apiLayer?.fetchPaymentOptions(viewModel, com.payu.ui.viewmodel.CheckoutViewModelCallback(viewModel, 10))
                }
                // This runs whether or not the setup above ran; it does nothing when checkoutViewModel is null.
                activity.checkoutViewModel?.showProgress(false)
            }
            else -> {
                // Target must be the JavaScriptChannel, and argument the String message it posts.
                val reply = io.flutter.plugins.webviewflutter.p(0)
                val channel = target as io.flutter.plugins.webviewflutter.JavaScriptChannel
                val api = channel.api
                val registrar = api.pigeonRegistrar
                val codec = registrar.codec()
                val messenger = registrar.binaryMessenger
                // A message channel with this name is built on the registrar's messenger and codec
                // on every run. The message goes out as a two-element list: the channel object,
                // then the text.
                val messageChannel = com.payu.gpay.intent.a(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                    codec,
                    null
                )
                messageChannel.send(listOf(channel, argument as String), androidx.core.view.g(29, reply))
            }
        }
    }
}
