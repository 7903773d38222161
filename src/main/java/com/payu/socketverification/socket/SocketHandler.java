/*
 * Drives one payment's verification over a socket.io connection, with an HTTP finish call as the
 * time limit. start creates the socket, schedules finishTask, registers the connect, connect-error
 * and upi-verification handlers, then connects. socket.io fires these handlers on its own thread,
 * so each one posts its work to the main looper. Either a final socket answer or the finish call
 * ends in onPayUAsyncTaskResponse, which closes the socket and reports through PollingClient.
 */
package com.payu.socketverification.socket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.interfaces.PayUAsyncTaskResponse;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.polling.PollingClient;
import com.payu.socketverification.util.SocketConfig;
import com.payu.upisdk.upi.UpiUiTask;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * UPI payment verification over the socket server config.socketUrl. Once the socket is up,
 * verificationTask asks for config.payuId every pollIntervalSeconds (TaskRunnable case 24); the
 * server's "upi-verification" answer ends the verification unless it is "pending". finishTask
 * (TaskRunnable case 25) ends it over HTTP instead after config.timeLimitSeconds, POST
 * baseUrl/upi/finish tagged "FINISH". The listener hears everything on the main thread.
 */
public final class SocketHandler implements PayUAsyncTaskResponse {
    public final Activity activity;
    public final SocketConfig config;
    public final PayUSocketEventListener listener;
    public final PayUAnalytics analytics;
    public final String merchantKey;
    public final String txnId;
    public Socket socket;
    public Handler verificationHandler = new Handler(Looper.getMainLooper());
    /** UpiUiTask(24, this): TaskRunnable case 24, from the connect on. */
    public Runnable verificationTask = new UpiUiTask(24, this);
    public Handler finishHandler = new Handler(Looper.getMainLooper());
    public Runnable finishTask = new TaskRunnable(25, this);
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Counts connect failures for this handler and is never reset, so the third failed attempt
     * reports errorReceived(3, ...).
     */
    private int errors;

    public SocketHandler(Activity activity, SocketConfig config, PayUSocketEventListener listener,
            PayUAnalytics analytics, String merchantKey, String txnId) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        this.analytics = analytics;
        this.merchantKey = merchantKey;
        this.txnId = txnId;
    }

    public void start() throws URISyntaxException {
        // IO.socket throws URISyntaxException for a malformed URL before anything is scheduled, so
        // a failed start leaves no timer behind.
        socket = IO.socket(config.socketUrl);
        if (finishHandler != null) {
            // The time limit counts from start, not from the connect. The long multiplication
            // keeps large limits from overflowing; for example, 300 seconds gives 300000 ms.
            finishHandler.postDelayed(finishTask, config.timeLimitSeconds * 1000L);
        }
        socket.on(Socket.EVENT_CONNECT, args -> main.post(() -> {
            listener.onSocketCreated();
            // The handler and task fields are public and mutable, and a null one just skips that
            // step.
            if (verificationHandler != null && verificationTask != null) {
                verificationHandler.post(verificationTask);
            }
        }));
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> main.post(() -> listener.errorReceived(++errors, String.valueOf(args[0]))));
        socket.on("upi-verification", args -> main.post(() -> {
            // Only a "pending" status keeps the verification going. Any other status ends it,
            // including the "" of an unreadable answer; for example, {"status":"success"} ends it
            // as a success.
            if (!PollingClient.status(String.valueOf(args[0])).equals("pending")) {
                if (verificationHandler != null) {
                    // Both timers are removed before reporting, so a finishTask that is still
                    // waiting cannot start a second ending after this answer.
                    verificationHandler.removeCallbacks(verificationTask);
                }
                if (finishHandler != null) {
                    finishHandler.removeCallbacks(finishTask);
                }
                onPayUAsyncTaskResponse("SOCKET", String.valueOf(args[0]));
            }
        }));
        socket.connect();
    }

    /** The final answer, from the socket or from the "FINISH" call: the socket is closed, the listener told. */
    @Override
    public void onPayUAsyncTaskResponse(String tag, String response) {
        if (socket != null) {
            socket.close();
        }
        PollingClient.report(listener, config, txnId, response);
    }
}
