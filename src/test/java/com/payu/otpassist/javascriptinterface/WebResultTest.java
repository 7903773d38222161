package com.payu.otpassist.javascriptinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.gpay.intent.ActivityFinishTimer;
import com.payu.otpassist.listeners.PayUHashGenerationListener;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.otpassist.models.PayUAcsRequest;
import com.payu.phonepe.javascript.PhonePeWebBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web pages' results handed on through TaskRunnable: OTP assist (case 0) and PhonePe's timeout (case 22). */
@RunWith(RobolectricTestRunner.class)
public class WebResultTest {
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        CheckoutConfigHolder.callback = null;
    }

    @Test
    public void otpAssistResultReachesTheCallbackThenTheScreenCloses() {
        CheckoutConfigHolder.callback = new PayUOtpAssistCallback() {
            @Override
            public void generateHash(HashMap<String, String> map, PayUHashGenerationListener listener) {
            }

            @Override
            public void onPaymentInitiate(String response) {
            }

            @Override
            public void onPaymentSuccess(String paymentId, String response) {
                results.add("success " + paymentId + " " + response);
            }

            @Override
            public void onPaymentFailure(String paymentId, String response) {
                results.add("failure " + paymentId + " " + response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public boolean shouldHandleFallback(PayUAcsRequest request) {
                return false;
            }
        };
        PayUOtpAssistWebInterface page = new PayUOtpAssistWebInterface();
        page.activity = Robolectric.buildActivity(Activity.class).setup().get();
        page.paymentId = "pay1";
        page.success = true;
        page.payuResponse = "{\"status\":\"success\"}";
        new WebInterfaceRunnable(page, 0).run();
        page.activity = Robolectric.buildActivity(Activity.class).setup().get();
        page.success = false;
        new WebInterfaceRunnable(page, 0).run();

        assertEquals("[success pay1 {\"status\":\"success\"}, failure pay1 {\"status\":\"success\"}]", results.toString());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void phonePePageThatNeverAnswersIsClosedWhenItsTimeIsUp() {
        PhonePeWebBridge bridge = new PhonePeWebBridge();
        bridge.activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityFinishTimer(bridge, 5000L, 2).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(bridge.activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(bridge.activity.isFinishing());
    }
}
