package com.baseflow.geolocator.location;

import android.content.Context;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Fields do not follow parameter order: listener goes to c, settings to a, context to b.
 */
public final class c extends LocationCallback {
  public final e c;
  public final LocationOptions a;
  public final Context b;

  public c(final e listener, final LocationOptions settings, final Context context) {
    this.c = listener;
    this.a = settings;
    this.b = context;
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    new com.payu.payuanalytics.analytics.network.ListenerAdapter(0, locationResult).notifyListener(this);
  }
}
