/*
 * Opens the payment result activity under Robolectric and stands in for the page's script by
 * calling the handler registered on its WebView as the PayU JavaScript interface. Shared state in
 * PayUGPayState points the post and paytxn URLs at a local PaymentBackend and installs a callback
 * that records each outcome as text, so assertions compare the whole sequence at once. Every test
 * also expects the activity to finish once an outcome is delivered.
 */
package com.payu.gpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.intent.GPayResponseHandler;
import com.payu.gpay.utils.PayUGPayState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paymentbackend.PaymentBackend;

/** The Google Pay result page: what its script reports reaches the merchant's callback. */
@RunWith(RobolectricTestRunner.class)
public class GPayResponseActivityTest {
    /**
     * Outcomes in delivery order, each formatted as kind, payment id and response, so one string
     * comparison checks all three.
     */
    private final List<String> results = new ArrayList<>();
    private PaymentBackend backend;

    @Before
    public void setUp() throws Exception {
        // Created first because the URLs below are built from backend.url(); it is stopped in
        // tearDown.
        backend = new PaymentBackend("salt");
        PayUGPayState.SINGLETON.setPostUrl(backend.url() + "gpay");
        PayUGPayState.SINGLETON.setPaytxnUrl(backend.url() + "paytxn");
        // Installed on the shared state before any activity is opened, so every outcome reported
        // during a test lands in results.
        PayUGPayState.SINGLETON.setPayUGPayCallback(new PayUGPayCallback() {
            @Override
            public void onPaymentSuccess(String paymentId, String payuResponse) {
                results.add("success " + paymentId + " " + payuResponse);
            }

            @Override
            public void onPaymentFailure(String paymentId, String payuResponse) {
                results.add("failure " + paymentId + " " + payuResponse);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private GPayResponseActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPayResponseActivity.class)
                .putExtra("postData", "txnid=t1&amount=10");
        return Robolectric.buildActivity(GPayResponseActivity.class, intent).setup().get();
    }

    private static GPayResponseHandler page(GPayResponseActivity activity) {
        // Expects the WebView to be the first child of the content view; its shadow then returns
        // the object registered under the name PayU.
        WebView view = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (GPayResponseHandler) shadowOf(view).getJavascriptInterface("PayU");
    }

    @Test
    public void successReportedByThePageReachesTheCallbackAndCloses() {
        GPayResponseActivity activity = open();
        // The page reports the response first and the reference second; the expected result pairs
        // both in a single success call.
        page(activity).onPayuSuccess("{\"status\":\"success\"}");
        page(activity).onSuccess("ref1");

        assertEquals("[success ref1 {\"status\":\"success\"}]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureCancelAndAnUnconfirmedResultAreFailures() {
        GPayResponseActivity failed = open();
        page(failed).onPayuFailure("{\"status\":\"failure\"}");
        page(failed).onFailure("ref2");
        GPayResponseActivity cancelled = open();
        // A cancel is expected as a failure whose id is the cancel argument and whose response is
        // null.
        page(cancelled).onCancel("user");
        GPayResponseActivity nothingStored = open();
        // onSuccess with no earlier onPayuSuccess in this activity is expected as a failure with a
        // null response.
        page(nothingStored).onSuccess("ref3");

        assertEquals("[failure ref2 {\"status\":\"failure\"}, failure user null, failure ref3 null]", results.toString());
        assertTrue(failed.isFinishing() && cancelled.isFinishing() && nothingStored.isFinishing());
    }

    @Test
    public void unconfirmedResultIsReportedAfterOneHundredSeconds() {
        GPayResponseActivity activity = open();
        page(activity).onPayuSuccess("{\"status\":\"success\"}");
        // Idling 99 seconds shows nothing is reported early; one more second crosses the
        // 100-second mark, after which the stored response is reported as a success with a null
        // id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[success null {\"status\":\"success\"}]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressTellsTheBackEndWithThePagesCookie() throws Exception {
        GPayResponseActivity activity = open();
        // The cookie is set on the paytxn URL before back is pressed, and the backend is expected
        // to receive it in the request.
        CookieManager.getInstance().setCookie(backend.url() + "paytxn", "gpayid=ref1");
        activity.onBackPressed();
        // Polls for up to ten seconds because the request may reach the backend only after
        // onBackPressed returns.
        long end = System.currentTimeMillis() + 10000;
        while (backend.requests.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        // The request list is the failure message, so a failed run shows what arrived; the first
        // request must be a POST to paytxn ending with the cookie header.
        assertTrue(backend.requests.toString(), backend.requests.get(0).startsWith("POST /paytxn"));
        assertTrue(backend.requests.get(0).endsWith("Cookie: gpayid=ref1"));
        assertTrue(activity.isFinishing());
    }
}
