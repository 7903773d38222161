package com.jaumard.smsautofill;

import android.util.Log;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodCall;

/**
 * The sms_autofill plugin's phone-hint request ("requestPhoneHint" on "sms_autofill"): it keeps the Result in b_2
 * and opens the system hint picker with request code 11012; geolocator's f (mode 1) answers with the picked number.
 */
public final class b implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
  public final io.flutter.embedding.android.FlutterActivity a_2;
  public e b_2;
  /** The host passes activity results here: the picked hint (request 11012) answers the kept Result. */
  public final com.baseflow.geolocator.location.f listener = new com.baseflow.geolocator.location.f(this);

  public b(io.flutter.embedding.android.FlutterActivity activity, io.flutter.plugin.common.BinaryMessenger messenger) {
    this.a_2 = activity;
    new io.flutter.plugin.common.MethodChannel(messenger, "sms_autofill", io.flutter.plugin.common.StandardMethodCodec.INSTANCE).setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    if (!"requestPhoneHint".equals(call.method)) {
      result.notImplemented();
      return;
    }
    b_2 = result;
    Identity.getSignInClient(a_2)
        .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
        .addOnSuccessListener(pendingIntent -> {
          try {
            a_2.startIntentSenderForResult(pendingIntent.getIntentSender(), 11012, null, 0, 0, 0);
          } catch (android.content.IntentSender.SendIntentException ex) {
            Log.e("SmsAutoFill", ex.toString());
          }
        })
        .addOnFailureListener(ex -> {
          b_2 = null;
          result.error("PHONE_HINT_FAILURE", ex.getMessage(), null);
        });
  }
}
