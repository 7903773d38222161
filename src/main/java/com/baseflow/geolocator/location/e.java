package com.baseflow.geolocator.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.baseflow.geolocator.errors.ErrorCallback;
import com.baseflow.geolocator.errors.ErrorCodes;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import java.util.Random;

/**
 * Location client on Play services' fused provider: b checks the location settings first (failures go to
 * {@link b#onFailure}), then h requests updates that reach {@link c} through ListenerAdapter.c.
 */
public final class e implements j {
  public final Context a;
  public final c b_2;
  public final FusedLocationProviderClient c;
  public final NmeaClient d_2;
  public final int e_2;
  public final LocationOptions f;
  public ErrorCallback g_2;
  public r h;

  public e(Context context, LocationOptions options) {
    this.a = context;
    this.f = options;
    this.c = LocationServices.getFusedLocationProviderClient(context);
    this.d_2 = new NmeaClient(context, options);
    this.e_2 = new Random().nextInt(1 << 16);
    this.b_2 = new c(this, options, context);
  }

  private static LocationRequest request(LocationOptions options) {
    if (options == null) {
      return new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 5000).build();
    }
    int priority;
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
    return new LocationRequest.Builder(priority, options.timeInterval).setMinUpdateDistanceMeters(options.distanceFilter).build();
  }

  @SuppressLint("MissingPermission")
  public void h(LocationOptions options) {
    d_2.start();
    c.requestLocationUpdates(request(options), b_2, Looper.getMainLooper());
  }

  @Override
  public void e(com.google.firebase.platforminfo.c listener) {
    listener.a(j.d(a));
  }

  @Override
  public void b(io.flutter.embedding.android.FlutterActivity activity, r positionChangedCallback, ErrorCallback errorCallback) {
    this.h = positionChangedCallback;
    this.g_2 = errorCallback;
    LocationSettingsRequest settings = new LocationSettingsRequest.Builder().addLocationRequest(request(f)).build();
    LocationServices.getSettingsClient(a).checkLocationSettings(settings)
        .addOnSuccessListener(response -> h(f))
        .addOnFailureListener(new b(this, activity, errorCallback, 0));
  }

  @Override
  public void c() {
    d_2.stop();
    c.removeLocationUpdates(b_2);
  }

  @SuppressLint("MissingPermission")
  @Override
  public void f(com.baseflow.geolocator.f positionChangedCallback, com.baseflow.geolocator.f errorCallback) {
    c.getLastLocation()
        .addOnSuccessListener(positionChangedCallback::a)
        .addOnFailureListener(ex -> errorCallback.onError(ErrorCodes.errorWhileAcquiringPosition));
  }

  /** The outcome of the settings dialog: OK requests the updates, anything else reports locationServicesDisabled. */
  @Override
  public boolean a(int requestCode, int resultCode) {
    if (requestCode != e_2) {
      return false;
    }
    if (resultCode == Activity.RESULT_OK) {
      if (f == null || h == null || g_2 == null) {
        return false;
      }
      h(f);
      return true;
    }
    if (g_2 != null) {
      g_2.onError(ErrorCodes.locationServicesDisabled);
    }
    return false;
  }
}
