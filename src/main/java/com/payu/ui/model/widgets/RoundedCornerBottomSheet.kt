/*
 * A BottomSheetDialogFragment that inflates the layout id stored in its arguments and hands the
 * view to an OnBottomSheetListener, which also hears attach, detach and user cancel. Build it with
 * newInstance so the layout argument exists. The listener is kept only in a field, not in the
 * arguments, so only the instance it was set on reports to it.
 */
package com.payu.ui.model.widgets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.ui.model.managers.BottomSheetManager

/** A bottom sheet showing one layout; the listener binds the inflated view. */
class RoundedCornerBottomSheet : BottomSheetDialogFragment() {
    interface OnBottomSheetListener {
        fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet)
        fun bottomSheetAttach() {}
        fun bottomSheetDetach() {}
        fun handleBottomSheetClose() {}
    }

    private var listener: OnBottomSheetListener? = null

    fun setListener(listener: OnBottomSheetListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt("layout"), container, false).also { listener?.getInflatedView(it, this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener?.bottomSheetAttach()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.bottomSheetDetach()
    }

    /** The user closed the sheet (back or a tap outside it). */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel reaches handleBottomSheetClose; a dismiss() from code does not.
        listener?.handleBottomSheetClose()
    }

    companion object {
        @JvmStatic
        fun newInstance(layout: Int): RoundedCornerBottomSheet =
            RoundedCornerBottomSheet().apply { arguments = Bundle().apply { putInt("layout", layout) } }

        @JvmStatic
        fun newInstance(layout: Int, manager: BottomSheetManager): RoundedCornerBottomSheet =
            newInstance(layout).also { it.setListener(manager) }
    }
}
