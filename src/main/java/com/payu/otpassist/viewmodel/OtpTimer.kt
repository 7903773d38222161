/*
 * Runs the OTP screen's countdowns: each OtpTimer ticks every second and, depending on its type,
 * updates text and flags on OtpAssistViewModel. Type 0 shows the seconds left to enter an OTP and
 * at the end marks submission time as over; type 1 restores the resend text and may re-enable
 * input; type 2, unless an OTP is being submitted, asks the server to cancel the transaction or
 * reports no internet, then reports a timeout and resets state; any other type shows a
 * delayed-confirmation message. Like any CountDownTimer, it does nothing until start() is called.
 */
package com.payu.otpassist.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.util.Log
import com.payu.checkoutpro.parser.CheckoutConfigHolder
import com.payu.ui.R
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.PayUNetworkHandler

/**
 * timeout is the total length in milliseconds; the tick interval is fixed at 1000 ms.
 */
internal class OtpTimer(
    private val viewModel: OtpAssistViewModel,
    timeout: Long,
    private val type: Int,
) : CountDownTimer(timeout, 1000) {

    // type 3 runs for 10 seconds, every other type for 15 seconds
    constructor(viewModel: OtpAssistViewModel, type: Int) : this(
        viewModel = viewModel,
        timeout = if (type == 3) 10000L else 15000L,
        type = type
    )

    /**
     * Only type 0 shows a live count; integer division truncates, so 14999 ms remaining displays
     * as 14.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            0 -> {
                viewModel.tapToEnterOtpText.value =
                    viewModel.app
                        .getString(R.string.payu_tap_to_enter_otp, millisUntilFinished / 1000)
            }
        }
    }

    override fun onFinish() {
        when (type) {
            // OTP entry timer
            0 -> {
                viewModel.submitTimerFinished.value = true
                viewModel.showMessage(
                    viewModel.app
                        .getString(R.string.payu_submit_otp)
                )
            }

            // resend timer
            1 -> {
                Log.v("okhttp","Enable it")
                // Input is re-enabled only while resend attempts remain; at zero the field stays
                // disabled, but the resend text is still restored.
                if (viewModel.resendAttempts > 0) viewModel.otpInputEnabled.value = true
                viewModel.resendOtpText.value = viewModel.app
                    .getString(R.string.payu_otp_resend_otp)
            }

            // transaction wait timer
            2 -> {
                // While an OTP submission is in progress the timeout does nothing, leaving the
                // outcome to that submission.
                if (!viewModel.isSubmittingOtp) {
                    val connectivityManager =
                        viewModel.app
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetwork
                    // Counts as online only if the active network has a Wi-Fi, cellular or
                    // Ethernet transport; no active network or no capabilities gives false. This
                    // checks the transport type, not whether a server can actually be reached.
                    val internetAvailable = activeNetwork?.let {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(it) ?: return@let false
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    } ?: false

                    if (internetAvailable) {
                        // The cancel request needs both referenceId and a configured paymentUrl;
                        // if either is null, no request is sent, but the timeout below is still
                        // reported.
                        viewModel.referenceId?.let {
                            CheckoutConfigHolder.config?.paymentUrl?.let { paymentUrl ->
                                val handler = PayUNetworkHandler()
                                val data = PayUNetworkData()
                                // paymentUrl is joined directly, so it must end with '/'; a base
                                // ending in '/' and id 42 give
                                // <base>payuAuth?enableRetry=1&mihpayid=42&status=6.
                                data.url = "${paymentUrl}payuAuth?enableRetry=1&mihpayid=$it&status=6"
                                data.type = "cancelTransaction"
                                viewModel.logRequest(data.url, data.request, data.requestType)
                                handler.executeApi(data, viewModel)
                            }
                        }
                    } else {
                        viewModel.reportError(
                            "1001",
                            "No Internet",
                            "cancelTransaction"
                        )
                    }

                    // This timeout error is reported on both branches, after either the cancel
                    // request or the no-internet error, and resetState always runs last.
                    viewModel.reportError(
                        "1006",
                        "Bank page timed out, please verify with your server.",
                        "showWaitOtpTimerTransactionValidity"
                    )
                    viewModel.resetState()
                }
            }

            // payment confirmation timer
            else -> {
                // Only has an effect if a submission is still running when this timer ends;
                // otherwise the timer finishes without any visible change.
                if (viewModel.isSubmittingOtp) {
                    viewModel.statusMessage.value =
                        viewModel.app.getString(R.string.payu_confirming_your_payment_with_delay)
                }
            }
        }
    }

    private fun onTickConfirm(millis: Long) {
    }

    private fun onTickResend(millis: Long) {
    }

    private fun onTickOtp(millis: Long) {
    }
}
