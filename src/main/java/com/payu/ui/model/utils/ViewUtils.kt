package com.payu.ui.model.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.ui.R

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    private var snackbar: Snackbar? = null
    private var progressDialog: Dialog? = null

    @JvmStatic
    fun runPending() {
    }

    /** Tints the view with the merchant's colour, or with the colour resource fallback when it has none. */
    @JvmStatic
    fun updateBackgroundColor(context: Context, view: View?, color: String?, fallback: Int) {
        view?.backgroundTintList = ColorStateList.valueOf(
            if (color.isNullOrEmpty()) ContextCompat.getColor(context, fallback) else Color.parseColor(color))
    }

    @JvmStatic
    fun updateButtonTextColor(button: Button?, color: String?) {
        if (!color.isNullOrEmpty()) button?.setTextColor(Color.parseColor(color))
    }

    /** The payment page's title: the amount to pay with the option's additional charge. */
    @JvmStatic
    fun getToolbar(context: Context, additionalCharge: Double?): CharSequence = context.getString(R.string.payu_amount,
        (com.payu.ui.SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0) + (additionalCharge ?: 0.0))

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun showSnackBar(message: String, icon: Int, activity: Activity?) {
        val content = activity?.findViewById<View>(android.R.id.content) ?: return
        snackbar = Snackbar.make(content, message, Snackbar.LENGTH_INDEFINITE).also {
            it.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            it.show()
        }
    }

    @JvmStatic
    fun dismissSnackBar() {
        snackbar?.dismiss()
        snackbar = null
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showProgressDialog(context: Context?) {
        if (context == null || progressDialog?.isShowing == true) return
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
}
