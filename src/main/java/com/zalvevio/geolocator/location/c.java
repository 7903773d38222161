package com.zalvevio.geolocator.location;

import android.content.Context;

/**
 * Fields do not follow parameter order: listener goes to c, settings to a, context to b.
 */
public final class c {
  public final e c;
  public final m a;
  public final Context b;

  public c(final e listener, final m settings, final Context context) {
    this.c = listener;
    this.a = settings;
    this.b = context;
  }
}
