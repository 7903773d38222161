/*
 * Like WalletLiveDataObserver, routes one stream's value by kind into WalletFragment: the phone
 * field's state and the SI summary. Each branch casts the value for its kind, and a missing view
 * skips the update.
 */
package com.payu.ui.view.fragments

import androidx.lifecycle.Observer

/** Binds the phone field's state and the SI summary (case kind) of the wallet view model to WalletFragment. */
class WalletValueObserver(private val fragment: WalletFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> fragment.phoneEditText?.error = t as String?
            1 -> fragment.gpayMessageLayout?.visibility = t as Int
            2 -> fragment.phoneEditText?.isEnabled = t as Boolean
            // The value is a drawable resource id used as the phone layout's background.
            3 -> fragment.phoneNumberLayout?.setBackgroundResource(t as Int)
            4 -> fragment.siSummaryTitle?.text = t as String?
            5 -> fragment.siSummaryTitleLayout?.visibility = t as Int
        }
    }
}
