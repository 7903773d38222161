/*
 * Read-only holder of the parsed initiate answer. Every part and field is nullable because the
 * parser maps an absent or JSON-null value to null, and the bank's issuer form reuses the
 * PaymentInfo shape.
 */
package com.payu.india.Model

/**
 * The payment back end's answer to an OTP-assist payment request (read by
 * DrawableUtils.parseInitiateResponse).
 */
class InitiatePaymentResponse(
    val paymentInfo: PaymentInfo?,
    val responseDetails: ResponseDetails?,
    val acsInfo: AcsInfo?,
    val flowDetails: FlowDetails?
) {
    /** termUrl "success" ends the payment at once; paReq "Enrolled" or "pending" asks for the OTP; md is the reference id. */
    class PaymentInfo(val termUrl: String?, val paReq: String?, val md: String?)

    /** nativeOtp: the OTP can be entered in the app; status and message are shown together. */
    class ResponseDetails(val nativeOtp: Boolean, val status: String?, val message: String?)

    /** The bank's side: OTP submit and resend URLs, the issuer page with its form fields, or a Base64 HTML template. */
    class AcsInfo(
        val acsTemplate: String?,
        val submitOtpUrl: String?,
        val resendOtpUrl: String?,
        val issuerUrl: String?,
        val issuerInfo: PaymentInfo?
    )

    /**
     * Holds the single value of the flowDetails object.
     */
    class FlowDetails(val value: String?)
}
