/*
 * Two static helpers with no state of their own: one reads the WebView cookies for the shared
 * payment address, the other builds one analytics record.
 */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.webkit.CookieManager;

import com.payu.gpay.utils.PayUGPayState;

import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the Google Pay result page. */
public final class GPayPageUtils {
    /** The cookies that the page's WebView holds for the back end's paytxn address, or null. */
    public static String paytxnCookie() {
        // The address is read from the PayUGPayState singleton at call time, so the cookie follows
        // the value held there at that moment.
        return CookieManager.getInstance().getCookie(PayUGPayState.SINGLETON.getPaytxnUrl());
    }

    /** One analytics event as JSON; a null key or txnid is left out. */
    public static String analyticsEvent(Context context, String event, String value, String key, String txnid, String level) {
        try {
            // JSONObject.put with a null value drops the name, which is how a null txnid or key is
            // left out. The same holds for a null event, value or level, while the package name
            // and the current time in ms are always present.
            return new JSONObject().put("txnid", txnid).put("merchant_key", key).put("event_key", event)
                    .put("value", value).put("level", level).put("package_name", context.getPackageName())
                    .put("timestamp", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
