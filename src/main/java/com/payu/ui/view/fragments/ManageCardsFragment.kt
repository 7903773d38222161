/*
 * Reads the saved list from its arguments, observes four ManageCardsViewModel streams through
 * FragmentObserver cases 0 to 3, and then triggers the first render. A delete click from
 * SavedOptionsListAdapter pushes the mode onto OfferFilterManager's stack. It then asks the view
 * model to delete that mode from savedOptions.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.R
import com.payu.ui.model.adapters.SavedOptionsListAdapter
import com.payu.ui.model.managers.OfferFilterManager
import com.payu.ui.viewmodel.ManageCardsViewModel

/**
 * The saved-options screen ("manage cards"): the saved options of the argument PayUSavedCards, each
 * of which can be deleted. savedOptions is that list, rvSavedOptions its RecyclerView and viewModel the view model.
 */
class ManageCardsFragment : Fragment(), SavedOptionsListAdapter.OnDeleteListener {
    @JvmField
    var savedOptions: ArrayList<PaymentMode>? = null
    @JvmField
    var rvSavedOptions: RecyclerView? = null
    @JvmField
    var viewModel: ManageCardsViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.payu_fragment_manage_cards, container, false)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is missing. An ArrayList holding other elements still passes the
        // cast, because the element type is not checked.
        savedOptions = arguments?.get("PayUSavedCards") as ArrayList<PaymentMode>?
        rvSavedOptions = view.findViewById(R.id.rvSavedOptions)
        val viewModel = ViewModelProvider(this).get(ManageCardsViewModel::class.java)
        this.viewModel = viewModel
        // Each index selects the FragmentObserver case for that stream.
        viewModel.savedOptionsData.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.deletedData.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        viewModel.errorData.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        viewModel.progressEvent.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        // Setting a value after the observers exist gives case 0 its first call once the view
        // starts.
        viewModel.savedOptionsData.value = Unit
    }

    override fun onDeleteClicked(mode: PaymentMode) {
        // Pushed before the delete request is made.
        OfferFilterManager.paymentStack.push(mode)
        viewModel?.deleteSavedOption(savedOptions, mode)
    }
}
