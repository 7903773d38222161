/*
 * Binds a form's views by id once the view exists, then drives every visual change through the
 * states list. Each entry of that list is watched by a ViewStateObserver given its index. Typing
 * updates states 1 and 13. The action button sets state 22 and hands the typed number to the
 * checkout view model.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.payu.ui.R
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.viewmodel.CheckoutViewModel

/**
 * A details form (the names suggest a bank account / mandate form: an input, five stroked boxes, messages,
 * offers, the verification-mode and account-type picker sheets, an action button, progress), its state
 * bound by ViewStateObserver, one branch per LiveData of states. The checkout opens it for the bank account
 * of a standing instruction paid by net banking (CheckoutViewModel.selectQuickOption): the account number
 * is typed, and Pay pays with it.
 */
class BottomSheetHostFragment : Fragment() {
    var toggledView: View? = null
    var secondaryContainer: View? = null
    var optionalGroup: View? = null
    var offerLayout: View? = null
    var skuOfferView: View? = null
    var firstStrokeView: View? = null
    var secondStrokeView: View? = null
    var thirdStrokeView: View? = null
    var fourthStrokeView: View? = null
    var fifthStrokeView: View? = null
    var firstOptionalView: View? = null
    var secondOptionalView: View? = null
    var actionButton: View? = null
    var messageTextView: TextView? = null
    var primaryTextView: TextView? = null
    var secondaryTextView: TextView? = null
    var offerTitleTextView: TextView? = null
    var offerDescriptionTextView: TextView? = null
    var inputField: TextView? = null
    var imageView: ImageView? = null
    var progressBar: ProgressBar? = null
    var bottomSheetDialog: RoundedCornerBottomSheet? = null
    var skipThirdStrokeUpdate = false

    /** The form's state: the LiveData of ViewStateObserver branch i is states[i] (22: the progress). */
    val states = List(23) { MutableLiveData<Any?>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.payu_bottom_sheet_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toggledView = view.findViewById(R.id.toggledView)
        secondaryContainer = view.findViewById(R.id.secondaryContainer)
        optionalGroup = view.findViewById(R.id.optionalGroup)
        offerLayout = view.findViewById(R.id.offerLayout)
        skuOfferView = view.findViewById(R.id.skuOfferView)
        firstStrokeView = view.findViewById(R.id.firstStrokeView)
        secondStrokeView = view.findViewById(R.id.secondStrokeView)
        thirdStrokeView = view.findViewById(R.id.thirdStrokeView)
        fourthStrokeView = view.findViewById(R.id.fourthStrokeView)
        fifthStrokeView = view.findViewById(R.id.fifthStrokeView)
        firstOptionalView = view.findViewById(R.id.firstOptionalView)
        secondOptionalView = view.findViewById(R.id.secondOptionalView)
        actionButton = view.findViewById(R.id.actionButton)
        messageTextView = view.findViewById(R.id.messageTextView)
        primaryTextView = view.findViewById(R.id.primaryTextView)
        secondaryTextView = view.findViewById(R.id.secondaryTextView)
        offerTitleTextView = view.findViewById(R.id.offerTitleTextView)
        offerDescriptionTextView = view.findViewById(R.id.offerDescriptionTextView)
        inputField = view.findViewById(R.id.inputField)
        imageView = view.findViewById(R.id.imageView)
        progressBar = view.findViewById(R.id.progressBar)
        // Observers are registered against the view lifecycle before the initial values below are
        // set, so each branch receives those values once the view is started. The index passed is
        // the branch the observer handles.
        states.forEachIndexed { branch, state -> state.observe(viewLifecycleOwner, ViewStateObserver(this, branch)) }
        val checkout = ViewModelProvider(requireActivity())[CheckoutViewModel::class.java]
        // The bank name of the checkout's selected option, or null when none is selected.
        states[3].value = checkout.selectedOption?.bankName
        // Starts false; only a number matching the pattern below sets it true.
        states[13].value = false
        (inputField as? EditText)?.doAfterTextChanged { text ->
            val valid = text.toString().matches(Regex("\\d{9,18}"))
            // An empty field clears the error instead of showing it, while branch 13 still gets
            // false.
            states[1].value = if (valid || text.isNullOrEmpty()) null else getString(R.string.payu_invalid_account_number)
            states[13].value = valid
        }
        actionButton?.setOnClickListener {
            // Progress (branch 22) is switched on before payWithAccount is called with the field's
            // text as it stands at click time.
            states[22].value = true
            checkout.payWithAccount(inputField?.text.toString())
        }
    }

    fun focusField(view: View?) {
        // Does nothing when given null.
        view?.requestFocus()
    }

    /** A picker sheet (layout) over the form, kept as bottomSheetDialog. */
    fun showBottomSheet(layout: Int, tag: String) {
        // Each call replaces the kept reference. The sheet is added through childFragmentManager,
        // so it belongs to this fragment.
        bottomSheetDialog = RoundedCornerBottomSheet.newInstance(layout)
        bottomSheetDialog?.show(childFragmentManager, tag)
    }
}
