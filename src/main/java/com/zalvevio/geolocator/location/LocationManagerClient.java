/*
 * Serves positions through LocationManager directly, without Play services. startPositionUpdates
 * checks that GPS or network location is on, picks one provider, starts NMEA collection and
 * registers this object as the listener. onLocationChanged then marks each fix with the MSL
 * setting, lets NmeaClient add the altitude and hands the fix to the stored callback.
 * stopPositionUpdates undoes both registrations.
 */
package com.zalvevio.geolocator.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.zalvevio.geolocator.errors.ErrorCallback;
import com.zalvevio.geolocator.errors.ErrorCodes;

/** Location client on the platform's LocationManager: GPS, or the network provider for low accuracies or when GPS is off. */
public final class LocationManagerClient implements LocationClient, LocationListener {
  private final Context context;
  private final LocationManager locationManager;
  private final LocationOptions options;
  private final NmeaClient nmeaClient;
  /**
   * Null until startPositionUpdates passes its check; onLocationChanged drops fixes while it is
   * null.
   */
  private PositionChangedCallback positionChangedCallback;

  public LocationManagerClient(Context context, LocationOptions options) {
    this.context = context;
    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    this.options = options;
    this.nmeaClient = new NmeaClient(context, options);
  }

  @Override
  public void isLocationServiceEnabled(com.google.firebase.platforminfo.c listener) {
    listener.onLocationServiceResult(LocationClient.checkLocationService(context));
  }

  @SuppressLint("MissingPermission")
  @Override
  public void startPositionUpdates(io.flutter.embedding.android.FlutterActivity activity, PositionChangedCallback positionChangedCallback, ErrorCallback errorCallback) {
    // This returns before the callback is stored, so no fix can be delivered after this error.
    if (!LocationClient.checkLocationService(context)) {
      errorCallback.onError(ErrorCodes.locationServicesDisabled);
      return;
    }
    this.positionChangedCallback = positionChangedCallback;
    // Null options fall back to parseArguments(null), which gives updates every 5000 ms with no
    // distance filter.
    LocationOptions settings = options != null ? options : LocationOptions.parseArguments(null);
    // coarse is true when d's table holds a nonzero entry for this accuracy's ordinal; such
    // accuracies prefer the network provider.
    boolean coarse = d.$SwitchMap$com$baseflow$geolocator$location$LocationAccuracy[settings.accuracy.ordinal()] != 0;
    // Network is chosen when coarse is true or GPS is off, but only if network is enabled. For
    // example, GPS off and network on gives network, while coarse with GPS on and network off
    // gives GPS.
    String provider = (coarse || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ? LocationManager.NETWORK_PROVIDER
        : LocationManager.GPS_PROVIDER;
    nmeaClient.start();
    // The time is a minimum in ms and the distance a minimum in meters, with the long widened to
    // float; fixes arrive on the main looper.
    locationManager.requestLocationUpdates(provider, settings.timeInterval, settings.distanceFilter, this, Looper.getMainLooper());
  }

  @Override
  public void stopPositionUpdates() {
    nmeaClient.stop();
    locationManager.removeUpdates(this);
  }

  @SuppressLint("MissingPermission")
  @Override
  public void getLastKnownPosition(com.zalvevio.geolocator.PositionReply positionChangedCallback, com.zalvevio.geolocator.PositionReply errorCallback) {
    Location best = null;
    // getProviders(true) lists only enabled providers. The fix with the latest getTime wins, and
    // best stays null when no provider has a fix.
    for (String provider : locationManager.getProviders(true)) {
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null && (best == null || location.getTime() > best.getTime())) {
        best = location;
      }
    }
    // A null result is passed on as is.
    positionChangedCallback.onPositionChanged(best);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode) {
    // Nothing here starts an activity for a result, so every result is left to other clients.
    return false;
  }

  @Override
  public void onLocationChanged(Location location) {
    if (positionChangedCallback == null) {
      return;
    }
    // A fresh Bundle is used when the fix has none, so both the flag below and NmeaClient's extras
    // check have a bundle to work with.
    android.os.Bundle extras = location.getExtras() == null ? new android.os.Bundle() : location.getExtras();
    extras.putBoolean("geolocator_use_mslAltitude", options != null && options.useMSLAltitude);
    location.setExtras(extras);
    // This runs after setExtras, so enrichExtrasWithNmea finds non-null extras and can add the
    // altitude.
    nmeaClient.enrichExtrasWithNmea(location);
    positionChangedCallback.onPositionChanged(location);
  }
}
