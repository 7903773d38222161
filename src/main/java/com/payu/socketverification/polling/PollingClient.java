/*
 * Sends verification actions to the back end over HTTP and turns each answer into a listener call.
 * The PayUNetworkAsyncTask started by sendAction is tagged with the action and returns on the main
 * thread to onPayUAsyncTaskResponse, which calls report. SocketHandler uses the static report and
 * status too, so the socket path and the HTTP path share one status rule.
 */
package com.payu.socketverification.polling;

import android.os.AsyncTask;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayUAsyncTaskResponse;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.util.SocketConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The polling fallback of UPI verification, for when the socket can't be used: each action is one
 * HTTP call to the back end, POST {"payuId": ...} to baseUrl/upi/(action in lower case); "FINISH"
 * (TaskRunnable case 23) ends the verification with the back end's answer.
 */
public final class PollingClient implements PayUAsyncTaskResponse {
    public final SocketConfig config;
    public final PayUSocketEventListener listener;
    public final String txnId;

    public PollingClient(SocketConfig config, PayUSocketEventListener listener, String txnId) {
        this.config = config;
        this.listener = listener;
        this.txnId = txnId;
    }

    public void sendAction(String action) {
        PayUNetworkAsyncTaskData data = new PayUNetworkAsyncTaskData();
        data.setHttpMethod("POST");
        data.setContentType("application/json");
        // JSONObject.quote adds the surrounding quotes and escapes any quotes or backslashes in
        // the id, which keeps the body valid JSON.
        data.setPostData("{\"payuId\":" + JSONObject.quote(config.payuId) + "}");
        // Locale.ROOT makes "FINISH" give "/upi/finish" on every device, even under a Turkish
        // default locale.
        data.setUrl(config.baseUrl + "/upi/" + action.toLowerCase(Locale.ROOT));
        new PayUNetworkAsyncTask(this, action).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    @Override
    public void onPayUAsyncTaskResponse(String tag, String response) {
        // The tag is ignored, so every action's answer is reported.
        report(listener, config, txnId, response);
    }

    /**
     * An answer {"status": ...}: "cancelled" is a cancelled transaction; anything else is the
     * result, a success only for "success" (no answer is a failure).
     */
    public static void report(PayUSocketEventListener listener, SocketConfig config, String txnId, String response) {
        // A missing status, unparsable text and a null response all give "", which report treats
        // as a failed result, not a cancellation.
        String status = status(response);
        if (status.equals("cancelled")) {
            listener.transactionCancelled();
        } else {
            listener.getSocketResult(response, config.socketUrl, txnId, status.equals("success"));
        }
    }

    public static String status(String response) {
        try {
            return new JSONObject(response).optString("status");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
