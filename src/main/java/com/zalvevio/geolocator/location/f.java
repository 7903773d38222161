package com.zalvevio.geolocator.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.CopyOnWriteArrayList;

/** Activity result listener; {@link #kind} selects between the client list and the SMS autofill plugin. */
public final class f
    implements io.flutter.plugin.common.PluginRegistry.ActivityResultListener {
  public static f c;
  public final int kind;
  public final Object target;

    /**
     * Mode 0 dispatches activity results to the registered clients in target.
     */
    public f() {
      this.kind = 0;
      this.target = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns a LocationManagerClient whenever the check is skipped, the availability check does not return
     * SUCCESS, or its classes cannot be loaded.
     */
    public static LocationClient createLocationClient(final Context context, final boolean skipPlayServicesCheck, final LocationOptions settings) {
      if (skipPlayServicesCheck) {
        return new LocationManagerClient(context, settings);
      }
      try {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
          return new FusedLocationClient(context, settings);
        }
      }
      catch (final NoClassDefFoundError noClassDefFoundError) {}
      return new LocationManagerClient(context, settings);
    }

  @Override
  public final boolean onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    switch (this.kind) {
      default: {
        final com.jaumard.smsautofill.SmsAutoFillPlugin plugin = (com.jaumard.smsautofill.SmsAutoFillPlugin) this.target;
        // Only request code 11012 is handled in this mode. Other codes, or no pending result,
        // return false.
        if (requestCode == 11012) {
          try {
            final com.mr.flutter.plugin.filepicker.e pendingResult = plugin.pendingHintResult;
            if (pendingResult != null) {
              // A cancelled result or a missing intent completes the pending result with null.
              if (resultCode == Activity.RESULT_OK && intent != null) {
                final io.flutter.embedding.android.FlutterActivity activity = plugin.activity;
                Preconditions.checkNotNull(activity);
                final String result = Identity.getSignInClient(activity).getPhoneNumberFromIntent(intent);
                plugin.pendingHintResult.success(result);
              } else {
                pendingResult.success(null);
              }
              return true;
            }
          } catch (Exception e) {
            Log.e("Exception", e.toString());
            // The waiting caller gets null, as for a cancelled pick.
            plugin.pendingHintResult.success(null);
          }
        }
        return false;
      }
      case 0: {
        // Stops at the first client that claims the result. The copy-on-write list lets clients be
        // added or removed while iterating.
        for (final LocationClient client : (CopyOnWriteArrayList<LocationClient>) this.target) {
          if (client.onActivityResult(requestCode, resultCode)) {
            return true;
          }
        }
        return false;
      }
    }
  }

  public f(final com.jaumard.smsautofill.SmsAutoFillPlugin delegate) {
    // Any non-zero mode uses the SMS plugin branch of onActivityResult.
    this.kind = 1;
    this.target = delegate;
  }

}
