/*
 * Serves positions through Play services' fused provider. The settings check and the update
 * request use one LocationRequest built from locationOptions, so the check covers exactly what is
 * later requested. The callbacks are stored before the check, so that onActivityResult, which runs
 * after the settings dialog, can still request updates or report an error. The random request code
 * tells that result apart from others. Each client creates one FusedLocationCallback and reuses
 * it, which lets stopPositionUpdates remove the same registration it added.
 */
package com.zalvevio.geolocator.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.zalvevio.geolocator.errors.ErrorCallback;
import com.zalvevio.geolocator.errors.ErrorCodes;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import java.util.Random;

/**
 * Location client on Play services' fused provider: startPositionUpdates checks the location settings first (failures
 * go to {@link b#onFailure}), then requestPositionUpdates requests updates that reach {@link FusedLocationCallback}
 * through ListenerAdapter.notifyListener.
 */
public final class FusedLocationClient implements LocationClient {
  public final Context context;
  public final FusedLocationCallback locationCallback;
  public final FusedLocationProviderClient fusedLocationClient;
  public final NmeaClient nmeaClient;
  /**
   * A random value from 0 to 65535, fixed for the life of the client; onActivityResult ignores any
   * other request code.
   */
  public final int activityRequestCode;
  public final LocationOptions locationOptions;
  /**
   * Null until startPositionUpdates runs; onActivityResult will not request updates while this or
   * positionChangedCallback is null.
   */
  public ErrorCallback errorCallback;
  public PositionChangedCallback positionChangedCallback;

  public FusedLocationClient(Context context, LocationOptions options) {
    this.context = context;
    this.locationOptions = options;
    this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    this.nmeaClient = new NmeaClient(context, options);
    this.activityRequestCode = new Random().nextInt(1 << 16);
    this.locationCallback = new FusedLocationCallback(this, options, context);
  }

  private static LocationRequest request(LocationOptions options) {
    // Null options give balanced power every 5000 ms with no distance filter, unlike
    // LocationOptions.parseArguments(null), whose accuracy is best.
    if (options == null) {
      return new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 5000).build();
    }
    int priority;
    // The case numbers come from a table indexed by the accuracy's ordinal: 1 gives passive, 2 low
    // power, 3 to 5 high accuracy, and anything else balanced.
    switch (k.$SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[options.accuracy.ordinal()]) {
      case 1:
        priority = Priority.PRIORITY_PASSIVE;
        break;
      case 2:
        priority = Priority.PRIORITY_LOW_POWER;
        break;
      case 3:
      case 4:
      case 5:
        priority = Priority.PRIORITY_HIGH_ACCURACY;
        break;
      default:
        priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    }
    // timeInterval is the update interval in ms; distanceFilter is a long and is widened to the
    // float meters that setMinUpdateDistanceMeters takes.
    return new LocationRequest.Builder(priority, options.timeInterval).setMinUpdateDistanceMeters(options.distanceFilter).build();
  }

  /**
   * Location permission must already be granted before this runs, because lint's permission check
   * is suppressed here.
   */
  @SuppressLint("MissingPermission")
  public void requestPositionUpdates(LocationOptions options) {
    nmeaClient.start();
    // Results arrive on the main looper and go to the single locationCallback that
    // stopPositionUpdates later removes.
    fusedLocationClient.requestLocationUpdates(request(options), locationCallback, Looper.getMainLooper());
  }

  @Override
  public void isLocationServiceEnabled(com.google.firebase.platforminfo.c listener) {
    // Answered synchronously from the platform's GPS and network providers, not from Play
    // services.
    listener.onLocationServiceResult(LocationClient.checkLocationService(context));
  }

  @Override
  public void startPositionUpdates(io.flutter.embedding.android.FlutterActivity activity, PositionChangedCallback positionChangedCallback, ErrorCallback errorCallback) {
    this.positionChangedCallback = positionChangedCallback;
    this.errorCallback = errorCallback;
    // Built from the stored locationOptions rather than from a parameter, so the check matches the
    // request made on success.
    LocationSettingsRequest settings = new LocationSettingsRequest.Builder().addLocationRequest(request(locationOptions)).build();
    // The failure listener gets this client, the activity and errorCallback, so it can later be
    // matched through onActivityResult.
    LocationServices.getSettingsClient(context).checkLocationSettings(settings)
        .addOnSuccessListener(response -> requestPositionUpdates(locationOptions))
        .addOnFailureListener(new b(this, activity, errorCallback, 0));
  }

  @Override
  public void stopPositionUpdates() {
    nmeaClient.stop();
    // Removal only works because the same instance registered in requestPositionUpdates is passed
    // here; the stored callbacks are kept.
    fusedLocationClient.removeLocationUpdates(locationCallback);
  }

  @SuppressLint("MissingPermission")
  @Override
  public void getLastKnownPosition(com.zalvevio.geolocator.PositionReply positionChangedCallback, com.zalvevio.geolocator.PositionReply errorCallback) {
    // getLastLocation can succeed with a null Location, which is passed on unchanged. On failure
    // the exception is dropped and only errorWhileAcquiringPosition is reported.
    fusedLocationClient.getLastLocation()
        .addOnSuccessListener(positionChangedCallback::onPositionChanged)
        .addOnFailureListener(ex -> errorCallback.onError(ErrorCodes.errorWhileAcquiringPosition));
  }

  /** The outcome of the settings dialog: OK requests the updates, anything else reports locationServicesDisabled. */
  @Override
  public boolean onActivityResult(int requestCode, int resultCode) {
    // Returning false leaves results with other codes to other clients.
    if (requestCode != activityRequestCode) {
      return false;
    }
    if (resultCode == Activity.RESULT_OK) {
      // If startPositionUpdates never ran, an OK result is not consumed and nothing is requested.
      if (locationOptions == null || positionChangedCallback == null || errorCallback == null) {
        return false;
      }
      requestPositionUpdates(locationOptions);
      return true;
    }
    // errorCallback can be null here if the codes match before any start; the result is reported
    // as not consumed either way.
    if (errorCallback != null) {
      errorCallback.onError(ErrorCodes.locationServicesDisabled);
    }
    return false;
  }
}
