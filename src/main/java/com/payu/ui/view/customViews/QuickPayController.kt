/*
 * Drives the quick pay bottom sheet over a host activity. show() obtains the activity-scoped
 * QuickPayViewModel, attaches one EventObserver per event stream and displays the sheet listing
 * the given payment options. The controller is the listener for both the quick pay sheet and any
 * custom sheet opened through event type 7, so getInflatedView uses sheetOpen to pick which layout
 * it is binding. Adapter callbacks update payment state, post view model events or start offer
 * validation, while EventObserver reads and writes the controller's sheets, fragment stack and
 * validateListener.
 */
package com.payu.ui.view.customViews

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.OnQuickOptionAdapterListener
import com.payu.ui.model.adapters.QuickPayAdapter
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.models.FragmentModel
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.OfferViewModel
import com.payu.ui.viewmodel.QuickPayViewModel
import java.util.Stack

/**
 * activity serves as the context, the fragment host and the activity that starts checkout.
 */
class QuickPayController(val activity: FragmentActivity, val options: ArrayList<PaymentOption>) :
        RoundedCornerBottomSheet.OnBottomSheetListener, OnQuickOptionAdapterListener, ValidateOfferResultListener {

    /**
     * Null until show() runs; makePayment, otherOptionClicked, showOfferView and validate do
     * nothing with the view model before then.
     */
    var viewModel: QuickPayViewModel? = null
    /**
     * Set by validate; EventObserver reports offer results to it.
     */
    var validateListener: ValidateOfferResultListener? = null
    var quickPaySheet: RoundedCornerBottomSheet? = null
    var bottomSheet: RoundedCornerBottomSheet? = null
    var adapter: QuickPayAdapter? = null
    /**
     * True while a custom sheet from event type 7 is open; cleared by that sheet's Yes and No
     * buttons and by the close icon.
     */
    var sheetOpen = false
    /**
     * The timestamp suffix makes the tag differ per instance: the quick pay sheet's tag.
     */
    val tag = QuickPayController::class.java.simpleName + System.currentTimeMillis()
    /**
     * Mirrors the fragments EventObserver adds over the activity: pushed by type 4, popped by
     * types 1 and 5.
     */
    val backStack = Stack<FragmentModel>()
    var currentFragment: Fragment? = null

    /** Shows the quick pay sheet over the activity, its view model's events carried out by EventObservers. */
    fun show() {
        val viewModel = ViewModelProvider(activity)[QuickPayViewModel::class.java]
        this.viewModel = viewModel
        // Each stream's index in events() becomes its EventObserver type, so the order of events()
        // decides which branch handles it. Observers follow the activity's lifecycle.
        viewModel.events().forEachIndexed { type, data -> data.observe(activity, EventObserver(this, type)) }
        quickPaySheet = RoundedCornerBottomSheet.newInstance(R.layout.quick_pay_bottom_sheet)
        quickPaySheet?.setListener(this)
        quickPaySheet?.show(activity.supportFragmentManager, tag)
    }

    override fun getInflatedView(view: View, bottomSheet: RoundedCornerBottomSheet) {
        // Custom sheet: both buttons dismiss it and reset sheetOpen; if the layout has no tvYes,
        // only No is wired.
        if (sheetOpen) {
            val btnNo: Button? = view.findViewById(R.id.btnNo)
            ViewUtils.updateBackgroundColor(activity, btnNo, SdkUiInitializer.apiLayer?.config?.primaryColor,
                    R.color.one_payu_colorPrimary)
            ViewUtils.updateButtonTextColor(btnNo, SdkUiInitializer.apiLayer?.config?.baseTextColor)
            btnNo?.setOnClickListener {
                this.bottomSheet?.dismiss()
                sheetOpen = false
            }
            val btnYes: TextView? = view.findViewById(R.id.tvYes)
            if (btnYes == null)
                return

            btnYes.setOnClickListener {
                this.bottomSheet?.dismiss()
                sheetOpen = false
            }

        } else {
            val rv: RecyclerView = view.findViewById(R.id.rv_main)!!
            val ivClose: ImageView = view.findViewById(R.id.ivClose)!!
            // The sheet cannot be cancelled. The key listener consumes Back while no child
            // fragment is resumed, and passes it on otherwise.
            bottomSheet.isCancelable = false
            bottomSheet.dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK && currentFragment?.isResumed != true
            }
            // A new adapter per inflation; EventObserver type 0 refreshes whichever adapter is
            // stored here.
            adapter = QuickPayAdapter(options, this)
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context)
            ivClose.setOnClickListener {
                quickPaySheet?.dismiss()
                sheetOpen = false
            }
        }
    }


    override fun makePayment(option: PaymentOption, i: Int) {
        val paymentMode = option.paymentType.toString()
        val bankCode = option.bankName
        AnalyticsUtils.logProceedToPayFromQuickPay(activity, i, paymentMode, bankCode)
        // The option is flagged and payment state updated only after show() has set viewModel; the
        // sheet is dismissed either way.
        if (viewModel != null) {
            option.isQuickPayTxn = true
            SdkUiInitializer.apiLayer?.updatePaymentState(Utils.getPaymentModel(option, null),
                    ViewUtils.getToolbar(activity, option.additionalCharge))
        }
        quickPaySheet?.dismiss()
    }

    override fun otherOptionClicked() {
        AnalyticsUtils.logOtherFromQuickPay(activity)
        viewModel?.openPaymentScreen?.value = Event(true)
    }

    override fun showOfferView(anim: Boolean) {
        viewModel?.offer?.value = Event(true)
    }

    override fun validate(option: PaymentOption, listener: ValidateOfferResultListener?) {
        validateListener = listener
        // otherParams that are not a HashMap reach the lookup as null.
        val bankCode = Utils.getValueFromPaymentOption("bankCode", option.otherParams as? HashMap<String, Any?>) as String?
        val category = Utils.getCategoryForOffer(option.paymentType?.name)
        // QuickPayViewModel is used here as an OfferViewModel.
        val offerViewModel: OfferViewModel? = viewModel
        // Validation starts only with a view model, offers enabled and a known category; otherwise
        // no request is made and the stored listener is not called here.
        if (offerViewModel != null && OfferViewModel.isOfferEnabled() && category != null) {
            // Posted before the validation request starts.
            offerViewModel.event.value = Event(true)
            SdkUiInitializer.apiLayer?.validateOfferDetails(category, null, bankCode, null,
                    offerViewModel.getOfferValidationParams(), offerViewModel)
        }
    }

    override fun bottomSheetAttach() {
        //Not Implemented
    }

    override fun bottomSheetDetach() {
        //Not Implemented
    }

    override fun handleBottomSheetClose() {
        //Not Implemented
    }

    override fun onValidateOfferResponse(applied: Boolean) {
        //Not Implemented
    }
}
