/*
 * One-method callback through which a location client reports an ErrorCodes value.
 */
package com.zalvevio.geolocator.errors;

/** Receives the error of a location request. */
public interface ErrorCallback {
  void onError(ErrorCodes errorCode);
}
