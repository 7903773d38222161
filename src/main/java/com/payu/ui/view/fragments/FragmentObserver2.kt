/*
 * Turns values from the payment-options screen's observed streams into view and state changes on
 * the owning PaymentOptionFragment, with the caseIndex fixed at construction choosing the branch.
 * onChanged receives an untyped value and casts it to the shape its branch expects, so pairing an
 * index with a stream of another type throws ClassCastException. Branches share state through the
 * owner: case 2 stores the timestamp that case 6 logs, case 9 stores quickOptions that case 11
 * filters and resubmits, and case 6 refills allOptions, which case 3 walks. Offer and vault
 * conditions come from InternalConfig and Utils rather than from the values, and Event wrappers
 * gate the snackbars, dialog and bottom sheet.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.View
import androidx.datastore.core.L
import androidx.datastore.core.LoadAndPayAction
import androidx.lifecycle.Observer
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.SodexoCardOption
import com.payu.checkoutpro.utils.DrawableUtils
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.HorizontalTilesAdapter
import com.payu.ui.model.adapters.OtherPaymentOptionsAdapter
import com.payu.ui.model.adapters.RecommendedOptionAdapter
import com.payu.ui.model.managers.ClwBottomSheetHandler
import com.payu.ui.model.managers.OfferFilterManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.ContextCommand
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.PayUCustomDialog
import com.payu.ui.view.customViews.PayUCustomDialogBuilder
import com.payu.ui.viewmodel.Event
import kotlin.jvm.internal.Ref

/**
 * Shared observer for the fragment's LiveData streams; [caseIndex] selects which stream is handled.
 */
