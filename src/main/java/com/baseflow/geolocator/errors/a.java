package com.baseflow.geolocator.errors;

/** Receives the error of a location request (b = onError). */
public interface a {
  void b(b errorCode);
}
