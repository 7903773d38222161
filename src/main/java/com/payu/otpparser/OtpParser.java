/*
 * Builds one flat JSON event for logging, stamped with the app's package name and the current
 * time.
 */
package com.payu.otpparser;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpParser {
    private OtpParser() {
    }

    /** One analytics event as JSON (the fields of OTP assist's events); "{}" if it can't be built. */
    public static String buildLog(Context context, String eventKey, String value, String merchantKey, String txnId) {
        try {
            // A null argument drops its key, since org.json removes a mapping that is put with
            // null.
            return new JSONObject()
                    .put("txnid", txnId)
                    .put("merchant_key", merchantKey)
                    .put("event_key", eventKey)
                    .put("value", value)
                    .put("package_name", context.getPackageName())
                    .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
