/*
 * Only kind 19 acts, and any other kind does nothing. It pops the back stack of the manager that
 * holds the receiver's fragment, so the receiver must be a FragmentModel.
 */
package com.google.android.gms.auth.api.signin.internal

import com.payu.ui.model.models.FragmentModel

/** Back-press callback; kind 19: the back press of a fragment the quick-pay sheet added (pops it). */
class BackPressCallback(private val kind: Int, private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19 -> (receiver as FragmentModel).getFragment().parentFragmentManager.popBackStack()
        }
    }
}
