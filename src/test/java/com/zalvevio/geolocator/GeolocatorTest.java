/*
 * Checks the geolocator plugin against Robolectric's location manager and a Dart helper that sends
 * method calls on the geolocator channel. The tests cover reading positions, the service-enabled
 * flag and the error codes Dart sees, the fused client's callbacks, the handling of settings
 * failures, and how the plugin's manager hands activity results to its location clients. Tests
 * that call the channel build GeolocatorPlugin on the engine field, while the fused-client tests
 * build FusedLocationClient directly and set its callbacks themselves. Permissions and enabled
 * providers are set through shadows in each test before the calls that read them.
 */
package com.zalvevio.geolocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.appcompat.view.k;
import com.zalvevio.geolocator.errors.ErrorCallback;
import com.zalvevio.geolocator.errors.ErrorCodes;
import com.zalvevio.geolocator.location.FusedLocationClient;
import com.zalvevio.geolocator.location.LocationClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationResult;
import io.flutter.Dart;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A sandbox of its own: Play services caches the app's metadata once per class loader (Wrappers, zzag), and a
// background availability check of an earlier test's checkout can read it while that test's app is torn down.
@Config(instrumentedPackages = "com.zalvevio.geolocator")
@RunWith(RobolectricTestRunner.class)
public class GeolocatorTest {
  /**
   * Every call in this class goes to this channel name.
   */
  private static final String METHODS = "flutter.baseflow.com/geolocator_android";
  private final Application context = RuntimeEnvironment.getApplication();
  private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  private final k engine = new k();
  private final Dart dart = new Dart(engine);

  /**
   * Every fix has the same longitude and time, so tests tell fixes apart by latitude and can check
   * the 1000 timestamp.
   */
  private static Location fix(double latitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(77.6);
    location.setTime(1000);
    return location;
  }

  @Test
  public void dartGetsTheCurrentPositionFromTheDevice() {
    // Fine permission and an enabled GPS provider are both set up front; the other test shows each
    // missing one turning into an error code.
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    new GeolocatorPlugin(context, engine);
    Map<String, Object> options = new HashMap<>();
    options.put("accuracy", 5);
    options.put("timeInterval", 1000);

    // No reply exists yet because the call is waiting for a fix, so dart.call returns null.
    assertEquals(null, dart.call(METHODS, StandardMethodCodec.INSTANCE, "getCurrentPosition", options));
    shadowOf(locationManager).simulateLocation(fix(12.9));
    // The simulated fix is delivered through the main looper; idle runs it, the pending call is
    // answered, and dart.reply holds the encoded envelope.
    shadowOf(Looper.getMainLooper()).idle();
    Map<?, ?> position = (Map<?, ?>) StandardMethodCodec.INSTANCE.decodeEnvelope(dart.reply).get(0);
    assertEquals(12.9, position.get("latitude"));
    // The fix time of 1000 comes back as a long timestamp.
    assertEquals(1000L, position.get("timestamp"));
    // The fix just delivered is now the last known position.
    assertEquals(12.9, ((Map<?, ?>) dart.call(METHODS, StandardMethodCodec.INSTANCE, "getLastKnownPosition", null).get(0)).get("latitude"));
  }

  @Test
  public void serviceEnabledAndTheErrorsDartGets() {
    new GeolocatorPlugin(context, engine);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    // Either provider is enough: GPS is off, network is on, and the service reads as enabled.
    assertEquals(Collections.singletonList(true), dart.call(METHODS, StandardMethodCodec.INSTANCE, "isLocationServiceEnabled", null));
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertEquals(Collections.singletonList(false), dart.call(METHODS, StandardMethodCodec.INSTANCE, "isLocationServiceEnabled", null));

    // No location permission has been granted yet, so this error comes before the service state
    // matters.
    assertEquals("PERMISSION_DENIED", dart.call(METHODS, StandardMethodCodec.INSTANCE, "getCurrentPosition", null).get(0));
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    // Coarse permission passes the permission check, and both providers are off, so the service
    // error comes next.
    assertEquals("LOCATION_SERVICES_DISABLED", dart.call(METHODS, StandardMethodCodec.INSTANCE, "getCurrentPosition", null).get(0));
    assertEquals(null, dart.call(METHODS, StandardMethodCodec.INSTANCE, "openAppSettings", null));
  }

