/*
 * Acts as a zero-argument factory whose kind picks what it builds for the host activity: a
 * view-model factory, a fully drawn report or reporter, or a back dispatcher. Every other kind may
 * open NFC settings and returns Unit. Kind 2 nests a kind-1 p, so the reporter it builds calls
 * reportFullyDrawn on the same activity.
 */
package androidx.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.M
import androidx.lifecycle.SavedStateViewModelFactory

/**
 * Builds one of several values for host activity, chosen by kind.
 */
class p(host: M, kind: Int) : kotlin.jvm.internal.Lambda<Any>(0), () -> Any {
    @JvmField
    val kind: Int = kind

    @JvmField
    val activity: M = host

    override fun invoke(): Any {
        when (kind) {
            // A null intent passes null extras to the factory.
            0 -> return SavedStateViewModelFactory(
                activity.application, activity, activity.intent?.extras
            )
            1 -> return activity.reportFullyDrawn()
            2 -> return u(activity.reportFullyDrawnExecutor, p(activity, 1))
            3 -> {
                val dispatcher = F(d(activity, 1))
                // Only API 33 and above register the back-callback observer; the dispatcher is
                // returned on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Lifecycle observers must be added on the main thread, so from any other
                    // thread the registration is posted to the main looper.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(
                            q(activity, 0, dispatcher)
                        )
                    } else {
                        activity.lifecycle.addObserver(
                            h(
                                dispatcher, 0, activity
                            )
                        )
                    }
                }
                return dispatcher
            }
            else -> {
                val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
                // Settings open when the device has no NFC adapter or the adapter is disabled. An
                // enabled adapter leaves the activity as it is.
                if (nfcAdapter == null || !nfcAdapter.isEnabled) {
                    activity.startActivity(Intent("android.settings.NFC_SETTINGS"))
                }
                return Unit
            }
        }
    }
}
