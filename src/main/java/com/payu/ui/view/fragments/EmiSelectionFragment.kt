/*
 * Exposes the activity-scoped EmiViewModel, the same instance EmiFragment uses; the getter returns
 * null while the fragment is not attached.
 */
package com.payu.ui.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.payu.ui.viewmodel.EmiViewModel

/** The bank and tenure choice of the EMI screen; a chosen plan goes to the screen's EMI view model. */
class EmiSelectionFragment : Fragment() {
    val emiViewModel: EmiViewModel?
        get() = activity?.let { ViewModelProvider(it)[EmiViewModel::class.java] }
}