  @Test
  public void fusedClientDeliversOnlyTheLastFixOrReportsTheMissingCallback() {
    // The options are parsed from null, and the client is built without the plugin.
    FusedLocationClient client = new FusedLocationClient(context, com.zalvevio.geolocator.location.LocationOptions.parseArguments(null));
    List<Object> seen = new ArrayList<>();
    client.errorCallback = seen::add;
    // No position callback is set, so the result is reported once as errorWhileAcquiringPosition.
    client.locationCallback.onLocationResult(LocationResult.create(Arrays.asList(fix(1), fix(2))));
    assertEquals(Collections.singletonList(ErrorCodes.errorWhileAcquiringPosition), seen);

    client.positionChangedCallback = seen::add;
    // Of the two fixes, only the last one, latitude 2, reaches the callback as the second entry of
    // seen.
    client.locationCallback.onLocationResult(LocationResult.create(Arrays.asList(fix(1), fix(2))));
    Location delivered = (Location) seen.get(1);
    assertEquals(2.0, delivered.getLatitude(), 0);
    // The default of true in getBoolean means a missing extra would fail this check; the delivered
    // fix must carry it as false.
    assertFalse(delivered.getExtras().getBoolean("geolocator_use_mslAltitude", true));
  }

  @Test
  public void settingsFailuresOpenTheResolutionOrReportServicesDisabled() {
    FusedLocationClient client = new FusedLocationClient(context, com.zalvevio.geolocator.location.LocationOptions.parseArguments(null));
    Activity activity = Robolectric.buildActivity(io.flutter.embedding.android.FlutterActivity.class).setup().get();
    List<Object> errors = new ArrayList<>();
    ErrorCallback errorCallback = errors::add;
    // The resolution wraps an empty intent; FLAG_IMMUTABLE gives the PendingIntent the mutability
    // flag that recent Android versions require.
    PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

    new com.zalvevio.geolocator.location.b(client, activity, errorCallback, 0)
        .onFailure(new ResolvableApiException(new Status(6, "", resolution)));
    // The intent-sender request recorded on the activity carries the client's activityRequestCode.
    assertEquals(client.activityRequestCode, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    new com.zalvevio.geolocator.location.b(client, null, errorCallback, 0)
        .onFailure(new ResolvableApiException(new Status(6, "", resolution)));
    new com.zalvevio.geolocator.location.b(client, activity, errorCallback, 0).onFailure(new ApiException(new Status(13)));
    // errors holds locationServicesDisabled twice, once for the call without an activity and once
    // for the plain ApiException.
    assertEquals(Arrays.asList(ErrorCodes.locationServicesDisabled, ErrorCodes.locationServicesDisabled), errors);
  }

  @Test
  public void activityResultsAreOfferedToTheClientsInOrderUntilOneTakesIt() {
    GeolocatorPlugin plugin = new GeolocatorPlugin(context, engine);
    List<String> asked = new ArrayList<>();
    // The manager's target is its client list, so the order in which clients are added here is the
    // order in which they are asked.
    CopyOnWriteArrayList<LocationClient> clients = (CopyOnWriteArrayList<LocationClient>) plugin.manager.target;
    clients.add(client("first", false, asked));
    clients.add(client("second", true, asked));
    // The first client returns false, so the second is asked; the second takes the result, the
    // call returns true, and asking stops there.
    assertTrue(plugin.manager.onActivityResult(5, Activity.RESULT_OK, null));
    assertEquals(Arrays.asList("first", "second"), asked);
  }

  /**
   * The client only records its name when asked for an activity result and answers with takes; its
   * other methods do nothing.
   */
  private static LocationClient client(String name, boolean takes, List<String> asked) {
    return new LocationClient() {
      @Override
      public void isLocationServiceEnabled(com.google.firebase.platforminfo.c callback) {}

      @Override
      public void startPositionUpdates(io.flutter.embedding.android.FlutterActivity activity, com.zalvevio.geolocator.location.PositionChangedCallback positionChangedCallback, ErrorCallback errorCallback) {}

      @Override
      public void stopPositionUpdates() {}

      @Override
      public void getLastKnownPosition(PositionReply positionChangedCallback, PositionReply errorCallback) {}

      @Override
      public boolean onActivityResult(int requestCode, int resultCode) {
        asked.add(name);
        return takes;
      }
    };
  }
}
