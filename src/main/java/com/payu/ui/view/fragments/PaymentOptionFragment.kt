/*
 * Shows the checkout screen that lists payment options, saved options, the applied offer, the
 * global-vault phone number and the TPV and SI summaries. onViewCreated binds the views, gets the
 * activity-scoped CheckoutViewModel and subscribes to its LiveData streams. Those observers switch
 * sections between VISIBLE and GONE, and user clicks and adapter callbacks are forwarded back to
 * the view model. Offer validation runs in a loop: validate stores a result listener and asks the
 * view model, and the offer event observers later report success or failure to that listener.
 * onDestroyView drops every view, adapter and listener reference, so these must be bound again in
 * onViewCreated before use.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.model.adapters.OtherPaymentOptionsAdapter
import com.payu.ui.model.adapters.QuickOptionsAdapter
import com.payu.ui.model.adapters.RecommendedOptionsAdapter
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.model.listeners.BottomSheetValidateResultListener
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnOtherPaymentOptionsAdapterListener
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.OffersUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.EventObserver

/**
 * Acts as the click listener for its own views and as the callback target for the quick, other and
 * recommended option adapters and the offer bottom sheets. Most callbacks only forward to the view
 * model.
 */
class PaymentOptionFragment : Fragment(), View.OnClickListener, BottomSheetValidateApiListener,
    QuickOptionsAdapter.OnQuickOptionAdapterListener, OfferApplyListener,
    OnOtherPaymentOptionsAdapterListener {

    private val TAG = "PaymentOptionFragment"
    var savedTimestamp: Long? = null

    /**
     * Stays null until onViewCreated runs. Until then every viewModel?. call in the click and
     * adapter callbacks does nothing.
     */
    var viewModel: CheckoutViewModel? = null
    var quickOptions: ArrayList<PaymentMode>? =
        arrayListOf()

    val allOptions: ArrayList<PaymentMode> =
        arrayListOf()
    val otherOptions: ArrayList<PaymentMode> =
        arrayListOf()

    var quickOptionsRecycler: RecyclerView? = null
    var otherOptionsRecycler: RecyclerView? = null
    var recommendedOptionsRecycler: RecyclerView? = null

    /**
     * Set by the first validate overload and read by the offer event observers. It is cleared in
     * onDestroyView, so a result that arrives after the view is gone reaches no listener until
     * validate is called again.
     */
    var offerResultListener: ValidateOfferResultListener? = null
    /**
     * Set by the bottom-sheet validate overload. sheetResultData calls showOtpResult on it.
     */
    var bottomSheetResultListener: BottomSheetValidateResultListener? = null

    var quickOptionsAdapter: QuickOptionsAdapter? = null
    var checkoutOptionsLayout: ConstraintLayout? = null
    var quickOptionLayout: ConstraintLayout? = null
    var savedOptionsResultLayout: ConstraintLayout? = null
    var otherOptionsLayout: ConstraintLayout? = null
    private var unlockSavedOptionsLayout: ConstraintLayout? = null
    var viewAllButton: TextView? = null
    var siSummaryTitle: TextView? = null
    var offerTitle: TextView? = null
    var offerDetails: TextView? = null
    var offerDiscount: TextView? = null
    private var removeOfferButton: TextView? = null
    var manageOptionIcon: ImageView? = null
    var unlockInfoIcon: ImageView? = null
    var tpvInfoText: TextView? = null
    var changeOfferLayout: ConstraintLayout? = null
    var tpvSummaryLayout: ConstraintLayout? = null
    var siSummaryLayout: ConstraintLayout? = null

    var globalVaultTitleLayout: RelativeLayout? = null
    var unlockSavedOptionsResult: TextView? = null

    /**
     * Holds the outcome of the last View All toggle: true means the full quick-option list was
     * requested.
     */
    var isViewAllShown: Boolean = false
    var globalVaultPhoneNumber: TextView? = null
    var recommendedOptionLayout: ConstraintLayout? = null
    private var phoneSettingLayout: ConstraintLayout? = null
    /**
     * Number of quick options shown while the list is collapsed. With 2, a list of 5 shows 2 rows
     * plus the View All button.
     */
    var maxVisibleOptions = 2
    var isQuickOptionsShown = false
    var isOtherOptionsShown = false
    var selectedIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.checkout_payment_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollView = view.findViewById<ScrollView>(R.id.svCheckoutOptions)
        val quickOptionsContainer = view.findViewById<ConstraintLayout>(R.id.ll_quick_options)


        quickOptionLayout = view.findViewById(R.id.rlQuickOptionLayout)

        savedOptionsResultLayout = view.findViewById(R.id.llSavedOptionsGlobalVaultResult)

        otherOptionsLayout = view.findViewById(R.id.ll_other_options)

        unlockSavedOptionsLayout = view.findViewById(R.id.clUnlockSavedOptions)
        quickOptionsRecycler = view.findViewById(R.id.rv_quick_options)
        // Horizontal at first. showQuickOptions replaces it with a vertical manager on every call.
        quickOptionsRecycler?.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        otherOptionsRecycler = view.findViewById(R.id.rv_other_options)
        otherOptionsRecycler?.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        unlockInfoIcon = view.findViewById(R.id.tvGvUnlockSavedOptionsResultInfo)
        unlockInfoIcon?.setOnClickListener(this)
        val ivGvSettings = view.findViewById<ImageView>(R.id.ivGvSettings)
        ivGvSettings?.setOnClickListener(this)
        globalVaultTitleLayout = view.findViewById(R.id.rlGlobalVaultTitle)
        unlockSavedOptionsResult = view.findViewById(R.id.tvUnlockSavedOptionsResult)


        checkoutOptionsLayout = view.findViewById(R.id.rlCheckoutOptions)

        viewAllButton = view.findViewById(R.id.tvViewAll)
        viewAllButton?.setOnClickListener(this)
        // Starts hidden. The savedOptionsData and savedOptionsResultData observers show it only
        // once non-empty saved options exist.
        checkoutOptionsLayout?.visibility = View.GONE
        siSummaryTitle = view.findViewById(R.id.tv_si_summary_title)
        offerTitle = view.findViewById(R.id.tvOfferTitle)
        offerDetails = view.findViewById(R.id.tvOfferDetails)
        offerDiscount = view.findViewById(R.id.tvOfferDisc)
        removeOfferButton = view.findViewById(R.id.tvRemoveOfferButton)
        changeOfferLayout = view.findViewById(R.id.changeOfferOption)
        removeOfferButton?.setOnClickListener(this)

        recommendedOptionsRecycler = view.findViewById(R.id.rvrecommendedoptions)

        globalVaultPhoneNumber = view.findViewById<TextView>(R.id.tvGlobalVaultPhoneNumber)
        globalVaultPhoneNumber?.setOnClickListener(this)

        recommendedOptionLayout = view.findViewById<ConstraintLayout>(R.id.inrecommendedoption)
        recommendedOptionLayout?.setOnClickListener(this)

        offerDetails?.setOnClickListener(this)

        recommendedOptionsRecycler?.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )



        phoneSettingLayout = view.findViewById(R.id.phonesettinglayout)
        manageOptionIcon = view.findViewById(R.id.ivManageOption)
        tpvInfoText = view.findViewById(R.id.tvTpvInfo)
        tpvSummaryLayout = view.findViewById(R.id.tpv_summary_layout)
        siSummaryLayout = view.findViewById(R.id.siSummary)
        // This icon hides the change-offer row and opens the saved options; it does not clear the applied offer.
        manageOptionIcon?.setOnClickListener { v ->

            changeOfferLayout?.visibility = View.GONE
            viewModel?.openSavedOptions()

        }

        // Scoping the ViewModelProvider to the activity shares one CheckoutViewModel with every
        // other component of the same activity. With no activity attached, this throws instead of
        // continuing with a null model.
        val checkoutViewModel = activity?.let {
            ViewModelProvider(it).get(CheckoutViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        viewModel = checkoutViewModel
        checkoutViewModel.trackScreen("L1 Checkout Screen")
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed. A
        // recreated view therefore registers them again without doubling them.
        viewModel?.quickOptionsData?.observe(viewLifecycleOwner,
            FragmentObserver2(this, 10))

        // Only a false result is handled. The unlock prompt is hidden when a result message is
        // already shown and shown when that message is empty; a true result leaves the layout as
        // it is.
        viewModel?.unlockResultData?.observe(viewLifecycleOwner, Observer { unlocked ->
            if (!unlocked) {
                if (!unlockSavedOptionsResult?.text.isNullOrEmpty()) {
                    unlockSavedOptionsLayout?.visibility = View.GONE

                } else unlockSavedOptionsLayout?.visibility = View.VISIBLE
            }
        })
        viewModel?.otherOptionsData?.observe(viewLifecycleOwner,
            FragmentObserver2(this, 6))
        // The pair's second element becomes the SI title. A null value clears the title and hides
        // the summary.
        viewModel?.siSummaryData?.observe(viewLifecycleOwner, Observer {
            it?.let {
                siSummaryTitle?.text = it.second
                siSummaryLayout?.visibility = View.VISIBLE


            } ?: run {
                siSummaryTitle?.text = ""
                siSummaryLayout?.visibility = View.GONE
            }
        })

        // The triple maps to title, details and discount. The offer row is shown only when the
        // details text is non-empty; empty details and a null value both clear and hide all three
        // texts and the remove and change controls.
        viewModel?.offerSummaryData?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it.second.isNotEmpty()) {
                    offerTitle?.text = it.first
                    offerDetails?.text = it.second
                    offerDetails?.isClickable = true
                    offerDiscount?.text = it.third

                    offerTitle?.visibility = View.VISIBLE
                    offerDetails?.visibility = View.VISIBLE
                    offerDiscount?.visibility = View.VISIBLE

                    removeOfferButton?.visibility = View.VISIBLE
                    changeOfferLayout?.visibility = View.VISIBLE
                } else {
                    offerTitle?.text = ""
                    offerDetails?.text = ""
                    offerDiscount?.text = ""

                    offerTitle?.visibility = View.GONE
                    offerDetails?.visibility = View.GONE
                    offerDiscount?.visibility = View.GONE

                    removeOfferButton?.visibility = View.GONE
                    changeOfferLayout?.visibility = View.GONE

                }
            } ?: run {
                offerTitle?.text = ""
                offerDetails?.text = ""
                offerDiscount?.text = ""

                offerTitle?.visibility = View.GONE
                offerDetails?.visibility = View.GONE
                offerDiscount?.visibility = View.GONE

                removeOfferButton?.visibility = View.GONE
                changeOfferLayout?.visibility = View.GONE

            }
        })

        // Any non-null recommended list, even an empty one, hides the unlock prompt.
        viewModel?.recommendedOptionsData?.observe(viewLifecycleOwner, Observer {
            it?.let {
                unlockSavedOptionsLayout?.visibility = View.GONE
            }
        })


        viewModel?.phoneNumberData?.observe(viewLifecycleOwner, Observer { phoneNumber ->
            phoneNumber?.let { number ->
                // Update TextView
                globalVaultPhoneNumber?.text = number
                globalVaultPhoneNumber?.visibility = View.VISIBLE
                phoneSettingLayout?.visibility = View.VISIBLE

                // If recommended options already exist, hide the unlock layout
                if (viewModel?.recommendedOptionsData?.value?.isNotEmpty() == true) {
                    unlockSavedOptionsLayout?.visibility = View.GONE
                }

            } ?: run {
                // No phone number: hide the number and its settings
                globalVaultPhoneNumber?.text = ""
                globalVaultPhoneNumber?.visibility = View.GONE
                phoneSettingLayout?.visibility = View.GONE
            }
        })

        // This observer does not touch the fragment's state
        viewModel?.statusData?.observe(viewLifecycleOwner, Observer { })
        // removeOffer turns the boolean into an inverted offerVisibilityEvent. A true value
        // therefore hides the change-offer row through the offerVisibilityEvent observer.
        viewModel?.removeOfferData?.observe(viewLifecycleOwner,
            Observer { removeOffer(it) })
        viewModel?.changeOfferData?.observe(viewLifecycleOwner,
            Observer { showOfferView(it) })
        // A null list changes nothing. Only a non-null empty list hides the checkout section
        // together with the TPV summary and info text.
        viewModel?.savedOptionsData?.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    if (!(it.isNullOrEmpty())) {
                        checkoutOptionsLayout?.visibility = View.VISIBLE
                        viewModel?.showQuickSavedCvvCard()
                    } else {
                        checkoutOptionsLayout?.visibility = View.GONE
                        tpvSummaryLayout?.visibility = View.GONE
                        tpvInfoText?.visibility = View.GONE
                        tpvInfoText?.text = ""
                    }
                }
            })
        viewModel?.savedOptionsResultData?.observe(viewLifecycleOwner, Observer {

            it?.let {
                // A message is used only while saved options also exist. A result that arrives
                // with no saved options just hides the vault title.
                if (!(it.isNullOrEmpty()) && !(viewModel?.savedOptionsData?.value.isNullOrEmpty())) {
                    checkoutOptionsLayout?.visibility = View.VISIBLE
                    viewModel?.showQuickSavedCvvCard()

                    // The unlocking-error and locking-result messages hide the title instead of
                    // being shown. In that branch the previous result text stays in the TextView.
                    if (it != resources.getString(R.string.error_while_unlocking_saved_card) && it != resources.getString(
                            R.string.payu_saved_card_locking_result
                        )
                    ) {
                        unlockSavedOptionsResult?.text = it
                        globalVaultTitleLayout?.visibility = View.VISIBLE
                        savedOptionsResultLayout?.visibility = View.VISIBLE
                    } else {
                        globalVaultTitleLayout?.visibility = View.GONE
                    }
                } else {
                    globalVaultTitleLayout?.visibility = View.GONE
                }
            } ?: run {
                unlockSavedOptionsResult?.text = ""
                globalVaultTitleLayout?.visibility = View.GONE
            }
        })

        viewModel?.tpvAccountData?.observe(viewLifecycleOwner,
            FragmentObserver2(this, 4))

        // tpvInfoData and payButtonData both write the same TextView, so whichever emits last
        // decides its text. A null value hides the view only when the current text equals that
        // observer's own literal, leaving the other stream's text visible.
        viewModel?.tpvInfoData?.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    tpvInfoText?.text = it
                    tpvInfoText?.visibility = View.VISIBLE
                } ?: run {
                    if (tpvInfoText?.text == "TPV information unavailable") {
                        tpvInfoText?.visibility = View.GONE
                    }
                }
            })

        viewModel?.payButtonData?.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    tpvInfoText?.text = it
                    tpvInfoText?.visibility = View.VISIBLE
                } ?: run {

                    if (tpvInfoText?.text == "Pay") {
                        tpvInfoText?.visibility = View.GONE
                    }
                }
            })
        // The unlock prompt is hidden only when recommended options are already loaded. Otherwise
        // a consent value leaves it as it is.
        viewModel?.consentData?.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it.length.toString()
                        .isNotEmpty() && viewModel?.recommendedOptionsData?.value?.isNotEmpty() == true
                ) {
                    unlockSavedOptionsLayout?.visibility = View.GONE

                }
            }
        })

        viewModel?.offerVisibilityEvent?.observe(
            this.viewLifecycleOwner,
            EventObserver { if (it) changeOfferLayout?.visibility = View.VISIBLE else changeOfferLayout?.visibility = View.GONE })
        // Failure is reported only when the selected option LiveData holds a PaymentOption. A
        // false event does nothing.
        viewModel?.offerNotAvailableEvent?.observe(this.viewLifecycleOwner,
            EventObserver {
                if (it) (viewModel?.selectedOptionData?.value as? PaymentOption)?.let { option ->
                    offerResultListener?.validateOfferFailure(option)
                }
            })
        // Success recomputes the header with the offer and passes the view model's offerAmount,
        // defaulting to 0.0. Failure resets the header amounts even when no PaymentOption is
        // selected, then reports failure if one is.
        viewModel?.offerAppliedEvent?.observe(this.viewLifecycleOwner,
            EventObserver {
                if (it) {
                    (viewModel?.selectedOptionData?.value as? PaymentOption)?.let { option ->
                        viewModel?.updateHeaderAmount(true, true)
                        offerResultListener?.validateSuccess(
                            option,
                            viewModel?.offerAmount ?: 0.0
                        )
                    }
                } else {
                    viewModel?.updateHeaderAmount(false, false)
                    (viewModel?.selectedOptionData?.value as? PaymentOption)?.let {
                        offerResultListener?.validateOfferFailure(it)
                    }
                }
            })
        // takeUnless only reads hasBeenHandled and does not set it. This observer resets the offer
        // and reports failure against the selectedOption property, not selectedOptionData.
        viewModel?.offerNotAvailableSheetEvent?.observe(this.viewLifecycleOwner,
            Observer { pair ->
                pair?.first?.takeUnless { it.hasBeenHandled }?.let {
                    viewModel?.run {
                        resetOfferValues()
                        offerResultListener?.validateOfferFailure(selectedOption)
                    }
                }
            })
        viewModel?.errorData?.observe(viewLifecycleOwner, EventObserver {
            it?.run {
                // An error clears the offer only if the selected offer info lists an offer whose
                // key equals the currently applicable offer key. Other errors leave the offer
                // state untouched.
                if (InternalConfig.selectedOfferInfo != null && InternalConfig.selectedOfferInfo?.paymentOffers?.any { indexedOfferInfo -> indexedOfferInfo.offerKey == OffersUtils.getApplicableOfferKey() } == true) {
                    viewModel?.run {
                        resetOfferValues()
                        offerResultListener?.validateOfferFailure(selectedOption)
                    }
                }
            }
        })
        viewModel?.offerDialogEvent?.observe(viewLifecycleOwner, EventObserver {
            if (it) showOfferNotAvailableSnackBar()
        })
        // Any non-null sheet result triggers the OTP result on the bottom-sheet listener. The
        // value's content is not inspected.
        viewModel?.sheetResultData?.observe(viewLifecycleOwner, Observer { value ->
            value?.let {
                bottomSheetResultListener?.showOtpResult()
            }
        })
        // The second binding: FragmentObserver2 case i on the i-th stream (after the observers above, so that
        // case 1 acts on the sheet event they leave unhandled). Cases 4, 6 and 10 observe their streams above in
        // place of the inline observers; the inline siSummaryData observer is the fuller binding of case 8.
        viewModel?.run {
            // Case numbers come from list position, so null entries keep their slots and inserting
            // or removing an entry renumbers every later stream. For example, validateOfferEvent
            // is case 21. savedOptionsData (9), unlockResultData (12) and recommendedOptionsData
            // (16) each end up with both an inline observer and a case observer.
            listOf(paymentExceptionData, offerNotAvailableSheetEvent, startTime, offerInfoEvent, null, consentEvent, null,
                offerRemoved, null, savedOptionsData, null, offersLoadedData, unlockResultData, noSavedOptionsData,
                logoutData, manageCardsData, recommendedOptionsData, globalVaultLoginData, progressData,
                loadAndPayEvent, upiAppsEvent, validateOfferEvent)
                .forEachIndexed { case, data -> data?.observe(viewLifecycleOwner, FragmentObserver2(this@PaymentOptionFragment, case)) }
        }

    }

    /**
     * The adapter is built once and afterwards only receives the new list. It is reassigned to the
     * recycler each time because the recycler reference changes when the view is recreated.
     */
    fun showQuickOptions(quickOptions: ArrayList<PaymentMode>) {


        // Hides the unlock prompt and shows the quick-option section on every call, including
        // calls that only collapse or expand the list.
        unlockSavedOptionsLayout?.visibility = View.GONE

        quickOptionLayout?.visibility = View.VISIBLE




        quickOptionsRecycler?.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )

        val adapter = quickOptionsAdapter
        if (adapter == null) {
            quickOptionsAdapter = QuickOptionsAdapter(quickOptions, this)
        } else {
            adapter.setQuickOptionList(quickOptions)
        }
        quickOptionsRecycler?.adapter = this.quickOptionsAdapter
    }


    private fun showOtherOptions(otherOptions: ArrayList<PaymentMode>) {
        otherOptionsLayout?.visibility = View.VISIBLE

        val otherOptionsAdapter =
            OtherPaymentOptionsAdapter(otherOptions, this, this)
        otherOptionsRecycler?.adapter = otherOptionsAdapter
    }

    private fun showRecommendedOptions(recommendedOptions: ArrayList<PaymentMode>) {
        quickOptionLayout?.visibility = View.GONE
        recommendedOptionsRecycler?.visibility = View.VISIBLE

        val checkoutViewModel = viewModel ?: return
        val recommendedOptionsAdapter =
            context?.let {
                RecommendedOptionsAdapter(
                    it,
                    recommendedOptions,
                    checkoutViewModel.selectedOptionData.value as? PaymentOption,
                    checkoutViewModel
                )
            }
        recommendedOptionsRecycler?.adapter = recommendedOptionsAdapter
    }

    /**
     * A list of at most maxVisibleOptions items is shown whole, with no button. For a longer list,
     * isViewQuickAll picks the full list with "View less" or the first maxVisibleOptions items
     * with "View all". For example, 5 options collapsed shows 2.
     */
    fun updateQuickOptions(quickOptions: ArrayList<PaymentMode>, isViewQuickAll: Boolean) {
        if (quickOptions.size <= maxVisibleOptions) {
            showQuickOptions(quickOptions)
            viewAllButton?.visibility = View.GONE
        } else {
            if (isViewQuickAll) {
                showQuickOptions(quickOptions)
                viewAllButton?.text = context?.getString(R.string.payu_view_less)
                viewAllButton?.visibility = View.VISIBLE
            } else {
                // take returns a new list, so the view model's full quick-option list is left
                // unchanged.
                val limitedOptions = ArrayList(quickOptions.take(maxVisibleOptions))
                showQuickOptions(limitedOptions)
                viewAllButton?.text = context?.getString(R.string.payu_view_all)
                viewAllButton?.visibility = View.VISIBLE
            }


        }
    }


    override fun otherOptionSelected(mode: PaymentMode) {
        viewModel?.selectOtherOption(mode)
    }

    /**
     * Every id handled here had this fragment set as its click listener in onViewCreated.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvRemoveOfferButton -> {
                // Clears the user's offer choice in the shared InternalConfig before the view
                // model hides the change-offer view and clears its own selection.
                InternalConfig.userSelectedOfferInfo = null
                viewModel?.showChangeOfferView(false)
                viewModel?.clearOfferSelection()
            }

            R.id.tvViewAll -> {
                // requireActivity is reached only after activity is checked non-null, so it cannot
                // throw here. Taps while the activity is finishing or destroyed skip the toggle
                // but still hide the change-offer view.
                if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
                    // The button text decides the new state. While it reads "View all" the result
                    // is true and the full list is shown. Then it reads "View less", so the next
                    // tap gives false and collapses the list back to maxVisibleOptions.
                    isViewAllShown = viewAllButton?.text.toString()
                        .equals(context?.getString(R.string.payu_view_all))
                    viewModel?.quickOptionsData?.value?.let {
                        updateQuickOptions(
                            it,
                            isViewAllShown
                        )
                    }
                    AnalyticsUtils.logCheckoutL1CTAClickEvent(
                        requireActivity().applicationContext,
                        "View All",
                        "Quick Options"
                    )
                }
                viewModel?.showChangeOfferView(false)
            }

            R.id.tvGvUnlockSavedOptionsResultInfo -> {
                viewModel?.run {
                    // Opening a bottom sheet means posting its layout id to bottomSheetData. The
                    // null second element carries no extra data.
                    bottomSheetData.value = Pair(R.layout.global_vault_info_bottomsheet, null)
                }
            }

            R.id.ivGvSettings -> {
                viewModel?.run {
                    // Tapping the settings icon and tapping the phone number do the same thing:
                    // reset the global vault, then open the logout sheet.
                    resetGlobalVault()
                    bottomSheetData.value =
                        Pair(R.layout.global_vault_logout_bottomsheet, null)
                }
            }

            R.id.tvOfferDetails -> {
                viewModel?.showOfferDetails(true)
            }

            R.id.tvGlobalVaultPhoneNumber -> {
                viewModel?.run {
                    resetGlobalVault()
                    bottomSheetData.value =
                        Pair(R.layout.global_vault_logout_bottomsheet, null)
                }
            }
        }
    }

    /**
     * Releases every view, adapter and listener reference before the superclass call. This keeps
     * the fragment instance from holding the destroyed view hierarchy. quickOptions is nulled too.
     */
    override fun onDestroyView() {
        unlockSavedOptionsLayout = null
        savedOptionsResultLayout = null
        otherOptionsLayout = null
        unlockInfoIcon = null
        quickOptionLayout = null
        quickOptionsRecycler = null
        otherOptionsRecycler = null
        checkoutOptionsLayout = null
        viewAllButton = null
        siSummaryTitle = null
        offerTitle = null
        offerDetails = null
        offerDiscount = null
        removeOfferButton = null
        changeOfferLayout = null
        globalVaultTitleLayout = null
        unlockSavedOptionsResult = null
        recommendedOptionsRecycler = null
        globalVaultPhoneNumber = null
        recommendedOptionLayout = null
        quickOptions = null
        phoneSettingLayout = null
        offerResultListener = null
        bottomSheetResultListener = null
        quickOptionsAdapter = null
        manageOptionIcon = null
        tpvInfoText = null
        tpvSummaryLayout = null
        siSummaryLayout = null

        super.onDestroyView()
    }

    override fun onItemClick(mode: PaymentMode) {
        viewModel?.selectQuickOption(mode)
    }

    override fun validateOffer() {
        viewModel?.applyOffer()
    }

    /**
     * Acts only when an offer is selected in InternalConfig. It posts a false not-available event,
     * which the offerNotAvailableEvent observer ignores. It also posts an unhandled sheet event,
     * which the offerNotAvailableSheetEvent observer turns into an offer reset and failure report,
     * and a false visibility event, which hides the change-offer row.
     */
    override fun showOfferNotAvailableSnackBar() {
        viewModel?.let {
            if (InternalConfig.selectedOfferInfo != null) {
                it.offerNotAvailableEvent.value = Event(false)
                it.offerNotAvailableSheetEvent.value = Pair(Event(true), null)
                it.offerVisibilityEvent.value = Event(false)
            }
        }
    }

    override fun showOfferView(showOffer: Boolean) {
        viewModel?.showChangeOfferView(showOffer)
    }

    /**
     * The visibility event is the inverse of the argument: true hides the change-offer row and
     * false shows it.
     */
    override fun removeOffer(showOffer: Boolean) {
        viewModel?.run {
            offerVisibilityEvent.value = Event(!showOffer)
        }
    }

    /**
     * Stores the listener, selects the option, reads pg and bankCode from otherParams and requests
     * validation for the category derived from pg. A non-HashMap otherParams becomes null before
     * the lookup. The answer comes back through offerAppliedEvent or offerNotAvailableEvent.
     */
    override fun validate(option: PaymentOption, listener: ValidateOfferResultListener) {
        offerResultListener = listener
        // The offer observers report the answer for the option being validated.
        viewModel?.selectedOptionData?.value = option
        val pg = Utils.getValueFromPaymentOption(
            "pg",
            option.otherParams as? HashMap<String, Any?>
        ) as String?
        val bankCode = Utils.getValueFromPaymentOption(
            "bankCode",
            option.otherParams as? HashMap<String, Any?>
        ) as String?
        viewModel?.fetchOfferValidation(Utils.getCategoryForOffer(pg), bankCode)
    }

    /**
     * Unlike the other overload, this one does not set selectedOptionData, and a null option
     * stores the listener without requesting validation.
     */
    override fun validate(
        option: PaymentOption?,
        listener: BottomSheetValidateResultListener,
    ) {
        bottomSheetResultListener = listener
        option?.run {
            val pg = Utils.getValueFromPaymentOption(
                "pg",
                otherParams as HashMap<String, Any?>
            ) as String?
            var bankCode = Utils.getValueFromPaymentOption(
                "bankCode",
                otherParams as HashMap<String, Any?>
            ) as String?
            val upiOption = this as? UPIOption
            // UPI intent offers are validated against the app name
            if (upiOption?.category.equals("INTENT", ignoreCase = false)) {
                bankCode = upiOption?.appName
            }
            viewModel?.fetchOfferValidation(Utils.getCategoryForOffer(pg), bankCode)
        }
    }

    /**
     * showOffer true recomputes the header with the view model's own values. Otherwise the header
     * takes the option's additional charge and GST value.
     */
    override fun updateHeaderAmount(option: PaymentOption, showOffer: Boolean) {
        if (showOffer) {
            viewModel?.updateHeaderAmount()
        } else {
            viewModel?.updateHeaderAmounts(
                amount = option.additionalCharge,
                gstAmount = option.gstPercentageValue
            )
        }
    }

    /**
     * Only UPI intent options are recorded. Both the LiveData and the plain property are set
     * because the offer observers read selectedOptionData while the sheet and error observers read
     * selectedOption.
     */
    override fun updateSelectedPaymentOption(option: PaymentOption) {
        if (option.paymentType == PaymentType.UPI_INTENT) viewModel?.run {
            selectedOptionData.value = option
            selectedOption = option
        }
    }

    /**
     * A null option falls back to the view model's default header amounts. A non-null option
     * supplies its own additional charge and GST value.
     */
    override fun updateHeaderAmount(option: PaymentOption?) {
        if (option != null) {
            viewModel?.updateHeaderAmounts(
                amount = option.additionalCharge,
                gstAmount = option.gstPercentageValue
            )
        } else {
            viewModel?.updateHeaderAmount()
        }
    }

    override fun setSelectedPaymentMode(mode: PaymentMode) {
        viewModel?.selectedMode = mode
    }

    val bottomSheetTag = "PaymentBottomSheet"
    val dialogHost = "PayUCustomDialog"
    var unlockOptionsView: View? = null
}
