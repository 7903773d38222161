package androidx.activity

import android.app.Dialog
import android.content.Context

/** Stands for androidx.activity's ComponentDialog (activity 1.5+; the build has 1.2.4): [backPressFallback] is its back dispatcher's fallback, the dialog's own back press. */
open class t(context: Context) : Dialog(context) {
    companion object {
        @JvmStatic
        fun backPressFallback(dialog: t) = dialog.superOnBackPressed()
    }

    /**
     * Unlike ComponentDialog, back presses here bypass any dispatcher callbacks.
     */
    private fun superOnBackPressed() = super.onBackPressed()
}
