/*
 * Hosts the checkout: it gets CheckoutViewModel and observes its LiveData to update the amount
 * header, the progress bar, the fragment container and bottom sheets. It closes itself with the
 * payment result. On first creation it posts the start step to the main looper and adds the L1
 * fragment; on recreation the fragment manager restores the fragments instead.
 */
package com.payu.ui.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.fragments.PaymentOptionFragment
import com.payu.ui.viewmodel.CheckoutViewModel
import com.payu.ui.viewmodel.EventObserver

/** The checkout screen: the amount on top and the options list (L1) and later screens below it. */
class CheckoutActivity : AppCompatActivity() {
    @JvmField
    var checkoutViewModel: CheckoutViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        // ViewModelProvider returns the same view model after a configuration change, so its state
        // survives recreation.
        val viewModel = ViewModelProvider(this).get(CheckoutViewModel::class.java)
        checkoutViewModel = viewModel
        val amount = findViewById<TextView>(R.id.tvAmount)!!
        val progress = findViewById<View>(R.id.pbCheckout)!!
        viewModel.headerAmountData.observe(this) { amount.text = getString(R.string.payu_amount, it) }
        viewModel.progressData.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // EventObserver delivers each fragment event once. Each new fragment replaces the current
        // one and goes on the back stack under its tag, so back returns to the previous screen.
        viewModel.fragmentData.observe(this, EventObserver { (fragment, tag) ->
            supportFragmentManager.beginTransaction().replace(R.id.checkoutFragmentContainer, fragment, tag)
                .addToBackStack(tag).commit()
        })
        viewModel.bottomSheetData.observe(this) { sheet ->
            sheet?.let {
                val bottomSheet = RoundedCornerBottomSheet.newInstance(it.first)
                bottomSheet.setListener(it.second as? RoundedCornerBottomSheet.OnBottomSheetListener
                    ?: viewModel.logoutSheetListener.takeIf { _ -> it.first == R.layout.global_vault_logout_bottomsheet })
                bottomSheet.show(supportFragmentManager, it.first.toString())
                // Clearing the value stops the observer from showing the same sheet again when the
                // activity re-observes after recreation.
                viewModel.bottomSheetData.value = null
            }
        }
        // The merchant's listener has the payment's result: the checkout closes, with the result for a caller that
        // started it for one (the quick-pay sheet's request 102).
        SdkUiInitializer.apiLayer?.paymentResult?.observe(this, EventObserver { (success, response) ->
            setResult(if (success) RESULT_OK else RESULT_CANCELED, Intent().putExtra("response", response.toString()))
            finish()
        })
        // Skipped on recreation, when the fragment manager restores L1; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // The start steps: the intent extras and start time to the view model, then config and payment options.
            android.os.Handler(android.os.Looper.getMainLooper()).post(androidx.activity.q(this, 25, intent.extras))
            supportFragmentManager.beginTransaction()
                .add(R.id.checkoutFragmentContainer, PaymentOptionFragment(), "L1").commit()
        }
    }
}
