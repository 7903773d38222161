/*
 * Loads drawables without throwing for a missing id, converts between URL query strings and maps,
 * and parses the OTP-assist back end's JSON answers to initiate, submit OTP and resend into model
 * objects. The parsers read values through the text and number helpers, so a key that is absent or
 * JSON null becomes a Kotlin null.
 */
package com.payu.checkoutpro.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.payu.india.Model.InitiatePaymentResponse
import com.payu.india.Model.InitiatePaymentResponse.AcsInfo
import com.payu.india.Model.InitiatePaymentResponse.FlowDetails
import com.payu.india.Model.InitiatePaymentResponse.PaymentInfo
import com.payu.india.Model.InitiatePaymentResponse.ResponseDetails
import com.payu.otpassist.models.OtpResponse
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

object DrawableUtils {
    /** The drawable with this id, or null when the app has none under it. */
    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? =
        try {
            ContextCompat.getDrawable(context, drawableId)
        } catch (e: Resources.NotFoundException) {
            null
        }

    /** "a=1&b=x%20y" to {a=1, b=x y}, in order. */
    @JvmStatic
    fun parseQuery(query: String): HashMap<String, Any?> {
        // LinkedHashMap keeps the query's order. For a repeated name the later value wins but the
        // first position stays, so "a=1&a=2" gives {a=2}.
        val map = LinkedHashMap<String, Any?>()
        for (pair in query.split("&")) {
            // Skips the empty pieces that "&&" or a trailing "&" produce.
            if (pair.isEmpty()) continue
            val name = pair.substringBefore("=")
            // Splits at the first "=" only: "a=b=c" maps a to "b=c", and "flag" with no "=" maps
            // flag to "". URLDecoder also turns "+" into a space.
            map[URLDecoder.decode(name, "UTF-8")] = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
        }
        return map
    }

    /** The inverse of parseQuery. */
    @JvmStatic
    fun toQueryString(map: Map<String, Any?>): String =
        map.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8") }

    /** Throws JSONException when response is not a JSON object. */
    @JvmStatic
    fun parseInitiateResponse(response: String): InitiatePaymentResponse {
        val json = JSONObject(response)
        // optJSONObject yields null when the key is absent or is not an object, so that part of
        // the result is then null.
        val acs = json.optJSONObject("acsInfo")
        val details = json.optJSONObject("responseDetails")
        return InitiatePaymentResponse(
            paymentInfo(json.optJSONObject("paymentInfo")),
            details?.let { ResponseDetails(it.optBoolean("nativeOtp"), it.text("status"), it.text("message")) },
            acs?.let {
                // issuerInfo is read with the same reader as paymentInfo.
                AcsInfo(it.text("acsTemplate"), it.text("submitOtpUrl"), it.text("resendOtpUrl"), it.text("issuerUrl"),
                    paymentInfo(it.optJSONObject("issuerInfo")))
            },
            json.optJSONObject("flowDetails")?.let { FlowDetails(it.text("value")) }
        )
    }

    @JvmStatic
    fun parseSubmitOtpResponse(response: String): OtpResponse {
        // Without a dataBlock object the answer is OtpResponse(null).
        val block = JSONObject(response).optJSONObject("dataBlock")
        val status = block?.optJSONObject("statusInfo")
        return OtpResponse(block?.let {
            // The submit answer never fills resend info.
            OtpResponse.DataBlock(status?.let { s -> OtpResponse.StatusInfo(s.text("status"), s.number("retriesLeft")) }, it.text("refId"), null)
        })
    }

    @JvmStatic
    fun parseResendResponse(response: String): OtpResponse {
        val block = JSONObject(response).optJSONObject("dataBlock")
        val resend = block?.optJSONObject("resendInfo")
        // Only resend attempts are filled; status and refId stay null.
        return OtpResponse(block?.let { OtpResponse.DataBlock(null, null, resend?.let { r -> OtpResponse.ResendInfo(r.number("attemptsLeft")) }) })
    }

    private fun paymentInfo(json: JSONObject?) = json?.let { PaymentInfo(it.text("termUrl"), it.text("paReq"), it.text("md")) }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

    /**
     * A present but non-numeric value such as "abc" gives 0, while "3" gives 3.
     */
    private fun JSONObject.number(name: String): Int? = if (isNull(name)) null else optInt(name)
}
