/*
 * Sends onResponse(true) through two kinds of callback and records every answer in one list, so
 * the final string fixes both their order and their values. The show callback is used once before
 * and once after a package is installed in Robolectric's package manager; the validity callback is
 * used with two different strings.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.phonepe.intent.sdk.api.ShowPhonePeCallback;
import com.phonepe.intent.sdk.api.UserValidityCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PhonePe's answers through d's callbacks: shown only with the app installed, a user valid only with a mobile number. */
@RunWith(RobolectricTestRunner.class)
public class PhonePeCheckTest {
    @Test
    public void phonePeIsShownOnlyWhenInstalledAndUserValidOnlyWithAMobileNumber() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> answers = new ArrayList<>();
        // Runs before the install below, which is why the first expected answer is false.
        new d(new jmjou.d(context), 3, (ShowPhonePeCallback) answers::add).onResponse(true);
        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        // Installing through the Robolectric shadow makes the package visible to this context's
        // package manager, so the second show answer is expected to be true.
        shadowOf(context.getPackageManager()).installPackage(phonePe);
        new d(new jmjou.d(context), 3, (ShowPhonePeCallback) answers::add).onResponse(true);
        // The ten-digit string is expected to be answered true and the five-digit one false.
        new d("9876543210", 1, (UserValidityCallback) answers::add).onResponse(true);
        new d("12345", 1, (UserValidityCallback) answers::add).onResponse(true);

        assertEquals("[false, true, true, false]", answers.toString());
    }
}
