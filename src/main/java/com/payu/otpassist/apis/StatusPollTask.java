/*
 * Each timer tick posts poll to the main looper, and poll sends one status request whose answer
 * returns to onPayUAsyncTaskResponse on the main thread. The counters, hash inputs, timer and view
 * model are static fields of OtpAssistManager, shared with the rest of the flow. A final status
 * cancels that timer before the callback runs, so no later tick polls again.
 */
package com.payu.otpassist.apis;

import android.os.Handler;
import android.os.Looper;

import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.checkoutpro.utils.DrawableUtils;
import com.payu.otpassist.PayUOtpAssistConfig;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.otpassist.network.PayUAsyncTaskResponse;
import com.payu.otpassist.network.PayUNetworkData;
import com.payu.otpassist.network.PayUNetworkHandler;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the payment back end for the status of the secure-WebView payment, on each tick of
 * OtpAssistManager's timer: a form POST to paymentUrl + "checkSecureTxnStatus" with the merchant
 * key, the hash that the merchant made of hashInput|hashDate|, hashDate and hashInput. The answer
 * {"status": "success" | "failure" | "pending"} ends the payment in the callback or waits for the
 * next tick; 401 (hash refused) asks the merchant for a fresh hash. Three unreadable answers in a
 * row stop with 1002, and more than 18 polls (3 minutes) with 1006.
 */
public final class StatusPollTask extends TimerTask implements PayUAsyncTaskResponse {
    /**
     * While attempts reaches 18, the request is still sent; the tick that makes it 19 stops the
     * flow.
     */
    private static final int MAX_POLLS = 18;
    private static final int MAX_RETRIES = 3;
    private final PayUNetworkHandler networkHandler = new PayUNetworkHandler();

    /**
     * The counters are shared, so building a new task also resets them for any task still running.
     */
    public StatusPollTask() {
        OtpAssistManager.attempts = 0;
        OtpAssistManager.retryCount = 0;
    }

    @Override
    public void run() {
        // The timer's thread hands over to the main thread, where the view model lives.
        new Handler(Looper.getMainLooper()).post(this::poll);
    }

    private void poll() {
        PayUOtpAssistConfig config = CheckoutConfigHolder.config;
        // No poll until the merchant's hash is there.
        if (config == null || OtpAssistManager.hash == null) {
            return;
        }
        // Ticks skipped for a missing config or hash return before this increment, so they don't
        // count toward the limit.
        if (++OtpAssistManager.attempts > MAX_POLLS) {
            OtpAssistManager.stopWithError(1006, "Bank page timed out, please verify with your server.");
            return;
        }
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("key", OtpAssistManager.merchantKey);
        form.put("hash", OtpAssistManager.hash);
        form.put("date", OtpAssistManager.hashDate);
        form.put("data", OtpAssistManager.hashInput);
        PayUNetworkData data = new PayUNetworkData();
        // paymentUrl is joined as is, so a paymentUrl of base/ gives base/checkSecureTxnStatus.
        data.setUrl(config.getPaymentUrl() + "checkSecureTxnStatus");
        data.setRequest(DrawableUtils.toQueryString(form));
        data.setType("check_secure_txn_status");
        networkHandler.executeApi(data, this);
    }

    @Override
    public void onPayUAsyncTaskResponse(String requestType, String response, Headers headers, int statusCode) {
        // A 401 is handled before parsing and leaves retryCount unchanged, though this poll
        // already counted in attempts.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            new DelayedAction(0).run();
            return;
        }
        String status;
        try {
            // A failed call arrives with status 0 and an empty body, which fails to parse just as
            // a body without "status" does.
            status = new JSONObject(response).getString("status");
        } catch (JSONException e) {
            // Counting 1, 2, 3, only the third failure stops the flow; the earlier ones wait for
            // the next tick.
            if (++OtpAssistManager.retryCount >= MAX_RETRIES) {
                OtpAssistManager.stopWithError(1002, "Network timeout, please verify with your server.");
            }
            return;
        }
        // A readable answer clears the count, so failures must be consecutive to stop.
        OtpAssistManager.retryCount = 0;
        // Any other status waits for the next tick and still counts toward the 18 polls.
        if (!status.equals("success") && !status.equals("failure")) {
            return;
        }
        if (OtpAssistManager.timer != null) {
            OtpAssistManager.timer.cancel();
            OtpAssistManager.timer = null;
        }
        PayUOtpAssistCallback callback = CheckoutConfigHolder.callback;
        // The callback gets a null paymentId and the whole response body.
        if (callback != null && status.equals("success")) {
            callback.onPaymentSuccess(null, response);
        } else if (callback != null) {
            callback.onPaymentFailure(null, response);
        }
        if (OtpAssistManager.viewModel != null) {
            OtpAssistManager.viewModel.resetState();
        }
    }
}
