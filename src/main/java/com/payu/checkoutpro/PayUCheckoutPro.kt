/*
 * Starts a checkout from the merchant's activity. open builds a PayUbizApiLayer, hands it to the
 * UI through SdkUiInitializer and resets the selected offers in InternalConfig. A plain Activity
 * gets CheckoutActivity at once, while a FragmentActivity first waits for fetchConfig. With quick
 * pay on, observers go onto the activity's QuickPayViewModel before quick options are requested,
 * so whatever the answer posts there finds them: a quick list shows the QuickPayController sheet,
 * and an openPaymentScreen event without one opens the full checkout. The four one-letter entry
 * points each just run the step they get.
 */
package com.payu.checkoutpro

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.payu.base.listeners.PayUCheckoutProListener
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.ui.SdkUiInitializer
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.view.customViews.QuickPayController
import com.payu.ui.viewmodel.QuickPayViewModel

/** The checkout's start: the merchant's app opens it with its payment params and a callback. */
object PayUCheckoutPro {
    @JvmStatic
    fun open(activity: Activity, paymentParams: PayUPaymentParams, listener: PayUCheckoutProListener) {
        // The layer keeps the application context, not the activity.
        val apiLayer = PayUbizApiLayer(activity.applicationContext, paymentParams, listener)
        // Overwritten on every open, so the previous checkout's layer is dropped here.
        SdkUiInitializer.apiLayer = apiLayer
        // A new checkout: no offer picked or validated yet.
        InternalConfig.userSelectedOfferInfo = null
        InternalConfig.selectedOfferInfo = null
        // A non-fragment activity gets no config fetch here and no quick-pay sheet.
        if (activity !is FragmentActivity) return activity.startActivity(Intent(activity, CheckoutActivity::class.java))
        // Quick pay is the merchant's setting: the back end's config tells it.
        apiLayer.fetchConfig {
            // A failed config call leaves this flag false, so it also opens the full checkout.
            if (!InternalConfig.isQuickPayEnabled) return@fetchConfig activity.startActivity(Intent(activity, CheckoutActivity::class.java))
            // The quick-pay sheet over the merchant's activity, once its list is there (the quick options
            // answer through androidx.datastore.core.L case 9: up to 3 quick modes and "other options").
            val viewModel = ViewModelProvider(activity)[QuickPayViewModel::class.java]
            // The sheet gets the first option of each mode, and modes with no options are skipped;
            // each new list emitted shows a new sheet.
            viewModel.quickOptions.observe(activity) { modes ->
                QuickPayController(activity, ArrayList(modes.mapNotNull { it.optionDetail?.firstOrNull() })).show()
            }
            // No quick list to show (L case 9 posts openPaymentScreen before any sheet exists): the checkout opens.
            viewModel.openPaymentScreen.observe(activity) { event ->
                if (viewModel.quickOptions.value == null && event.contentIfNotHandled == true) {
                    // Skipped once a quick list exists or the event was already handled.
                    activity.startActivity(Intent(activity, CheckoutActivity::class.java))
                }
            }
            // fetchQuickOptions fetches offers before this runs, so apiLayer.offers is current
            // here; model is null when the options call failed.
            apiLayer.fetchQuickOptions { model ->
                // The sheet lists no offers: its options are validated against the back end's first offer.
                InternalConfig.userSelectedOfferInfo = apiLayer.offers?.firstOrNull()?.let { OfferInfo().apply { paymentOffers = arrayListOf(it) } }
                androidx.datastore.core.L(9, viewModel).invoke(model)
            }
        }
    }

    /** The checkout's deferred steps (androidx.activity.l kinds 4-7), each run where it was posted. */
    @JvmStatic
    fun a(step: DeferredStep) = step.invoke()

    /**
     * b, c and d behave exactly like a: each runs its step at once on the calling thread.
     */
    @JvmStatic
    fun b(step: DeferredStep) = step.invoke()

    @JvmStatic
    fun c(step: DeferredStep) = step.invoke()

    @JvmStatic
    fun d(step: DeferredStep) = step.invoke()
}
