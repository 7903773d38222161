/*
 * Dismisses the DialogFragment found under the fragment's dialogHost tag. Nothing happens if none
 * is found, and kind is not read.
 */
package com.payu.ui.view.fragments

import androidx.fragment.app.DialogFragment

/** The consent dialog's "Confirm" (kind 1): closes the fragment's dialog, which then reports the answer. */
class FragmentActionHandler(val fragment: PaymentOptionFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        (fragment.childFragmentManager.findFragmentByTag(fragment.dialogHost) as? DialogFragment)?.dismiss()
    }
}
