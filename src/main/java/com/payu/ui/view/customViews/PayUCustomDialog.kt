/*
 * Shows a fragment dialog configured entirely by a PayUCustomDialogBuilder. build links the
 * builder to a new dialog, and show adds the dialog under the builder's manager and tag.
 * onCreateView then reads the builder to fill the icon, title and buttons. A button click first
 * records its answer and then runs its handler, and the recorded answer reaches the builder's
 * onDismiss when the dialog closes.
 */
package com.payu.ui.view.customViews

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.payu.ui.R

/**
 * A dialog with an icon, a title and up to two buttons. The buttons run their handlers, which
 * dismiss it; onDismiss then gets the answer: true (positive), false (negative) or null (neither).
 */
class PayUCustomDialog : DialogFragment() {
    var builder: PayUCustomDialogBuilder? = null
    /**
     * Stays null when the dialog closes without a button click, for example on a back press when
     * it is cancelable.
     */
    private var answer: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payu_custom_dialog, container, false)
        val b = builder!!
        view.findViewById<ImageView>(R.id.ivDialogIcon)!!.setImageDrawable(b.icon)
        view.findViewById<TextView>(R.id.tvDialogTitle)!!.text = b.title
        button(view, R.id.btnDialogPositive, b.showPositiveButton, b.positiveButtonText, true, b.onPositiveClick)
        button(view, R.id.btnDialogNegative, b.showNegativeButton, b.negativeButtonText, false, b.onNegativeClick)
        return view
    }

    private fun button(view: View, id: Int, shown: Boolean, text: String?, value: Boolean, onClick: (() -> Unit)?) {
        view.findViewById<Button>(id)!!.apply {
            visibility = if (shown) View.VISIBLE else View.GONE
            this.text = text
            setOnClickListener {
                // Set before the handler runs, so a handler that dismisses the dialog already has
                // this value passed to onDismiss; the click itself does not dismiss.
                answer = value
                onClick?.invoke()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.onDismiss?.invoke(answer)
    }

    fun show() = show(builder!!.fragmentManager, builder!!.tag)
}

/** Collects a PayUCustomDialog's texts and handlers; the dialog is shown in fragmentManager under tag. */
class PayUCustomDialogBuilder(val fragmentManager: FragmentManager, val tag: String) {
    var title: String? = null
    var showPositiveButton = false
    var positiveButtonText: String? = null
    var negativeButtonText: String? = null
    var showNegativeButton = false
    var icon: Drawable? = null
    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null
    /**
     * Receives the dialog's Boolean? answer; its return value is ignored.
     */
    var onDismiss: ((Any?) -> Any?)? = null

    /**
     * With cancelable false, back presses and outside touches do not close the dialog.
     */
    fun build(cancelable: Boolean): PayUCustomDialog = PayUCustomDialog().also {
        it.builder = this
        it.isCancelable = cancelable
    }
}
