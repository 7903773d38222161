/*
 * Answers the Dart side's location calls and position stream. A position request first checks for
 * fine or coarse permission, then builds a LocationClient from the Dart options, adds it to the
 * target list of manager, and lets a PositionReply relay positions or errors back. Method calls
 * use kind 0, so a single answer ends the call. The stream uses kind 1 and keeps sending until
 * onCancel stops its client and takes it out of the list.
 */
package com.zalvevio.geolocator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.zalvevio.geolocator.errors.ErrorCodes;
import com.zalvevio.geolocator.location.LocationClient;
import com.zalvevio.geolocator.location.LocationOptions;
import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The geolocator plugin as the engine registers it: method calls on "flutter.baseflow.com/geolocator_android"
 * (isLocationServiceEnabled, getCurrentPosition, getLastKnownPosition: a position map or null) and the position
 * stream on "flutter.baseflow.com/geolocator_updates_android". The host passes activity results to {@link #manager}.
 */
public final class GeolocatorPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
  private final Context context;
  public final com.zalvevio.geolocator.location.f manager = new com.zalvevio.geolocator.location.f();
  public io.flutter.embedding.android.FlutterActivity activity;
  /**
   * The client of the open position stream; null while none is open.
   */
  private LocationClient streamClient;

  public GeolocatorPlugin(Context context, io.flutter.plugin.common.BinaryMessenger messenger) {
    this.context = context;
    // The standard codec lets the position HashMap reach Dart as a map.
    new MethodChannel(messenger, "flutter.baseflow.com/geolocator_android",
        StandardMethodCodec.INSTANCE).setMethodCallHandler(this);
    new EventChannel(messenger, "flutter.baseflow.com/geolocator_updates_android").setStreamHandler(this);
  }

  private boolean hasPermission() {
    // Either permission is enough, so coarse location alone still lets a request go ahead.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  /** A client for the Dart options map, listed in the manager so that it gets the activity results. */
  @SuppressWarnings("unchecked")
  private LocationClient client(Object arguments) {
    Map<String, Object> options = (Map<String, Object>) arguments;
    // A missing or non-Boolean value counts as false. A null options map is still passed on to
    // parseArguments.
    boolean forceLocationManager = options != null && Boolean.TRUE.equals(options.get("forceLocationManager"));
    LocationClient client = com.zalvevio.geolocator.location.f.createLocationClient(context, forceLocationManager, LocationOptions.parseArguments(options));
    ((CopyOnWriteArrayList<LocationClient>) manager.target).add(client);
    return client;
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    switch (call.method) {
      case "isLocationServiceEnabled":
        // Needs no permission. It uses a client built without options, which is not added to the
        // target list of manager.
        com.zalvevio.geolocator.location.f.createLocationClient(context, false, null).isLocationServiceEnabled(new com.google.firebase.platforminfo.c(25, result));
        break;
      case "getCurrentPosition":
      case "getLastKnownPosition":
        // Both position calls answer PERMISSION_DENIED without creating a client when neither
        // permission is held.
        if (!hasPermission()) {
          ErrorCodes denied = ErrorCodes.permissionDenied;
          result.error(denied.toString(), denied.toDescription(), null);
          return;
        }
        LocationClient client = client(call.arguments);
        // One PositionReply serves as both the position callback and the error callback.
        PositionReply callback = new PositionReply(0, result, client);
        if (call.method.equals("getLastKnownPosition")) {
          client.getLastKnownPosition(callback, callback);
        } else {
          client.startPositionUpdates(activity, callback, callback);
        }
        break;
      default:
        // Any other method name is answered as not implemented.
        result.notImplemented();
    }
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    // The stream gets the same permission error on its event sink, and no client is started.
    if (!hasPermission()) {
      ErrorCodes denied = ErrorCodes.permissionDenied;
      events.error(denied.toString(), denied.toDescription(), null);
      return;
    }
    // Kept in streamClient so that onCancel can stop it and take it out of the target list of
    // manager.
    streamClient = client(arguments);
    PositionReply callback = new PositionReply(1, events, streamClient);
    streamClient.startPositionUpdates(activity, callback, callback);
  }

  @Override
  public void onCancel() {
    // The null check lets onCancel run with no stream open, e.g. after a permission error in
    // onListen.
    if (streamClient != null) {
      streamClient.stopPositionUpdates();
      ((CopyOnWriteArrayList<LocationClient>) manager.target).remove(streamClient);
      // Cleared so that a repeated onCancel does nothing.
      streamClient = null;
    }
  }
}
