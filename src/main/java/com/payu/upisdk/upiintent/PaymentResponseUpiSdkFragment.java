/*
 * A retained fragment that starts socket verification of one UPI payment when it is created.
 * onSocketCreated and errorReceived only log analytics events. getSocketResult and
 * transactionCancelled post the outcome to the main thread. merchantKey, txnId and config are
 * public fields read in onCreate, so they must be set before the fragment is created.
 */
package com.payu.upisdk.upiintent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.otpparser.OtpParser;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.payuanalytics.analytics.network.ListenerAdapter;
import com.payu.socketverification.polling.PollingClient;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.util.SocketConfig;

import java.net.URISyntaxException;

/**
 * The UPI SDK's screen while the payer approves the payment in a UPI app: a SocketHandler verifies
 * it, telling this fragment through ListenerAdapter (a PayUSocketEventListener over it), and the
 * result goes to the merchant's PayUUPICallback through geolocator location.b's run().
 */
public final class PaymentResponseUpiSdkFragment extends Fragment {
    public PayUAnalytics analytics = new PayUAnalytics();
    public String merchantKey;
    public String txnId;
    /** The payment to verify, as the checkout's API layer set it. */
    public SocketConfig config;

    /**
     * Starts the verification, which the screen keeps over a configuration change. Without a socket
     * (config.socketUrl is no URI), the polling fallback ends it over HTTP after the time limit
     * (PollingClient "FINISH", TaskRunnable case 23).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate is not called again for a retained fragment, so a rotation does not start a
        // second SocketHandler.
        setRetainInstance(true);
        // requireActivity throws if the fragment is not attached. config, merchantKey and txnId
        // are read here and must already be set.
        SocketHandler socketHandler = new SocketHandler(requireActivity(), config, new ListenerAdapter(0, this), analytics, merchantKey, txnId);
        try {
            socketHandler.start();
        } catch (URISyntaxException e) {
            // The delay is config.timeLimitSeconds in milliseconds, e.g. 300 becomes 300000. The
            // long literal keeps the product from overflowing int, and the main-looper Handler
            // runs the polling step on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(23,
                    new PollingClient(config, socketHandler.listener, txnId)), config.timeLimitSeconds * 1000L);
        }
    }

    public void onSocketCreated() {
        logEvent("socket_upi_sdk", "socket_created");
    }

    /** The result: new location.b(this, "success" or "failure", listener, 0) run on the main thread. */
    public void getSocketResult(String listener, String socketURL, String txnId, boolean isSuccess) {
        // isSuccess picks the outcome string, e.g. true passes "success". runOnUiThread runs the
        // step at once when already on the main thread and queues it otherwise.
        requireActivity().runOnUiThread(new com.zalvevio.geolocator.location.b(this, isSuccess ? "success" : "failure", listener, 0));
    }

    public void errorReceived(int singleLoopCounter, String error) {
        // E.g. counter 2 with error "timeout" logs the value "error_2_timeout".
        logEvent("socket_upi_sdk", "error_" + singleLoopCounter + "_" + error);
    }

    /** The result "cancelled", reported as location.b reports a failure. */
    public void transactionCancelled() {
        logEvent("socket_trxn_status_upi_sdk", "cancelled_transaction");
        // Unlike getSocketResult, this path logs an analytics event before posting the outcome.
        requireActivity().runOnUiThread(new com.zalvevio.geolocator.location.b(this, "cancelled", null, 0));
    }

    /** One analytics event of this payment. */
    public void logEvent(String key, String value) {
        // requireContext throws when the fragment is detached, so an event raised after detachment
        // fails instead of being logged.
        analytics.log(OtpParser.buildLog(requireContext().getApplicationContext(), key, value, merchantKey, txnId));
    }
}
