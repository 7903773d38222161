package com.baseflow.geolocator.location;

import android.content.Context;
import android.location.LocationManager;
import com.baseflow.geolocator.errors.ErrorCallback;

public interface j {
  /**
   * Returns true if location is enabled on the current device.
   *
   * @param context Android context
   * @return true when the GPS or the network provider is enabled.
   */
  public static boolean d(Context context) {
    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean isGpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean isNetworkLocationEnabled =
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    // Either provider is enough to count location as enabled. Other providers are not checked.
    boolean check = isGpsLocationEnabled||isNetworkLocationEnabled;
    return check;
  }

  void e(com.google.firebase.platforminfo.c callback);


  void b(
      io.flutter.embedding.android.FlutterActivity activity, r request, ErrorCallback errorCallback);

  void c();

  void f(com.baseflow.geolocator.f oldPosition, com.baseflow.geolocator.f newPosition);

  /**
   * Returns true when this client consumed the result, which stops f from offering it to later
   * clients.
   */
  boolean a(int requestCode, int resultCode);
}
