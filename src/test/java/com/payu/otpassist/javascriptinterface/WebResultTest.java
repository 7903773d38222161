/*
 * Checks that ActivityFinishTimer, given the bridge and 5000 ms, finishes the bridge's activity
 * when that time is up and not before, with Robolectric's clock moved by hand.
 */
package com.payu.otpassist.javascriptinterface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.payu.gpay.intent.ActivityFinishTimer;
import com.payu.phonepe.javascript.PhonePeWebBridge;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web pages' results handed on through TaskRunnable: PhonePe's timeout (case 22). OTP assist's: OtpAssistActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class WebResultTest {
    @Test
    public void phonePePageThatNeverAnswersIsClosedWhenItsTimeIsUp() {
        PhonePeWebBridge bridge = new PhonePeWebBridge();
        bridge.activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityFinishTimer(bridge, 5000L, 2).start();
        // At 4000 ms, a second short of the limit, the activity is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(bridge.activity.isFinishing());
        // The last 1000 ms reach 5000 ms, and the timer finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(bridge.activity.isFinishing());
    }
}
