/*
 * The constructor registers this object as the handler of the channel, so it answers every call on
 * it. A call other than requestPhoneHint is refused at once. The hint call keeps its result, asks
 * the sign-in client for the hint intent and, on success, launches it from the activity, whose
 * outcome later reaches listener. If the intent request fails, the kept result is cleared and
 * answered with PHONE_HINT_FAILURE.
 */
package com.jaumard.smsautofill;

import android.util.Log;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * The sms_autofill plugin's phone-hint request ("requestPhoneHint" on "sms_autofill"): it keeps the Result in
 * pendingHintResult and opens the system hint picker with request code 11012; geolocator's location.f (kind 1)
 * answers with the picked number.
 */
public final class SmsAutoFillPlugin implements MethodChannel.MethodCallHandler {
  public final io.flutter.embedding.android.FlutterActivity activity;
  /**
   * Holds one result only: a second hint call made before the picker answers replaces the first.
   */
  public e pendingHintResult;
  /** The host passes activity results here: the picked hint (request 11012) answers the kept Result. */
  public final com.zalvevio.geolocator.location.f listener = new com.zalvevio.geolocator.location.f(this);

  public SmsAutoFillPlugin(io.flutter.embedding.android.FlutterActivity activity, io.flutter.plugin.common.BinaryMessenger messenger) {
    this.activity = activity;
    new MethodChannel(messenger, "sms_autofill", StandardMethodCodec.INSTANCE).setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    if (!"requestPhoneHint".equals(call.method)) {
      result.notImplemented();
      return;
    }
    pendingHintResult = result;
    Identity.getSignInClient(activity)
        .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
        .addOnSuccessListener(pendingIntent -> {
          try {
            // The three zeros are the flags mask, flag values and extra flags, so the picker
            // starts with no flags.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 11012, null, 0, 0, 0);
          } catch (android.content.IntentSender.SendIntentException ex) {
            Log.e("SmsAutoFill", ex.toString());
          }
        })
        .addOnFailureListener(ex -> {
          // Cleared before answering, so a later activity result finds no result to answer a
          // second time.
          pendingHintResult = null;
          result.error("PHONE_HINT_FAILURE", ex.getMessage(), null);
        });
  }
}
