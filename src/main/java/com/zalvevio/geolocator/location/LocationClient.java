/*
 * Sets the common contract for FusedLocationClient and LocationManagerClient, so callers can
 * start, stop and query positions without knowing which back end serves them. The static
 * checkLocationService is the enabled check that both clients share.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;
import android.location.LocationManager;
import com.zalvevio.geolocator.errors.ErrorCallback;

public interface LocationClient {
  /**
   * Returns true if location is enabled on the current device.
   *
   * @param context Android context
   * @return true when the GPS or the network provider is enabled.
   */
  public static boolean checkLocationService(Context context) {
    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean isGpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean isNetworkLocationEnabled =
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    // Either provider is enough to count location as enabled. Other providers are not checked.
    return isGpsLocationEnabled || isNetworkLocationEnabled;
  }

  /**
   * Implementations pass the result of checkLocationService to the listener's
   * onLocationServiceResult.
   */
  void isLocationServiceEnabled(com.google.firebase.platforminfo.c callback);


  /**
   * Stores the callbacks and begins delivering fixes; disabled location services are reported
   * through errorCallback.
   */
  void startPositionUpdates(
      io.flutter.embedding.android.FlutterActivity activity, PositionChangedCallback positionChangedCallback, ErrorCallback errorCallback);

  /**
   * Undoes startPositionUpdates: stops NMEA collection and removes the provider registration.
   */
  void stopPositionUpdates();

  /**
   * Both replies share one type: the first gets onPositionChanged with the fix, which may be null,
   * and the second gets onError on failure.
   */
  void getLastKnownPosition(com.zalvevio.geolocator.PositionReply positionChangedCallback, com.zalvevio.geolocator.PositionReply errorCallback);

  /**
   * Returns true when this client consumed the result, which stops f from offering it to later
   * clients.
   */
  boolean onActivityResult(int requestCode, int resultCode);
}
