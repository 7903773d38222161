package com.phonepe.intent.sdk.api;

import android.content.pm.PackageManager;

/**
 * Stand-in for the PhonePe intent SDK (a vendor SDK, not served here). irjuc is the SDK's step that
 * hands an internal check's answer (platforminfo d's onResponse) to the caller's callback, and
 * answers as the PhonePe app would: PhonePe is shown only while the app is installed on the
 * device, and a user is valid only with a 10-digit Indian mobile number.
 */
public final class PhonePe {
    public static final String APP_PACKAGE = "com.phonepe.app";

    private PhonePe() {
    }

    public static void irjuc(jmjou.d sdk, ShowPhonePeCallback callback, boolean response) {
        boolean installed;
        try {
            sdk.context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        callback.onResponse(response && installed);
    }

    public static void irjuc(String mobileNumber, UserValidityCallback callback, boolean response) {
        callback.onResponse(response && mobileNumber != null && mobileNumber.matches("[6-9][0-9]{9}"));
    }
}
