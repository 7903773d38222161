/*
 * Relays a LocationClient's callbacks to Dart. Each Location becomes a HashMap through toHashMap
 * and goes to the target: an EventSink for kind 1, or a single reply for any other kind. In the
 * single-reply case, firstReply makes the first position or error the only answer and stops the
 * client, so later callbacks are dropped.
 */
package com.zalvevio.geolocator;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import com.zalvevio.geolocator.errors.ErrorCallback;
import com.zalvevio.geolocator.errors.ErrorCodes;
import com.zalvevio.geolocator.location.LocationClient;
import java.util.HashMap;

/**
 * The callbacks a location client reports to, chosen by {@link #kind}: 0 = getCurrentPosition (the first position or
 * error answers the Result target, then the client stops), 1 = the position stream (each position goes to the
 * EventSink target).
 */
public final class PositionReply implements com.zalvevio.geolocator.location.PositionChangedCallback, ErrorCallback {
  public final int kind;
  public final Object target;
  public final LocationClient client;
  /**
   * Set by firstReply; once true, later callbacks of a non-stream reply are ignored.
   */
  private boolean replied;

  public PositionReply(int kind, Object target, LocationClient client) {
    this.kind = kind;
    this.target = target;
    this.client = client;
  }

  /** The position map Dart reads; the altitude is the MSL one when the fix asks for it and has it (null stays null). */
  public static HashMap<String, Object> toHashMap(Location location) {
    if (location == null) {
      // A null location maps to null, so Dart gets null rather than an empty map.
      return null;
    }
    HashMap<String, Object> position = new HashMap<>();
    Bundle extras = location.getExtras();
    double altitude = location.getAltitude();
    // MSL altitude is used only when the extras ask for it. A stored mslAltitude extra comes
    // first, then on API 34 and later the platform's own value; otherwise getAltitude stays.
    if (extras != null && extras.getBoolean("geolocator_use_mslAltitude")) {
      if (extras.containsKey("geolocator_mslAltitude")) {
        altitude = extras.getDouble("geolocator_mslAltitude");
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && location.hasMslAltitude()) {
        altitude = location.getMslAltitudeMeters();
      }
    }
    position.put("latitude", location.getLatitude());
    position.put("longitude", location.getLongitude());
    position.put("timestamp", location.getTime());
    position.put("altitude", altitude);
    // Float values are widened so that every number reaches Dart as a double.
    position.put("accuracy", (double) location.getAccuracy());
    position.put("heading", (double) location.getBearing());
    position.put("speed", (double) location.getSpeed());
    position.put("speed_accuracy",
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (double) location.getSpeedAccuracyMetersPerSecond() : 0.0);
    // isMock exists from API 31; older releases use isFromMockProvider.
    position.put("is_mocked", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider());
    return position;
  }

  @Override
  public void onPositionChanged(Location location) {
    // Stream replies skip firstReply, so every position is sent and the client keeps running.
    if (kind == 1) {
      ((io.flutter.plugin.common.EventChannel.EventSink) target).success(toHashMap(location));
      return;
    }
    if (firstReply()) {
      ((com.mr.flutter.plugin.filepicker.e) target).success(toHashMap(location));
    }
  }

  @Override
  public void onError(ErrorCodes errorCode) {
    if (kind == 1) {
      ((io.flutter.plugin.common.EventChannel.EventSink) target).error(errorCode.toString(), errorCode.toDescription(), null);
      return;
    }
    if (firstReply()) {
      ((com.mr.flutter.plugin.filepicker.e) target).error(errorCode.toString(), errorCode.toDescription(), null);
    }
  }

  /** True only the first time: the client stops, and the Result gets this one answer. */
  private boolean firstReply() {
    if (replied) {
      return false;
    }
    // The flag is set before the client is stopped, so a callback raised during
    // stopPositionUpdates already finds it true.
    replied = true;
    // A null client is allowed; the flag alone then limits the replies to one.
    if (client != null) {
      client.stopPositionUpdates();
    }
    return true;
  }
}
