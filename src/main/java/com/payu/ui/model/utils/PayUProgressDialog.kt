/*
 * A dialog whose only content is an indeterminate ProgressBar. Back and outside taps can't close
 * it, so code must dismiss it.
 */
package com.payu.ui.model.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** The checkout's progress dialog: a spinner that the user can't cancel. */
class PayUProgressDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
