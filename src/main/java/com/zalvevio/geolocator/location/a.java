/*
 * Holds eight values in public final fields that are fixed once by the constructor; there are no
 * methods, so callers read the fields directly.
 */
package com.zalvevio.geolocator.location;

public final class a {
  public final String b;
  public final String c;
  public final com.payu.india.Model.i d;
  public final boolean e;
  public final boolean f;
  public final boolean g;
  public final Integer h;
  public final String a;

  public a(
      final String requestId,
      final String label,
      final String value,
      final com.payu.india.Model.i mode,
      final boolean enabled,
      final boolean secure,
      final boolean active,
      final Integer timeout) {
    // The first argument goes to field a, which is declared last; the other arguments fill b to h
    // in order.
    this.a = requestId;
    this.b = label;
    this.c = value;
    this.d = mode;
    this.e = enabled;
    this.f = secure;
    this.g = active;
    this.h = timeout;
  }
}
