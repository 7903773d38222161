package androidx.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.M
import androidx.lifecycle.SavedStateViewModelFactory

/**
 * Builds one of several values for host b, chosen by kind a.
 */
class p(host: M, kind: Int) : kotlin.jvm.internal.Lambda<Any>(0), () -> Any {
    @JvmField
    val a: Int = kind

    @JvmField
    val b: M = host

    override fun invoke(): Any {
        when (a) {
            0 -> return SavedStateViewModelFactory(
                b.application, b, b.intent?.extras
            )
            1 -> return b.reportFullyDrawn()
            // The reporter is given a task of kind 1, so reportFullyDrawn() is what it calls.
            2 -> return u(b.h_2, p(b, 1))
            3 -> {
                val enableOnBackInvokedCallback = F(d(b, 1))
                // Only API 33 and above register the back-callback observer; the callback is
                // returned on every version.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // The observer is added on the main thread; from other threads the work is
                        // posted there.
                        Handler(Looper.getMainLooper()).post(
                            q(b, 0, enableOnBackInvokedCallback)
                        )
                    } else {
                        b.a_2.addObserver(
                            h(
                                enableOnBackInvokedCallback, 0, b
                            )
                        )
                    }
                }
                return enableOnBackInvokedCallback
            }
            else -> {
                val nfcAdapter = NfcAdapter.getDefaultAdapter(b)
                // NFC settings open only when there is no adapter or it is disabled.
                if (nfcAdapter == null || !nfcAdapter.isEnabled) {
                    b.startActivity(Intent("android.settings.NFC_SETTINGS"))
                }
                return Unit
            }
        }
    }
}
