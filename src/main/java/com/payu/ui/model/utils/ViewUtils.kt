package com.payu.ui.model.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.ui.R
import com.payu.ui.model.models.ToolTipModel

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    private var snackbar: Snackbar? = null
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
        this.snackbar = snackbar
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

    /** The box's border in the merchant's primary colour (or the fallback colour). */
    fun updateStrokeColor(context: Context, view: View?, primaryColor: String?, fallback: Int) =
        setStroke(view, primaryColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: ContextCompat.getColor(context, fallback))

    fun updateStrokeColor(context: Context, view: View?, color: Int) = setStroke(view, ContextCompat.getColor(context, color))

    /** The box's plain border. */
    fun updateStrokeColor(context: Context, view: View?) = updateStrokeColor(context, view, R.color.payu_color_dfe3eb)

    private fun setStroke(view: View?, color: Int) {
        (view?.background?.mutate() as? GradientDrawable)?.setStroke(2, color)
    }

    fun updateBackgroundColor(context: Context, view: View?, primaryColor: String?, fallback: Int) {
        view?.setBackgroundColor(primaryColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: ContextCompat.getColor(context, fallback))
    }

    fun enableView(view: View?) {
        view?.isEnabled = true
        view?.alpha = 1f
    }

    fun disableView(view: View?) {
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    /** Keeps the overlay as tall as the parent while it is shown. */
    fun attachViewTreeListener(parent: View?, overlay: View?): ViewTreeObserver.OnGlobalLayoutListener? {
        parent ?: return null
        val listener = ViewTreeObserver.OnGlobalLayoutListener { overlay?.minimumHeight = parent.height }
        parent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }

    fun removeViewTreeListener(listener: ViewTreeObserver.OnGlobalLayoutListener?, parent: View?) {
        if (listener != null) parent?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    fun showTextToolTip(activity: Activity, anchor: View?, parent: Any?, model: ToolTipModel) {
        Toast.makeText(activity, model.text, Toast.LENGTH_LONG).show()
    }

    fun showImageToolTip(activity: Activity, anchor: View?, parent: Any?, model: ToolTipModel) =
        showTextToolTip(activity, anchor, parent, model)

    fun hideSoftKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun updateButtonTextColor(view: TextView?, color: String?) {
        if (!color.isNullOrEmpty()) view?.setTextColor(Color.parseColor(color))
    }

    @JvmStatic
    fun updateTextColor(context: Context, view: TextView?, color: String?, defaultColor: Int) {
        view?.setTextColor(if (color.isNullOrEmpty()) ContextCompat.getColor(context, defaultColor) else Color.parseColor(color))
    }

    @JvmStatic
    fun changeProgressBarColor(progressBar: ProgressBar?, color: String?) {
        progressBar?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))
    }

    @JvmStatic
    fun showSoftKeyboard(activity: Activity?) {
        val focused = activity?.currentFocus ?: return
        activity.getSystemService(InputMethodManager::class.java)?.showSoftInput(focused, 0)
    }

    /** The payment page's title: the amount to pay with the option's additional charge. */
    @JvmStatic
    fun getToolbar(context: Context, additionalCharge: Double?): CharSequence = context.getString(R.string.payu_amount,
        (com.payu.ui.SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0) + (additionalCharge ?: 0.0))

    @JvmStatic
    fun dismissSnackBar() {
        snackbar?.dismiss()
        snackbar = null
    }
}
