/*
 * Collects raw NMEA sentences from LocationManager while positions are requested with
 * useMSLAltitude, keeping only the newest GGA sentence. Both location clients call start and stop
 * around their update requests. LocationManagerClient calls enrichExtrasWithNmea once per fix to
 * copy the altitude field into the fix's extras.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Keeps the last NMEA GGA sentence while positions are requested with useMSLAltitude, and adds its MSL altitude to a fix. */
public final class NmeaClient {
  private final LocationManager locationManager;
  private final LocationOptions options;
  /**
   * Null until the first GGA sentence arrives; stop leaves it as it is.
   */
  private String lastGga;
  private OnNmeaMessageListener listener;

  NmeaClient(Context context, LocationOptions options) {
    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    this.options = options;
  }

  void start() {
    // OnNmeaMessageListener exists from API 24 on, and the listener == null check makes repeated
    // start calls register only once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && options != null && options.useMSLAltitude && listener == null) {
      listener = (message, timestamp) -> {
        if (message.startsWith("$GPGGA") || message.startsWith("$GNGGA")) {
          lastGga = message;
        }
      };
      try {
        // Messages arrive on the main looper, the same thread that delivers
        // LocationManagerClient's fixes, so lastGga is read and written on one thread.
        locationManager.addNmeaListener(listener, new Handler(Looper.getMainLooper()));
      } catch (SecurityException e) {
        // Clearing listener after the SecurityException skips collection and lets a later start
        // try again.
        listener = null;
      }
    }
  }

  void stop() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && listener != null) {
      locationManager.removeNmeaListener(listener);
      // Clearing listener lets a later start register again.
      listener = null;
    }
  }

  /** Field 9 of the GGA sentence is the altitude above mean sea level. */
  public void enrichExtrasWithNmea(Location location) {
    if (lastGga == null || location.getExtras() == null) {
      return;
    }
    // For example, in "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,..." field 9 is
    // 545.4.
    String[] fields = lastGga.split(",");
    if (fields.length > 9 && !fields[9].isEmpty()) {
      // A field that is not numeric makes Double.parseDouble throw NumberFormatException.
      location.getExtras().putDouble("geolocator_mslAltitude", Double.parseDouble(fields[9]));
    }
  }
}
