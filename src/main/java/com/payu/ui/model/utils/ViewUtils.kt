package com.payu.ui.model.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.ui.R
import com.payu.ui.model.models.ToolTipModel

/**
 * The checkout screens' view helpers (written with those screens); DelayedAction's other kinds run
 * its pending part.
 */
object ViewUtils {
    private var progressDialog: ProgressDialog? = null

    @JvmStatic
    fun runPending() {
    }

    fun showSnackBar(text: String, icon: Int, activity: Activity?) {
        activity ?: return
        Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, text, Snackbar.LENGTH_LONG).show()
    }

    fun showSnackBar(text: String, icon: Int, activity: Activity, backgroundColor: Int) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, text, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(activity, backgroundColor)).show()
    }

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

    fun showProgressDialog(context: Context?) {
        context ?: return
        hideProgressDialog()
        progressDialog = ProgressDialog.show(context, null, null, true)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
