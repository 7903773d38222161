/*
 * The first four constants name fields of an event. The rest are string values that tell payment
 * flows and OTP actions apart, for events to carry.
 */
package com.payu.otpassist.utils

/**
 * Keys and values of the OTP-assist analytics events.
 */
object Constants {
    const val EVENT_KEY = "event_key"
    const val VALUE = "value"
    const val TIMESTAMP = "timestamp"
    const val VERSION_CODE = "version_code"
    const val PAYMENT_OPTION = "payment_option"
    /**
     * These three name the flows: native OTP entry, the bank page by issuer URL, and the bank page
     * by ACS template.
     */
    const val NATIVE_FLOW = "native_flow"
    const val WEB_FLOW_THROUGH_ISSUER_URL = "web_flow_through_issuer_url"
    const val WEB_FLOW_THROUGH_ACS_TEMPLATE = "web_flow_through_acs_template"
    const val OTP_ASSIST_SHOULD_HANDLE_FALLBACK = "otp_assist_should_handle_fallback"
    const val OTP_RESEND = "otp_resend"
    const val OTP_SUBMIT_MANUALLY = "otp_submit_manually"
    const val OTP_SUBMIT_AUTO = "otp_submit_auto"
}
