/*
 * Two static string helpers for request parameters: one appends this SDK's entry to a URL-encoded
 * JSON array, and the other renames a JSON key by text substitution.
 */
package com.payu.india.Payu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class PayuUtils {

    /** Read by ServiceUrl.setUrl only to initialise this class. */
    public static int stateFlag;

    /**
     * Adds this SDK's entry, {"platform":"android","name":"coresdk"}, to the URL-encoded JSON array
     * of an sdk_platform parameter value; an empty value starts a new array. A value that is not a
     * JSON array is returned unchanged.
     */
    public static String updatePlatformValue(String value) {
        try {
            String json = URLDecoder.decode(value, "UTF-8");
            // An empty value, for example, yields the URL encoding of
            // [{"platform":"android","name":"coresdk"}]; an existing array keeps its entries and
            // gains this one at the end.
            JSONArray platforms = json.isEmpty() ? new JSONArray() : new JSONArray(json);
            JSONObject entry = new JSONObject();
            entry.put("platform", "android");
            entry.put("name", "coresdk");
            platforms.put(entry);
            return URLEncoder.encode(platforms.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** Renames the JSON key oldKey to newKey wherever it stands quoted in the text. */
    public static String replaceKey(String json, String oldKey, String newKey) {
        // String.replace is literal rather than a regex, and it hits every quoted match, values
        // included: {"a":"a"} with a renamed to b becomes {"b":"b"}.
        return json.replace("\"" + oldKey + "\"", "\"" + newKey + "\"");
    }
}
