/*
 * Each constant keeps a code string and a description. toString returns the code, so wherever the
 * constant is turned into a string, Dart receives e.g. PERMISSION_DENIED rather than the constant
 * name permissionDenied.
 */
package com.zalvevio.geolocator.errors;

/** Error codes sent to Dart as error(code, description, null). */
public enum ErrorCodes {
  errorWhileAcquiringPosition("ERROR_WHILE_ACQUIRING_POSITION", "An unexpected error occurred while trying to acquire the device's position."),
  locationServicesDisabled("LOCATION_SERVICES_DISABLED", "Location services are disabled. To receive location updates the location services should be enabled."),
  permissionDenied("PERMISSION_DENIED", "User denied permissions to access the device's location.");

  private final String code;
  private final String description;

  ErrorCodes(String code, String description) {
    this.code = code;
    this.description = description;
  }

  @Override
  public String toString() {
    return code;
  }

  public String toDescription() {
    return description;
  }
}
