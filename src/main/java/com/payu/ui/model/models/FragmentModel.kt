/*
 * Pairs a fragment with its tag. handleBackPress stays null until the owner sets it, so callers
 * must check it before invoking.
 */
package com.payu.ui.model.models

import androidx.fragment.app.Fragment

/** A fragment the quick-pay sheet adds over its activity, with its tag and its back-press handler. */
class FragmentModel(private val fragment: Fragment, private val tag: String?) {
    var handleBackPress: (() -> Unit)? = null

    fun getFragment(): Fragment = fragment

    fun getTag(): String? = tag
}
