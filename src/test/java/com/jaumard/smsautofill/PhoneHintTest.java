/*
 * Checks that a phone-hint request sent over the sms_autofill channel stays unanswered until the
 * plugin's activity-result listener accepts a result. A result with request code 11011 is refused,
 * while a cancelled result with 11012 is accepted and answers the pending call with null.
 */
package com.jaumard.smsautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.view.k;
import com.zalvevio.geolocator.location.f;
import io.flutter.Dart;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneHintTest {

  @Test
  public void aCancelledHintAnswersThePendingCallWithNull() {
    k engine = new k();
    Dart dart = new Dart(engine);
    io.flutter.embedding.android.FlutterActivity activity = Robolectric.buildActivity(io.flutter.embedding.android.FlutterActivity.class).setup().get();
    SmsAutoFillPlugin plugin = new SmsAutoFillPlugin(activity, engine);
    f listener = plugin.listener;

    // The call is made with null arguments and gets no reply yet, so the answer must come later
    // from the activity result.
    dart.call("sms_autofill", StandardMethodCodec.INSTANCE, "requestPhoneHint", null);
    assertFalse(dart.answered);
    assertFalse(listener.onActivityResult(11011, Activity.RESULT_CANCELED, null));
    assertTrue(listener.onActivityResult(11012, Activity.RESULT_CANCELED, null));
    // The reply envelope decodes to a one-element list holding null, which is how the cancelled
    // hint reaches Dart.
    assertEquals(Collections.singletonList(null), StandardMethodCodec.INSTANCE.decodeEnvelope(dart.reply));
  }
}
