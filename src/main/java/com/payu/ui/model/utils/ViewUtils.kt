package com.payu.ui.model.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    @JvmStatic
    fun runPending() {
    }

    private var progressDialog: Dialog? = null

    /** The configured colour ("#rrggbb") or else the colour resource. */
    private fun color(context: Context, color: String?, defaultColor: Int): Int =
        if (color.isNullOrEmpty()) ContextCompat.getColor(context, defaultColor) else Color.parseColor(color)

    @JvmStatic
    fun updateBackgroundColor(context: Context, view: View?, color: String?, defaultColor: Int) {
        view?.backgroundTintList = ColorStateList.valueOf(color(context, color, defaultColor))
    }

    @JvmStatic
    fun updateButtonTextColor(view: TextView?, color: String?) {
        if (!color.isNullOrEmpty()) view?.setTextColor(Color.parseColor(color))
    }

    @JvmStatic
    fun updateTextColor(context: Context, view: TextView?, color: String?, defaultColor: Int) {
        view?.setTextColor(color(context, color, defaultColor))
    }

    /** The stroke of a view drawn with a shape background. */
    @JvmStatic
    fun updateStrokeColor(context: Context, view: View?, color: String?, defaultColor: Int) {
        (view?.background?.mutate() as? GradientDrawable)?.setStroke(
            (context.resources.displayMetrics.density + 0.5f).toInt(), color(context, color, defaultColor))
    }

    @JvmStatic
    fun updateStrokeColor(context: Context, view: View?, colorRes: Int) = updateStrokeColor(context, view, null, colorRes)

    @JvmStatic
    fun changeProgressBarColor(progressBar: ProgressBar?, color: String?) {
        progressBar?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))
    }

    @JvmStatic
    fun enableView(view: View?) {
        view?.isEnabled = true
        view?.alpha = 1f
    }

    @JvmStatic
    fun disableView(view: View?) {
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    @JvmStatic
    fun showSoftKeyboard(activity: Activity?) {
        val focused = activity?.currentFocus ?: return
        activity.getSystemService(InputMethodManager::class.java)?.showSoftInput(focused, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        val window = activity?.window ?: return
        activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /** A not cancelable dialog with a spinner, until hideProgressDialog. */
    @JvmStatic
    fun showProgressDialog(context: Context?) {
        hideProgressDialog()
        progressDialog = context?.let { Dialog(it).apply { setContentView(ProgressBar(it)); setCancelable(false); show() } }
    }

    @JvmStatic
    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** The payment page's toolbar; the payment goes to the back end directly, so there is none. */
    @JvmStatic
    fun getToolbar(context: Context, additionalCharge: Double?): Any? = null
}
