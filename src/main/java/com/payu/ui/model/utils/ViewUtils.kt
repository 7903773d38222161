package com.payu.ui.model.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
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

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun showNetworkError(activity: Activity) =
        showSnackBar(activity.getString(R.string.payu_no_internet_connection), R.drawable.payu_no_internet, activity, R.color.payu_color_FCE9E9)

    /** A snack bar over the activity with an icon before the message, on a background colour. */
    @JvmStatic
    fun showSnackBar(message: String, icon: Int, activity: Activity, color: Int) {
        val snackbar = Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, color))
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        snackbar.show()
    }
}
