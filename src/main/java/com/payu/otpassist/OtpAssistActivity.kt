/*
 * The screen is a thin view over OtpAssistViewModel. Each LiveData is bound to a view's text,
 * enabled state or visibility, or to a toast, and the buttons and the back key call back into the
 * view model. The bank page WebView is filled in one of three ways: an issuer URL with a form
 * post, an HTML template, or a Base64 template taken from the payment response.
 */
package com.payu.otpassist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.payu.checkoutpro.parser.CheckoutConfigHolder
import com.payu.otpassist.javascriptinterface.PayUOtpAssistWebInterface
import com.payu.otpassist.viewmodel.OtpAssistViewModel
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.ui.R

/**
 * The OTP-assist payment screen. The merchant sets CheckoutConfigHolder.config and .callback, then
 * starts this activity: it sends config.postData to config.paymentUrl and shows the OTP entry or
 * the bank page, until the payment ends in the callback and the screen closes.
 */
class OtpAssistActivity : ComponentActivity() {
    lateinit var viewModel: OtpAssistViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_assist)
        // The factory runs only when this activity has no view model yet, so a recreated screen
        // keeps the first one and its state.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpAssistViewModel(application, PayUAnalytics()) as T
        }).get(OtpAssistViewModel::class.java)
        viewModel.activity = this
        val entry = findViewById<View>(R.id.otp_entry)!!
        val otp = findViewById<EditText>(R.id.otp_input)!!
        val submit = findViewById<Button>(R.id.otp_submit)!!
        val resend = findViewById<Button>(R.id.otp_resend)!!
        val failure = findViewById<TextView>(R.id.otp_failure)!!
        val bankPage = findViewById<WebView>(R.id.otp_bank_page)!!
        // The fallback bank page's script reports its result to "PayU"; the secure WebView's is polled
        fun reportingBankPage() = bankPage.apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(PayUOtpAssistWebInterface().also { it.activity = this@OtpAssistActivity }, "PayU")
        }
        showText(R.id.otp_status, viewModel.statusMessage)
        showText(R.id.otp_message, viewModel.messageLive)
        showText(R.id.otp_timer, viewModel.tapToEnterOtpText)
        showText(R.id.otp_failure, viewModel.retryMessage)
        showText(R.id.otp_resend, viewModel.resendOtpText)
        // Any emission, null included, shows the entry and restarts the waiting timer. LiveData
        // redelivers its last value to a new observer, so a recreated screen starts the timer
        // again.
        observe(viewModel.nativeResponseLive) {
            entry.visibility = View.VISIBLE
            viewModel.startWaitingTimer()
        }
        // resend is also driven by resendEnabledLive, and submit by both submitEnabledLive and the
        // text watcher. For each button, whichever update comes last wins.
        observe(viewModel.otpInputEnabled) {
            otp.isEnabled = it == true
            resend.isEnabled = it == true
        }
        observe(viewModel.submitEnabledLive) { submit.isEnabled = it == true }
        observe(viewModel.resendEnabledLive) { resend.isEnabled = it == true }
        observe(viewModel.failureVisibleLive) { failure.visibility = if (it == true) View.VISIBLE else View.GONE }
        observe(viewModel.notificationLive) { Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show() }
        observe(viewModel.errorMessage) { Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show() }
        observe(viewModel.issuerUrlLive) {
            bankPage.visibility = View.VISIBLE
            // postDataLive is read at this moment, so it must already hold the form body when
            // issuerUrlLive emits. The text is posted as UTF-8 bytes.
            reportingBankPage().postUrl(it.toString(), viewModel.postDataLive.value.toString().toByteArray())
        }
        observe(viewModel.acsTemplateLive) {
            bankPage.visibility = View.VISIBLE
            reportingBankPage().loadDataWithBaseURL(null, it.toString(), "text/html", "UTF-8", null)
        }
        observe(viewModel.acsFlowLive) {
            // Unlike acsTemplateLive, the emitted value is ignored here: the HTML comes from the
            // payment response and is Base64-decoded, and no "PayU" interface is added.
            val template = String(Base64.decode(viewModel.paymentResponse?.acsInfo?.acsTemplate, Base64.DEFAULT), Charsets.UTF_8)
            bankPage.visibility = View.VISIBLE
            bankPage.loadDataWithBaseURL(null, template, "text/html", "UTF-8", null)
        }
        observe(viewModel.finishedLive) { finish() }
        otp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                submit.isEnabled = !s.isNullOrEmpty()
            }
        })
        submit.setOnClickListener { viewModel.submitOtp(otp.text.toString(), true) }
        resend.setOnClickListener { viewModel.resendOtp() }
        findViewById<View>(R.id.otp_cancel)!!.setOnClickListener { viewModel.cancelTransaction(true) }
        // savedInstanceState is null only on the first creation, so a recreated screen never sends
        // the payment again. With no config the post data is empty.
        if (savedInstanceState == null) {
            viewModel.startPayment(CheckoutConfigHolder.config?.postData ?: "")
        }
    }

    override fun onBackPressed() {
        // super is not called, so back does not close the screen itself; only finish calls, such
        // as the finishedLive observer, do.
        viewModel.cancelTransaction(true)
    }

    private fun showText(id: Int, live: LiveData<Any?>) {
        val view = findViewById<TextView>(id)!!
        observe(live) { view.text = it?.toString() }
    }

    /**
     * With this activity as the owner, values arrive only while it is started, and the observer is
     * dropped when it is destroyed.
     */
    private fun observe(live: LiveData<Any?>, action: (Any?) -> Unit) {
        live.observe(this) { action(it) }
    }
}
