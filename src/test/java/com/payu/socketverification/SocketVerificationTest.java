package com.payu.socketverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.payuanalytics.analytics.network.ListenerAdapter;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkFragment;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.polling.PollingClient;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.util.SocketConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paymentbackend.PaymentBackend;
import socketserver.SocketServer;

/**
 * UPI payment verification against the socket server and back-end stand-ins: TaskRunnable 24 asks
 * the socket, 25 and 23 finish over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketVerificationTest {
    private static final String PAYU_ID = "403993715531234567";
    private final List<String> events = new ArrayList<>();
    private final PayUSocketEventListener listener = new PayUSocketEventListener() {
        @Override
        public void onSocketCreated() {
            events.add("created");
        }

        @Override
        public void getSocketResult(String response, String socketURL, String txnId, boolean isSuccess) {
            events.add((isSuccess ? "success " : "failure ") + txnId + " " + response);
        }

        @Override
        public void errorReceived(int singleLoopCounter, String error) {
            events.add("error " + singleLoopCounter);
        }

        @Override
        public void transactionCancelled() {
            events.add("cancelled");
        }
    };
    private SocketServer server;
    private PaymentBackend backend;
    private SocketHandler handler;

    @After
    public void tearDown() {
        if (handler != null) {
            handler.socket.close();
        }
        if (server != null) {
            server.stop();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /** The UPI screen hears the socket through ListenerAdapter; the merchant's PayUUPICallback gets the result. */
    @Test
    public void verificationAsksTheSocketUntilTheAnswerIsNotPending() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentResponseUpiSdkFragment fragment = new PaymentResponseUpiSdkFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "upi").commitNow();
        com.payu.upisdk.l.SINGLETON.f = new PayUUPICallback() {
            @Override public void onPaymentSuccess(String payuResponse, String merchantResponse) { events.add("success " + payuResponse); }
            @Override public void onPaymentFailure(String payuResponse, String merchantResponse) { events.add("failure " + payuResponse); }
            @Override public void onBackApprove() { events.add("back"); }
        };
        server = new SocketServer();
        handler = new SocketHandler(activity, new SocketConfig(PAYU_ID, "http://127.0.0.1:9", server.url(), 5),
                new ListenerAdapter(0, fragment), new PayUAnalytics(), "merchantKey", "txn1");
        handler.start();
        await(() -> server.events.size() == 1);
        server.transaction(PAYU_ID, "success");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> events.contains("back"));
        com.payu.upisdk.l.SINGLETON.f = null;

        assertEquals("[\"upi-verification\",\"" + PAYU_ID + "\"]", server.events.get(0));
        assertEquals(List.of("success {\"payuId\":\"" + PAYU_ID + "\",\"status\":\"success\"}", "back"), events);
    }

    @Test
    public void socketThatCannotConnectReportsErrors() throws Exception {
        handler = new SocketHandler(null, new SocketConfig(PAYU_ID, "http://127.0.0.1:9", "http://127.0.0.1:9", 5),
                listener, new PayUAnalytics(), "merchantKey", "txn1");
        handler.start();
        await(() -> events.contains("error 1"));
    }

    @Test
    public void finishOverHttpReportsTheBackEndsAnswer() throws Exception {
        backend = new PaymentBackend("salt");
        String baseUrl = backend.url().substring(0, backend.url().length() - 1);
        SocketConfig config = new SocketConfig(PAYU_ID, baseUrl, "http://127.0.0.1:9", 5);
        backend.upiTransaction(PAYU_ID, "failure");
        new SocketHandler(null, config, listener, new PayUAnalytics(), "merchantKey", "txn1").finishTask.run();
        await(() -> events.size() == 1);
        backend.upiTransaction(PAYU_ID, "cancelled");
        new TaskRunnable(23, new PollingClient(config, listener, "txn1")).run();
        await(() -> events.size() == 2);

        assertEquals("failure txn1 {\"payuId\":\"" + PAYU_ID + "\",\"status\":\"failure\"}", events.get(0));
        assertEquals("cancelled", events.get(1));
        assertTrue(backend.requests.get(0).startsWith("POST /upi/finish {\"payuId\":\"" + PAYU_ID + "\"}"));
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, events " + events);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
