/*
 * Acts as Dart against real plugins inside a Robolectric activity. call encodes a MethodCall and
 * sends it through engine.peer, so it reaches the handlers registered on engine, then prints the
 * decoded reply and idles the main looper. Order matters: permission and GPS are set up before the
 * geolocator is asked anything, and each plugin is built before its channel is called, because a
 * channel without a handler gets a null reply, printed as not implemented.
 */
package example;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.view.k;
import androidx.appcompat.widget.s;
import com.zalvevio.geolocator.GeolocatorPlugin;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Plays the Flutter engine and Dart: registers the geolocator and sms_autofill plugins and the restoration and
 * text-input channels on the stand-in messenger, sends Dart's calls and prints the replies.
 * Run: mvn -q test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {
  /**
   * Plugins register on this side, and calls sent through its peer look up these handlers.
   */
  private final k engine = new k();

  private void call(String channel, MethodCodec codec, String method, Object arguments) {
    engine.peer.send(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
      Object answer = reply == null ? "not implemented" : codec.decodeEnvelope(reply);
      System.out.println(channel + " " + method + " -> " + answer);
    });
    // Runs what the handler posted to the main looper, so replies given there print before the
    // next call.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void run() throws InterruptedException {
    Activity activity = Robolectric.buildActivity(io.flutter.embedding.android.FlutterActivity.class).setup().get();
    View view = new View(activity);
    activity.setContentView(view);
    // Fine location is granted and GPS enabled before any plugin exists, so the location calls
    // below see a permitted, enabled provider.
    Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

    new GeolocatorPlugin(activity.getApplication(), engine);
    s restoration = new s(engine, false);
    new io.flutter.plugin.editing.TextInputPlugin(view, new DispatchHandler(engine, 7));

    String geolocator = "flutter.baseflow.com/geolocator_android";
    call(geolocator, io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "isLocationServiceEnabled", null);
    Map<String, Object> options = new HashMap<>();
    options.put("accuracy", 4);
    call(geolocator, io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "getCurrentPosition", options);
    call(geolocator, io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "getLastKnownPosition", null);
    // The first getLastKnownPosition above ran before any fix. Feeding this fix to the shadow
    // manager and idling the looper lets the second one be compared with it.
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(12.97);
    fix.setLongitude(77.59);
    fix.setTime(1700000000000L);
    Shadows.shadowOf(locationManager).simulateLocation(fix);
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    call(geolocator, io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "getLastKnownPosition", null);

    com.jaumard.smsautofill.SmsAutoFillPlugin smsAutofill =
        new com.jaumard.smsautofill.SmsAutoFillPlugin((io.flutter.embedding.android.FlutterActivity) activity, engine);
    call("sms_autofill", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "requestPhoneHint", null);
    // Polls up to 500 times at 10 ms, about five seconds, until pendingHintResult clears, idling
    // the looper each round so a reply posted there can run. The loop ends either way.
    for (int i = 0; i < 500 && smsAutofill.pendingHintResult != null; i++) { // Play services answers from its own thread
      Thread.sleep(10);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "put", "state".getBytes());
    call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "get", null);
    // Printed from the object itself, so it can be set beside the reply to get.
    System.out.println("restoration data: " + new String(restoration.restorationData));
    call("flutter/textinput", io.flutter.plugin.common.JSONMethodCodec.INSTANCE, "TextInput.show", null);
    // This channel uses the JSON codec, so the arguments to setClient go as a JSONArray.
    call("flutter/textinput", io.flutter.plugin.common.JSONMethodCodec.INSTANCE, "TextInput.setClient", new org.json.JSONArray().put(1));
  }
}
