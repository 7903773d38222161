package androidx.activity

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Handler
import android.os.Trace
import com.google.android.gms.measurement.internal.o0
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.socketverification.socket.f
import com.payu.ui.model.adapters.NetBankingAdapter
import com.payu.ui.model.utils.PayUProgressDialog
import com.payu.ui.model.widgets.ViewToolTip
import com.payu.ui.viewmodel.Event
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap

/**
 * Runs one of several tasks, chosen by a_2, against b; each case casts b to the type it expects,
 * and any code not listed falls to the else case.
 */
class l(@JvmField val a_2: Int, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (a_2) {
            1 -> t.a(b as t)
            14 -> (b as com.payu.ui.viewmodel.d).e.setValue(Event(false))
            17 -> (b as io.flutter.plugin.platform.q).i(false)
            9 -> (b as com.payu.checkoutpro.a).invoke()
            15 -> (b as androidx.fragment.app.m).invoke()
            7 -> PayUCheckoutPro.c(b as androidx.fragment.app.m)
            5 -> PayUCheckoutPro.a(b as androidx.fragment.app.m)
            6 -> PayUCheckoutPro.d(b as androidx.fragment.app.m)
            4 -> PayUCheckoutPro.b(b as com.payu.checkoutpro.a)
            10 -> {
                val holder = b as com.payu.ui.j
                try {
                    // Whether or not the dismiss throws, the finally block clears d_2, and any
                    // exception is swallowed.
                    val dialog = holder.d_2 as PayUProgressDialog?
                    if (dialog != null && dialog.isShowing()) {
                        val dialog2 = holder.d_2 as PayUProgressDialog?
                        dialog2?.dismiss()
                        holder.d_2 = null
                    }
                    return
                } catch (exception: Exception) {
                    return
                } finally {
                    holder.d_2 = null
                }
            }
            2 -> {
                val activity = b as Activity
                // A finishing activity is left alone rather than recreated.
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                        return
                    }
                    // Before API 28 the activity is relaunched reflectively; Activity.recreate() is the fallback.
                    val needsRelaunch = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                    val method = androidx.core.app.f.f
                    var handled = false
                    // The reflected method is needed only on 26 and 27, and at least one of e or d
                    // must be present; otherwise recreate() is called directly.
                    if ((!needsRelaunch || method != null) &&
                        (androidx.core.app.f.e != null || androidx.core.app.f.d != null)
                    ) {
                        try {
                            val token = androidx.core.app.f.c.get(activity)
                            val invokeTarget = if (token != null) androidx.core.app.f.b.get(activity) else null
                            // Both the token and the invoke target must be read; if either is
                            // null, handled stays false and recreate() is called.
                            if (token != null && invokeTarget != null) {
                                val application = activity.application
                                val lifecycleCallback = androidx.core.app.e(activity)
                                application.registerActivityLifecycleCallbacks(lifecycleCallback)
                                val handler = androidx.core.app.f.g
                                // The callback is registered and this task is posted before the
                                // relaunch, so they are in place when it happens.
                                handler.post(f(lifecycleCallback, token, 1, false))
                                try {
                                    if (needsRelaunch) {
                                        method.invoke(invokeTarget, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // The follow-up task is posted in finally, so it is queued
                                    // even if the relaunch throws.
                                    handler.post(com.google.common.util.concurrent.a(application, 2, lifecycleCallback))
                                }
                                // Any Throwable above skips this line, so recreate() runs below as
                                // the fallback.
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
            12 -> ViewToolTip.Companion.TooltipView.a(b as ViewToolTip.Companion.TooltipView)
            8 -> PayUbizApiLayer.b(b as com.payu.checkoutpro.models.D)
            16 -> ((b as o0).b_2 as io.flutter.embedding.engine.loader.FlutterLoader).flutterJNI.prefetchDefaultFontManager()
            11 -> NetBankingAdapter.`getFilter$1`.a(b as NetBankingAdapter)
            3 -> {
                val loader = b as androidx.emoji2.text.q
                synchronized(loader.d) {
                    // With no h there is nothing to report a result to, so no fonts are fetched.
                    if (loader.h == null) {
                        return
                    }
                }
                var failure: Throwable? = null
                try {
                    val fontInfo = loader.b()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    // Any result code other than 0 throws and takes the failure path below.
                    if (resultCode == 0) {
                        val metadataRepo = try {
                            // Each beginSection has its endSection in a finally block, so trace
                            // sections stay paired when building throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(loader.a_2, null, arrayOf(fontInfo), 0)
                            val buffer = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.a_2, null, fontInfo.uri)
                            // A missing buffer or typeface becomes an exception, so it is reported
                            // through l rather than m.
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
                        synchronized(loader.d) {
                            // h is read again under the lock, as it may have been cleared while
                            // fonts were loading.
                            loader.h?.onLoaded(metadataRepo)
                        }
                        // a() runs after both success and failure.
                        loader.a()
                        return
                    } else {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                } catch (th: Throwable) {
                    failure = th
                }
                synchronized(loader.d) {
                    loader.h?.onFailed(failure)
                }
                loader.a()
            }
            13 -> (b as Dialog).dismiss()
            0 -> {
                // This runs the command set by m.execute once, then clears it so it cannot run
                // again.
                val executor = b as m
                val runnable = executor.b
                if (runnable != null) {
                    runnable.run()
                    executor.b = null
                }
            }
            else -> {
                val manager = b as com.payu.india.Model.d
                // Once b is set, the task neither drains nor reschedules itself.
                if (!manager.b) {
                    while (true) {
                        // Drains every weak reference the queue has collected; poll() returns null
                        // when it is empty.
                        val reference = (manager.h as ReferenceQueue<*>).poll() as WeakReference<*>?
                        if (reference == null) {
                            break
                        }
                        @Suppress("UNCHECKED_CAST")
                        val identifier = (manager.i as HashMap<Any?, Any?>).remove(reference) as Long?
                        if (identifier != null) {
                            @Suppress("UNCHECKED_CAST")
                            (manager.f as HashMap<Any?, Any?>).remove(identifier)
                            @Suppress("UNCHECKED_CAST")
                            (manager.g as HashMap<Any?, Any?>).remove(identifier)
                            val longValue: Long = identifier
                            val registrar = manager.d as com.google.firebase.platforminfo.c
                            val removalCallback = io.flutter.plugins.webviewflutter.g(longValue)
                            val channelApi = registrar.b_2 as io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi
                            val codec = io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi.codec.value as io.flutter.plugin.common.MessageCodec
                            val messenger = channelApi.binaryMessenger
                            // After local cleanup, the Dart side is told to drop its strong
                            // reference to the same identifier.
                            com.payu.gpay.intent.a(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec,
                                null
                            ).j(Collections.singletonList(identifier), androidx.core.view.inputmethod.d(15, removalCallback))
                        }
                    }
                    (manager.j as Handler).postDelayed(manager.k as l, manager.c)
                    return
                }
                return
            }
        }
    }
}
