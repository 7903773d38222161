/*
 * Runs exactly one of many unrelated tasks, chosen by the integer kind, and casts target to
 * whatever type that task needs. The cases share no state with each other. m posts l(0, this) to
 * the next animation frame to run its pending command. Other cases do their work inline:
 * recreating an activity through a reflective relaunch on older APIs, loading emoji font metadata
 * and reporting it to a callback, and draining a reference queue for a webview instance manager
 * that reschedules itself.
 */
package androidx.activity

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Trace
import com.google.android.gms.measurement.internal.o0
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.socketverification.socket.f
import com.payu.ui.model.adapters.NetBankingAdapter
import com.payu.ui.model.utils.PayUProgressDialog
import com.payu.ui.model.widgets.ViewToolTip
import com.payu.ui.viewmodel.Event
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Runs one of several tasks, chosen by kind, against target; each case casts target to the type it expects,
 * and any code not listed falls to the else case.
 */
class l(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    /**
     * A kind with no case of its own, such as 18 or -1, reaches the else branch and must carry an
     * InstanceManager. Outside the try blocks, a target of the wrong type for its kind throws
     * ClassCastException out of run.
     */
    override fun run() {
        when (kind) {
            1 -> t.backPressFallback(target as t)
            14 -> (target as com.payu.ui.viewmodel.d).e.setValue(Event(false))
            17 -> (target as io.flutter.plugin.platform.q).i(false)
            9 -> (target as com.payu.checkoutpro.DeferredStep).invoke()
            15 -> (target as com.payu.checkoutpro.DeferredStep).invoke()
            7 -> PayUCheckoutPro.c(target as com.payu.checkoutpro.DeferredStep)
            5 -> PayUCheckoutPro.a(target as com.payu.checkoutpro.DeferredStep)
            6 -> PayUCheckoutPro.d(target as com.payu.checkoutpro.DeferredStep)
            4 -> PayUCheckoutPro.b(target as com.payu.checkoutpro.DeferredStep)
            10 -> {
                // If third holds something other than a PayUProgressDialog, the cast throws
                // ClassCastException inside the try, and that path still clears third.
                val holder = target as com.payu.ui.j
                try {
                    // Whether or not the dismiss throws, the finally block clears third, and any
                    // exception is swallowed.
                    val dialog = holder.third as PayUProgressDialog?
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss()
                        holder.third = null
                    }
                    return
                } catch (exception: Exception) {
                    return
                } finally {
                    holder.third = null
                }
            }
            2 -> {
                // A finishing activity is left alone and nothing is recreated.
                val activity = target as Activity
                if (!activity.isFinishing) {
                    // From API 28, recreate() is called directly and the reflective path below is
                    // skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                        return
                    }
                    // Before API 28 the activity is relaunched reflectively; Activity.recreate() is the fallback.
                    val needsRelaunch = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    val method = androidx.core.app.f.requestRelaunchActivityMethod
                    // handled becomes true only after the reflective block finishes without
                    // throwing. Any Throwable leaves it false, so recreate() runs at the end.
                    var handled = false
                    // The reflected method is needed only on 26 and 27, and at least one performStopActivity
                    // method must be present; otherwise recreate() is called directly.
                    if ((!needsRelaunch || method != null) &&
                        (androidx.core.app.f.performStopActivity2ParamsMethod != null || androidx.core.app.f.performStopActivity3ParamsMethod != null)
                    ) {
                        try {
                            // The token and the main-thread object are both read reflectively from
                            // the activity. If either is null, the block is skipped and handled
                            // stays false.
                            val token = androidx.core.app.f.tokenField.get(activity)
                            val invokeTarget = if (token != null) androidx.core.app.f.mainThreadField.get(activity) else null
                            if (token != null && invokeTarget != null) {
                                val application = activity.application
                                // The lifecycle callback is registered, and a task built from it
                                // and the token is queued on the main handler before the relaunch
                                // is attempted.
                                val lifecycleCallback = androidx.core.app.e(activity)
                                application.registerActivityLifecycleCallbacks(lifecycleCallback)
                                val handler = androidx.core.app.f.mainHandler
                                handler.post(f(lifecycleCallback, token, 1, false))
                                try {
                                    if (needsRelaunch) {
                                        // On API 26 and 27, the reflected method is invoked on the
                                        // main-thread object with the token and fixed remaining
                                        // arguments. On other versions below 28, recreate() is
                                        // used instead.
                                        method.invoke(invokeTarget, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // The follow-up task is posted in finally, so it is queued
                                    // even when the relaunch throws.
                                    handler.post(com.google.common.util.concurrent.a(application, 2, lifecycleCallback))
                                }
                                // If the relaunch throws, this line is skipped, so the fallback
                                // recreate() below also runs.
                                handled = true
                            }
                        } catch (th: Throwable) {
                        }
                    }
                    if (!handled) {
                        activity.recreate()
                    }
                }
            }
            12 -> ViewToolTip.Companion.TooltipView.dismiss(target as ViewToolTip.Companion.TooltipView)
            8 -> PayUbizApiLayer.deliverAnswer(target as com.payu.checkoutpro.models.ApiAnswer)
            16 -> ((target as o0).target as io.flutter.embedding.engine.loader.FlutterLoader).flutterJNI.prefetchDefaultFontManager()
            11 -> NetBankingAdapter.BankFilter.showResults(target as NetBankingAdapter)
            3 -> {
                val loader = target as androidx.emoji2.text.q
                synchronized(loader.lock) {
                    // With no callback there is nothing to report a result to, so no fonts are fetched.
                    if (loader.callback == null) {
                        return
                    }
                }
                // failure holds any Throwable from retrieval, from building the typeface or from
                // the result check, and is handed to onFailed.
                var failure: Throwable? = null
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Only resultCode 0 builds metadata. Any other value, for example 1, throws
                    // with the message "fetchFonts result is not OK. (1)" and ends in onFailed.
                    if (resultCode == 0) {
                        // The try expression yields the MetadataRepo returned by create. Each
                        // trace section is ended in a finally, so begin and end stay paired when a
                        // step throws.
                        val metadataRepo = try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            // The typeface and the memory-mapped buffer both come from the same
                            // fontInfo, and create needs both of them.
                            val typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(loader.context, null, arrayOf(fontInfo), 0)
                            val buffer = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.context, null, fontInfo.uri)
                            // A missing buffer or typeface becomes an exception, so it is reported
                            // through onFailed rather than onLoaded.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                androidx.emoji2.text.MetadataRepo.create(typeface, buffer)
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }
                        // The callback is read again under the lock and called through a safe
                        // call, so a callback that is null by now receives nothing.
                        synchronized(loader.lock) {
                            loader.callback?.onLoaded(metadataRepo)
                        }
                        // cleanUp() runs after both success and failure.
                        loader.cleanUp()
                        return
                    } else {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                } catch (th: Throwable) {
                    failure = th
                }
                // onFailed is called under the same lock as onLoaded, and the safe call skips a
                // null callback.
                synchronized(loader.lock) {
                    loader.callback?.onFailed(failure)
                }
                loader.cleanUp()
            }
            13 -> (target as Dialog).dismiss()
            0 -> {
                // Pairs with m.execute: the pending runnable runs at most once here and is then
                // cleared, so a later draw does not run it again.
                val executor = target as m
                val runnable = executor.currentRunnable
                if (runnable != null) {
                    runnable.run()
                    executor.currentRunnable = null
                }
            }
            else -> {
                val manager = target as com.payu.india.Model.InstanceManager
                // Once hasFinalizationListenerStopped is set, the task neither drains nor reschedules itself.
                if (!manager.hasFinalizationListenerStopped) {
                    // Drains every reference the collector has enqueued. poll returns null once
                    // the queue is empty, which ends the loop.
                    while (true) {
                        val reference = manager.referenceQueue.poll() as WeakReference<*>?
                        if (reference == null) {
                            break
                        }
                        // Removing the mapping means each reference is handled once. A reference
                        // with no identifier is skipped.
                        val identifier = manager.weakReferencesToIdentifiers.remove(reference)
                        if (identifier != null) {
                            // The identifier is dropped from both the weak and the strong maps
                            // before the message below is sent.
                            manager.weakInstances.remove(identifier)
                            manager.strongInstances.remove(identifier)
                            val registrar = manager.finalizationListener
                            val removalCallback = io.flutter.plugins.webviewflutter.g(identifier)
                            val channelApi = registrar.target as io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi
                            val codec = io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi.codec.value
                            val messenger = channelApi.binaryMessenger
                            // Sends removeStrongReference with a one-element list holding the
                            // identifier, encoded with the shared codec. The reply goes to a
                            // handler built from removalCallback.
                            com.payu.gpay.intent.a(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec,
                                null
                            ).send(Collections.singletonList(identifier), androidx.core.view.inputmethod.d(15, removalCallback))
                        }
                    }
                    // After each drain, releaseAllFinalizedInstancesRunnable is posted on the
                    // manager's handler with a delay of clearFinalizedWeakReferencesInterval
                    // milliseconds.
                    manager.handler.postDelayed(manager.releaseAllFinalizedInstancesRunnable, manager.clearFinalizedWeakReferencesInterval)
                    return
                }
                return
            }
        }
    }
}
