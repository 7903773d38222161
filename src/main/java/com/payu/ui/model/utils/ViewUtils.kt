package com.payu.ui.model.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.ui.R

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    @JvmStatic
    fun runPending() {
    }

    private var progressDialog: Dialog? = null

    @JvmStatic
    fun showProgressDialog(context: Context?) {
        if (context == null) return
        hideProgressDialog()
        progressDialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    @JvmStatic
    fun showSnackBar(message: String?, @DrawableRes icon: Int, activity: Activity?) {
        activity?.let { showSnackBar(message ?: "", icon, it, R.color.payu_color_FCE9E9) }
    }

    /** A snackbar with the icon before the message, on a background of the colour. */
    @JvmStatic
    fun showSnackBar(message: String, @DrawableRes icon: Int, activity: Activity, @ColorRes color: Int) {
        val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, color))
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        snackbar.show()
    }

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun showNetworkError(activity: Activity) =
        showSnackBar(activity.getString(R.string.payu_no_internet), R.drawable.payu_error, activity)
}
