/*
 * Drives a saved-UPI-ID payment to the UPI waiting screen against a local PaymentBackend, then
 * checks how it ends when the socket URL cannot be connected or cannot be parsed. Both tests share
 * payWithTheSavedUpiId, which points PayUbizApiLayer at the back end and the socket URL before
 * opening the checkout. Each test then jumps the main looper past the UPI time limit, so the back
 * end's answer at the end of the wait decides the result. The back end is created per test and
 * stopped after it.
 */
package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.ui.view.activities.CheckoutActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import paymentbackend.PaymentBackend;

/**
 * UPI verification rules that the collect tests of WalletFragmentTest don't take: a socket server that can't be
 * reached, and the polling fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketVerificationTest {
    private PaymentBackend backend;
    private final List<String> results = new ArrayList<>();

    @After
    public void stop() {
        // Each test builds its own back end, so it is stopped after every test.
        backend.stop();
    }

    /** Each failed connect reaches the UPI screen's analytics; the time limit still ends the payment over HTTP. */
    @Test
    public void socketErrorsAreLoggedUntilTheTimeLimit() throws Exception {
        payWithTheSavedUpiId("http://127.0.0.1:9", "success");
        // The wait lasts until the first failed connect appears as an analytics log whose value
        // starts with error_1_, so the time-limit jump below only happens after the socket has
        // been tried.
        RecordingListener.await(() -> ShadowLog.getLogsForTag("PayUAnalytics").stream()
                .anyMatch(log -> log.msg.contains("\"value\":\"error_1_")), backend);
        // idleFor moves the looper clock by the whole time limit at once, firing the delayed
        // end-of-wait work without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PayUbizApiLayer.getUpiTimeLimitSeconds()));
        RecordingListener.await(() -> !results.isEmpty(), backend);
        // The back end's transaction was set to success, so the answer after the time limit
        // arrives through onPaymentSuccess with that JSON.
        assertEquals(List.of("success {\"payuId\":\"pay1\",\"status\":\"success\"}"), results);
    }

    /** No socket (the URL is no URI): PollingClient's FINISH ends it at the time limit; "cancelled" fails it. */
    @Test
    public void withoutASocketPollingFinishesThePayment() throws Exception {
        // The ^ makes the string fail java.net.URI parsing, so no socket is opened at all;
        // cancelled is the status the back end gives back.
        payWithTheSavedUpiId("http://127.0.0.1:9/^", "cancelled");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PayUbizApiLayer.getUpiTimeLimitSeconds()));
        RecordingListener.await(() -> !results.isEmpty(), backend);
        assertEquals(List.of("failure cancelled"), results);
        // The result has to come through the finish request for pay1, since no socket existed.
        assertTrue(backend.requests.contains("POST /upi/finish {\"payuId\":\"pay1\"}"));
    }

    /** The checkout's saved UPI ID (second quick option) pays: a collect that the payer answers with status. */
    private void payWithTheSavedUpiId(String socketUrl, String status) throws Exception {
        // The base URL and socket URL are static on PayUbizApiLayer, so they are set before
        // openCheckout for the new checkout to use them.
        backend = new PaymentBackend("salt");
        PayUbizApiLayer.setBaseUrl(backend.url());
        PayUbizApiLayer.setUpiSocketUrl(socketUrl);
        CheckoutActivity activity = RecordingListener.openCheckout("txn1", "1000", results);
        // Quick options load asynchronously; a row can only be clicked once the LiveData holds a
        // value.
        RecordingListener.await(() -> activity.checkoutViewModel.getQuickOptionsData().getValue() != null, backend);
        RecyclerView quick = RecordingListener.laidOut(activity.findViewById(R.id.rv_quick_options));
        // Index 1 is the second row of the laid-out quick-options list.
        quick.getChildAt(1).performClick();
        RecordingListener.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("PaymentResponseUpiSdkFragment") != null, backend);
        // The status is set only after the waiting screen is up, so the payment is still open when
        // the back end's answer changes.
        backend.transaction("pay1", status);
    }
}