class FragmentObserver2(val owner: PaymentOptionFragment, val caseIndex: Int) : Observer<Any?> {
    /**
     * Every branch reads owner views through safe calls, so a view that is not bound is skipped
     * silently. Branches that call requireContext or requireActivity instead throw if the fragment
     * is detached when the value arrives.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            // Expects a Pair of a one-shot flag and an optional message, and shows an error
            // snackbar only when the flag's content comes back true.
            0 -> {
                val pair = value as Pair<Event<Boolean>, String?>
                if (pair.first.contentIfNotHandled == true) {
                    // A null message falls back to the generic "try another payment" string, so
                    // the snackbar never shows empty text.
                    val msg = pair.second ?: owner.requireContext().getString(R.string.payu_please_try_another_payment)
                    ViewUtils.showSnackBar(
                        msg,
                        R.drawable.verification,
                        owner.requireActivity(),
                        R.color.payu_color_FCE9E9
                    )
                }
            }
            // The listener is told the offer failed before any snackbar. The snackbar itself needs
            // InternalConfig.selectedOfferInfo to be non-null, so with no selected offer only the
            // listener call happens.
            1 -> {
                val pair = value as Pair<Event<Boolean>, *>
                if (pair.first.contentIfNotHandled == true) {
                    owner.offerResultListener?.onValidateOfferResponse(false)
                    InternalConfig.selectedOfferInfo?.let {
                        // The offer's own failureReason takes priority, and the generic "offer not
                        // applicable" string is used only when it is null.
                        val msg = it.failureReason ?: owner.requireContext()
                            .getString(R.string.payu_offer_not_applicable_on_this)
                        ViewUtils.showSnackBar(
                            msg, R.drawable.verification, owner.requireActivity(),
                            R.color.payu_color_FCE9E9
                        )
                    }
                }
            }
            // The stored timestamp is what case 6 later passes to the checkout-screen-loaded
            // analytics event, so its value depends on this branch firing first.
            2 -> {
                owner.savedTimestamp = value as Long?
            }
            // The value is cast but not read; the recalculation depends only on global offer state
            // and on the owner's current allOptions.
            3 -> {
                val data = value as Event<OfferInfo>?
                owner.allOptions.forEach { mode ->
                    mode.type?.let { paymentType ->
                        val isValid = InternalConfig.userSelectedOfferInfo != null && Utils.isOfferAvailableInPaymentType(paymentType)
                        // A mode becomes valid only when a user-selected offer exists and its
                        // payment type supports offers. Modes with a null type keep their previous
                        // flag, and modes that case 6 adds later are not revisited until this
                        // branch fires again.
                        mode.isOfferValid = isValid
                    }
                }
            }

            // Only true changes anything; false leaves the TPV summary and recommended layout in
            // whatever state they already had.
            4 -> {
                val isTpv = value as Boolean
                if(isTpv){
                    owner.recommendedOptionLayout?.visibility = View.VISIBLE
                    owner.tpvSummaryLayout?.visibility = View.VISIBLE
                    owner.tpvInfoText?.text = owner.requireContext().getString(R.string.payu_tpv_info_summary)
                    // A missing viewModel or a null tile list both give an empty adapter, so the
                    // recycler still gets a non-null adapter.
                    val adapter = HorizontalTilesAdapter(owner.viewModel?.getTpvTiles() ?: ArrayList())
                    owner.recommendedOptionsRecycler?.adapter = adapter
                }
            }
            // Shows the personalised-rewards consent dialog. This happens only when the event
            // yields true, offers and personalised offers are both enabled, no consent has been
            // stored yet, and both parts of the stored vault token are non-empty.
            5 -> {
                val showGVBottomsheet = (value as Event<Boolean>).contentIfNotHandled
                if (showGVBottomsheet == true) {
                    // With no viewModel the whole observer call returns, since the application
                    // context for the consent checks comes from it.
                    val viewModel = owner.viewModel ?: return
                    if (InternalConfig.isOfferEnabled && InternalConfig.isUserPersonalizedOffersAvailable) {
                        val context = viewModel.applicationContext
                        // The stored token is read twice, once per component. The first and second
                        // parts must both be non-null and non-empty, or no dialog appears.
                        if (Utils.getUserConsent(context) == null
                            && !Utils.getGlobalVaultStoredUserToken(context).first.isNullOrEmpty()
                            && !Utils.getGlobalVaultStoredUserToken(context).second.isNullOrEmpty()
                        ) {
                            // The holder is created empty so the negative-click action can be
                            // given it before the dialog exists; it is filled once build returns.
                            val dialogRef = Ref.ObjectRef<PayUCustomDialog>()
                            val builder = PayUCustomDialogBuilder(owner.childFragmentManager, owner.dialogHost)
                            builder.title = owner.getString(R.string.payu_unlock_your_personalised_rewards)
                            builder.showPositiveButton = true
                            builder.positiveButtonText = owner.getString(R.string.payu_confirm)
                            builder.negativeButtonText = owner.getString(R.string.payu_skip)
                            builder.showNegativeButton = true
                            val drawable = DrawableUtils.getDrawable(owner.requireContext(), R.drawable.payu_rewards)
                            if (drawable != null) {
                                builder.icon = drawable
                            }
                            // Confirm, skip and dismiss each get their own handler object, and
                            // only the skip handler receives the dialog holder.
                            builder.onPositiveClick = FragmentActionHandler(owner, 1)
                            builder.onNegativeClick = androidx.datastore.preferences.core.DismissDialogAction(2, dialogRef)
                            builder.onDismiss = L(4, owner)
                            val dialog = builder.build(false)
                            // Assigning the holder before show means the skip action can find the
                            // dialog by the time any button can be pressed.
                            dialogRef.element = dialog
                            dialog.show()
                        }
                    }
                }
            }
            // A null list hides the other-options section and leaves allOptions as it was. A
            // non-null list, even an empty one, replaces allOptions and rebuilds the adapter.
            6 -> {
                val otherOptions = value as ArrayList<PaymentMode>?
                if(otherOptions == null){
                    owner.otherOptionsLayout?.visibility = View.GONE
                }
                else {
                    owner.otherOptionsLayout?.visibility = View.VISIBLE
                    // Clearing before adding makes allOptions mirror exactly the latest emission,
                    // so case 3 walks only these modes.
                    owner.allOptions.clear()
                    owner.allOptions.addAll(otherOptions)
                    owner.checkoutOptionsLayout?.visibility = View.VISIBLE

                    owner.otherOptionsRecycler?.let { recycler ->
                        val fragmentManager = owner.childFragmentManager
                        // The owner fragment fills three of the adapter's parameters, and the
                        // child fragment manager is passed alongside it.
                        recycler.adapter = OtherPaymentOptionsAdapter(
                            owner,
                            owner,
                            otherOptions,
                            fragmentManager,
                            owner
                        )
                    }
                    // The load event is logged only when a context is available, using whatever
                    // timestamp case 2 last stored, which may be null.
                    owner.context?.let { context ->
                        AnalyticsUtils.logCheckoutScreenLoadedEvent(
                            context,
                            owner.savedTimestamp
                        )
                    }
                }
            }

            // Any emission, whatever its value, asks the current other-options adapter to rebind
            // all rows.
            7 -> {
                val shouldRefresh = value as Boolean?
                owner.otherOptionsRecycler?.adapter?.notifyDataSetChanged()
            }

            // The summary views are made visible even when the text is null, which leaves an empty
            // title showing.
            8 -> {
                val summaryText = value as String?
                owner.siSummaryLayout?.visibility = View.VISIBLE
                owner.siSummaryTitle?.visibility = View.VISIBLE
                owner.siSummaryTitle?.text = summaryText
            }

            // Only stores the list; it reaches the screen later, when case 11 resubmits it or
            // filters it for an offer.
            9 -> {
                owner.quickOptions = value as ArrayList<PaymentMode>?
            }

            // Rebuilds the quick (saved) options section and then syncs the vault header from the
            // stored token.
            10 -> {
                val allquickOptions = value as ArrayList<PaymentMode>?
                owner.otherOptions.clear()
                // The manage icon follows a check that ignores Sodexo and closed-loop wallet
                // entries, so a list holding only those hides it.
                owner.manageOptionIcon?.visibility =
                    if (Utils.isListHasItemsWithoutSodexoAndClw(allquickOptions)) View.VISIBLE else View.GONE

                // Null and empty lists are treated alike: the quick section, its recycler, the
                // view-all button and the vault title are all hidden.
                if (allquickOptions.isNullOrEmpty()) {
                    owner.quickOptionLayout?.visibility = View.GONE
                    owner.quickOptionsRecycler?.visibility = View.GONE
                    owner.viewAllButton?.visibility = View.GONE
                    owner.globalVaultTitleLayout?.visibility = View.GONE

                } else {
                    owner.quickOptionLayout?.visibility = View.VISIBLE
                    owner.quickOptionsRecycler?.visibility = View.VISIBLE
                    owner.otherOptions.addAll(allquickOptions)
                    owner.globalVaultTitleLayout?.visibility = View.VISIBLE

                    // Whenever a user-selected offer exists, the stored adapter reference is
                    // dropped before updateQuickOptions runs.
                    if (InternalConfig.userSelectedOfferInfo != null) {
                        owner.quickOptionsAdapter = null
                    }

                    owner.updateQuickOptions(allquickOptions, owner.isViewAllShown)
                    // Both analytics calls use the same event name. They report maxVisibleOptions
                    // and isQuickOptionsShown as they stood before the token block below updates
                    // them.
                    AnalyticsUtils.logGvDataShown(
                        owner.requireContext(),
                        "GV Data Shown",
                        owner.selectedIndex,
                        owner.isQuickOptionsShown,
                        owner.isOtherOptionsShown,
                        owner.maxVisibleOptions
                    )
                    AnalyticsUtils.logGVDataForKibana(
                        owner.requireContext(),
                        "GV Data Shown",
                        owner.selectedIndex,
                        owner.maxVisibleOptions,
                        owner.isOtherOptionsShown,
                        owner.isQuickOptionsShown
                    )
                }

                // A non-empty first token part counts as logged in to the vault. The second part
                // is shown as the phone number, and quick options are marked as shown.
                if (!Utils.getGlobalVaultStoredUserToken(owner.requireContext()).first.isNullOrEmpty()) {
                    val globalVaultStoredUserToken =
                        Utils.getGlobalVaultStoredUserToken(owner.requireContext())
                    owner.globalVaultPhoneNumber?.text = globalVaultStoredUserToken.second
                    owner.isQuickOptionsShown = true

                    // maxVisibleOptions is overwritten with the list size only for a non-empty
                    // list; for example, five quick options set it to 5, while an empty list keeps
                    // the old value.
                    if (!allquickOptions.isNullOrEmpty()) {
                        owner.maxVisibleOptions = allquickOptions.size
                    }
                }
            }

            // Refreshes the applied-offer banner and the quick options after offer data loads.
            11 -> {
                val isLoadedFromLocalAssets = value as Boolean
                // Data that did not come from local assets, with no valid selected offer, clears
                // the offer and hides the banner. Quick options are resubmitted unfiltered except
                // on a retry transaction.
                if (!isLoadedFromLocalAssets && InternalConfig.selectedOfferInfo?.isValid != true) {
                    owner.viewModel?.clearOfferSelection()
                    owner.changeOfferLayout?.visibility = View.GONE
                    if (!InternalConfig.isRetryTxn) {
                        owner.viewModel?.setQuickOptions(owner.quickOptions)
                    }
                    // The early return skips the banner text logic below, so the banner stays
                    // hidden.
                    return
                } else {
                    // Otherwise, a user-selected offer narrows the quick options to the modes it
                    // supports. If none remain, the offer is marked not applicable instead of
                    // submitting an empty list.
                    InternalConfig.userSelectedOfferInfo?.let { offerInfo ->
                        val filteredPaymentModes = OfferFilterManager.filterPaymentMode(
                            offerInfo,
                            owner.quickOptions
                        )

                        if (filteredPaymentModes.isNotEmpty()) {
                            owner.viewModel?.setQuickOptions(filteredPaymentModes)
                        } else {
                            owner.viewModel?.setOfferApplicable(false)
                        }
                    }
                }
                owner.changeOfferLayout?.visibility = View.VISIBLE
                // Offers are counted by distinct offerKey, not by map entry. For example, entries
                // with keys A, A and B give a count of 2.
                val uniqueOfferKeys = HashSet<String>()
                InternalConfig.selectedOfferInfo?.offerMap
                    ?.map { it.value }
                    ?.forEach { offer ->
                        offer.offerKey?.let { uniqueOfferKeys.add(it) }
                    }
                val offerKeysCount = uniqueOfferKeys.size

                // A count of 2 or more shows the "offers applied" text with the count, for example
                // "2", and hides the discount line.
                if (offerKeysCount > 1) {
                    owner.offerTitle?.text = owner.requireContext().getString(
                        R.string.payu_offer_applied_text,
                        offerKeysCount.toString()
                    )
                    owner.offerDiscount?.visibility = View.GONE
                } else if (offerKeysCount == 1) {
                    // A count of 1 takes the first map key. When several entries share one
                    // offerKey, that first entry supplies the title and description.
                    val selectedOfferKey = InternalConfig.selectedOfferInfo?.offerMap?.keys?.first()
                    owner.offerTitle?.text =
                        InternalConfig.selectedOfferInfo?.offerMap?.get(selectedOfferKey)?.title
                    owner.offerDiscount?.visibility = View.VISIBLE
                    owner.offerDiscount?.text =
                        InternalConfig.selectedOfferInfo?.offerMap?.get(selectedOfferKey)?.description
                } else {
                    // A count of zero, which includes a null offerMap, hides the banner that was
                    // just made visible.
                    owner.changeOfferLayout?.visibility = View.GONE
                }

                // Details are shown only when isSkuOffer is exactly true; null is treated as
                // false.
                if (InternalConfig.selectedOfferInfo?.isSkuOffer != true) {
                    owner.offerDetails?.visibility = View.GONE
                } else {
                    owner.offerDetails?.visibility = View.VISIBLE
                }
            }

            // True shows the unlock result text and its layout together, and false hides both.
            12 -> {
                val isLoading = value as Boolean
                if (isLoading) {
                    owner.unlockSavedOptionsResult?.visibility = View.VISIBLE
                    owner.savedOptionsResultLayout?.visibility = View.VISIBLE
                } else {
                    owner.unlockSavedOptionsResult?.visibility = View.GONE
                    owner.savedOptionsResultLayout?.visibility = View.GONE
                }
            }

            // True shows the "no saved options" message. False hides the result layout and message
            // and brings back the quick options section and recycler.
            13 -> {
                val isNoSavedOptionFound = value as Boolean
                if (isNoSavedOptionFound) {
                    owner.unlockSavedOptionsResult?.visibility = View.VISIBLE
                    owner.unlockSavedOptionsResult?.text =
                        owner.context?.getString(R.string.payu_no_saved_options)
                    owner.savedOptionsResultLayout?.visibility = View.VISIBLE
                } else {
                    owner.savedOptionsResultLayout?.visibility = View.GONE
                    owner.quickOptionLayout?.visibility = View.VISIBLE
                    owner.quickOptionsRecycler?.visibility = View.VISIBLE
                    owner.unlockSavedOptionsResult?.visibility = View.GONE

                }
            }

            // Any emission, whatever its value, logs out of the vault, hides the unlock result
            // views and info icon, and logs the logout analytics event.
            14 -> {
                val isGVLoggedOut = value as Boolean?
                owner.viewModel?.logoutGlobalVault()

                owner.savedOptionsResultLayout?.visibility = View.GONE
                owner.unlockSavedOptionsResult?.visibility = View.GONE
                owner.unlockInfoIcon?.visibility = View.GONE
                AnalyticsUtils.logData(owner.requireContext(), "GV Logout Clicked", HashMap<String, Any>())
            }

            // Opens the manage-cards screen only for true, and only while the fragment has an
            // activity that is neither destroyed nor finishing.
            15 -> {
                val open = value as Boolean
                if (open && owner.activity != null && !owner.requireActivity().isDestroyed && !owner.requireActivity().isFinishing) {
                    // The saved list is read from the viewModel's current LiveData value at the
                    // moment of opening, and may be null.
                    val savedOptions =
                        owner.viewModel?.savedOptionsData?.value as ArrayList<PaymentMode>?
                    val initiatedFromValue = owner.context?.getString(R.string.payu_view_all)
                    val mngCards = ManageCardsFragment()
                    // The bundle passes the saved cards, asks the screen to hide its add-card
                    // option, and records "view all" as the origin.
                    val bundle = Bundle()
                    bundle.putSerializable("PayUSavedCards", savedOptions)
                    bundle.putBoolean("should_hide_add_card", true)
                    bundle.putString("initiated_from", initiatedFromValue)
                    mngCards.arguments = bundle
                    owner.viewModel?.loadFragment(mngCards, null, null)
                    AnalyticsUtils.logCheckoutL1CTAClickEvent(
                        owner.requireActivity().applicationContext,
                        "Manage Cards",
                        "Quick Options"
                    )
                }
            }

            // Builds the recommended row, optionally starting with an unlock tile. A null list or
            // an SI transaction skips everything, leaving the row as it was.
            16 -> {
                val recommendedOptions = value as ArrayList<PaymentMode>?
                if(recommendedOptions != null) {
                    if(!Utils.isSiTxn()){
                        // The gate passes when the RE-options flag is anything but false,
                        // including a missing config, or when QuickPay or personalised offers are
                        // on.
                        if (SdkUiInitializer.apiLayer?.config?.enableREOptions != false || InternalConfig.isQuickPayEnabled || InternalConfig.isUserPersonalizedOffersAvailable) {
                            val reList = ArrayList<PaymentMode>()
                            // Picks the unlock tile's title and subtitle. QuickPay with both offer
                            // flags gives the combined text; both offer flags without QuickPay
                            // give the offers text; QuickPay alone gives the saved-options text
                            // with a subtitle. Anything else, or a null viewModel, gives no tile.
                            val data = owner.viewModel?.run {
                                when {
                                    InternalConfig.isQuickPayEnabled && InternalConfig.isOfferEnabled && InternalConfig.isUserPersonalizedOffersAvailable -> {
                                        Pair(
                                            applicationContext.getString(R.string.payu_unlock_your_saved_options_and_more_offers),
                                            null
                                        )
                                    }
                                    InternalConfig.isQuickPayEnabled.not() && InternalConfig.isOfferEnabled && InternalConfig.isUserPersonalizedOffersAvailable -> {
                                        Pair(
                                            applicationContext.getString(R.string.payu_unlock_more_offers_for_you),
                                            null
                                        )
                                    }
                                    InternalConfig.isQuickPayEnabled -> {
                                        Pair(
                                            applicationContext.getString(R.string.payu_unlock_saved_options),
                                            applicationContext.getString(R.string.payu_view_your_saved)
                                        )
                                    }
                                    else -> null
                                }
                            }
                            val globalVaultStoredUserToken = Utils.getGlobalVaultStoredUserToken(owner.requireContext())
                            // The unlock tile is added only when the user has no stored vault
                            // token, so logged-in users never see it.
                            if(globalVaultStoredUserToken.first.isNullOrEmpty()){
                                if (InternalConfig.isQuickPayEnabled || InternalConfig.isUserPersonalizedOffersAvailable) {
                                    data?.let {
                                        reList.add(
                                            0,
                                            PaymentMode().apply {
                                                name = it.first
                                                l1OptionSubText = it.second
                                                // The tile gets a single placeholder PaymentOption
                                                // and is flagged as both a vault mode and the unlock
                                                // tile.
                                                val optionDetails = ArrayList<PaymentOption>()
                                                optionDetails.add(PaymentOption())
                                                optionDetail = optionDetails
                                                isGlobalVaultPaymentMode = true
                                                isUnlockOptionsTile = true
                                            }
                                        )
                                    }
                                }
                            }

                            // Recommended options are appended only when the flag is explicitly
                            // true. A null config can pass the gate above yet add only the unlock
                            // tile.
                            if(SdkUiInitializer.apiLayer?.config?.enableREOptions == true){
                                reList.addAll(recommendedOptions)
                            }

                            if (reList.isEmpty()) {
                                owner.recommendedOptionLayout?.visibility = View.GONE
                            } else {
                                owner.recommendedOptionLayout?.visibility = View.VISIBLE
                                // selectedIndex points at the last tile. For example, an unlock
                                // tile plus three recommendations gives size 4 and index 3.
                                owner.selectedIndex = reList.size-1
                            }

                            // Without a viewModel the recycler gets a null adapter, so the click
                            // handler is never attached.
                            val adapter: RecommendedOptionAdapter? =
                                if (owner.viewModel != null) {
                                    RecommendedOptionAdapter(
                                        reList
                                    )
                                } else {
                                    null
                                }
                            owner.recommendedOptionsRecycler?.adapter = adapter
                            adapter?.setOnItemClickListener(
                                PaymentModeClickHandler(
                                    owner,
                                    2
                                )
                            )
                        }
                    }
                }
            }

            // Only true changes anything: vault login hides the vault title and result layout and
            // marks other options as shown.
            17 -> {
                val isGVLogin = value as Boolean
                if (isGVLogin) {
                    owner.globalVaultTitleLayout?.visibility = View.GONE
                    owner.savedOptionsResultLayout?.visibility = View.GONE
                    owner.isOtherOptionsShown = true
                }
            }

            // The unlock-options view's visibility follows the value directly.
            18 -> {
                val showLoadingScreen = value as Boolean
                if (showLoadingScreen) {
                    owner.unlockOptionsView?.visibility = View.VISIBLE
                } else {
                    owner.unlockOptionsView?.visibility = View.GONE
                }
            }

            // Opens the load-and-pay bottom sheet for a Sodexo card when the event yields true.
            19 -> {
                val eventAndSodexoCardOption = value as Pair<Event<Boolean>, SodexoCardOption?>
                val eventConsumed: Boolean? =
                    eventAndSodexoCardOption.first.contentIfNotHandled
                if (eventConsumed == true) {
                    val sodexoCardOption = eventAndSodexoCardOption.second
                    // The balance-check action is built before the null checks and is only used
                    // when a bottom sheet is actually created.
                    val onCheckBalance = LoadAndPayAction(sodexoCardOption, 2, owner)
                    if (sodexoCardOption != null) {
                        // The sheet needs a card, a balance and an amount that parses as a double.
                        // For example, "100" becomes 100.0 and is passed as "100.0", while a
                        // non-numeric amount shows nothing.
                        sodexoCardOption.balance?.let { balance ->
                            SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()
                                ?.let { amount ->
                                    val clwManager = ClwBottomSheetHandler(owner.context, onCheckBalance, sodexoCardOption.bankName, balance, amount.toString())

                                    val bottomSheetFragment = RoundedCornerBottomSheet.newInstance(R.layout.load_and_pay_bottom_sheet, clwManager)
                                    // The sheet is shown on the child fragment manager only when
                                    // the factory returns a fragment.
                                    if (owner.childFragmentManager != null && bottomSheetFragment != null) {
                                        bottomSheetFragment.show(owner.childFragmentManager, "bottomSheetFragment")
                                    }
                                }
                        }
                    }
                }
            }

            // Only a non-null content is forwarded, so both true and false reach
            // showChangeOfferView while null is ignored.
            20 -> {
                val isUpiAppAvailable = (value as Event<Boolean?>).contentIfNotHandled
                if (isUpiAppAvailable != null)
                    owner.viewModel?.showChangeOfferView(isUpiAppAvailable)
            }

            else -> {
                // Any other index, including negative ones, is treated as an offer-validation
                // success event.
                val consumed = (value as Event<Boolean>).contentIfNotHandled
                if (consumed == true) {
                    // The offer listener, the bottom-sheet listener and the context command are
                    // called in that order, and all of them run only when the event yields true.
                    owner.offerResultListener?.onValidateOfferResponse(true)
                    owner.bottomSheetResultListener?.onValidateResultListener(true)
                    ContextCommand(18, owner.requireContext()).execute(owner.viewModel?.offerValidationData)
                }
            }
        }
    }
}
