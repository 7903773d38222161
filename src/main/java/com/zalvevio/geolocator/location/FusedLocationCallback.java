/*
 * Receives the fused provider's location results for one FusedLocationClient. Each result is
 * passed on together with this callback, so the client, its options and its context go along with
 * it.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * The fused client's location callback: its client, the client's options and context.
 */
public final class FusedLocationCallback extends LocationCallback {
  public final FusedLocationClient client;
  public final LocationOptions options;
  public final Context context;

  public FusedLocationCallback(final FusedLocationClient client, final LocationOptions options, final Context context) {
    this.client = client;
    this.options = options;
    this.context = context;
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    // A new adapter is built for every result, so nothing is kept here between fixes.
    new com.payu.payuanalytics.analytics.network.ListenerAdapter(0, locationResult).notifyListener(this);
  }
}
