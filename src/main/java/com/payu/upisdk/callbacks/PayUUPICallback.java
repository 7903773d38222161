/*
 * Success and failure each receive two response strings, while onBackApprove takes no arguments.
 */
package com.payu.upisdk.callbacks;

/** The merchant's callback for a UPI payment. */
public interface PayUUPICallback {
    void onPaymentSuccess(String payuResponse, String merchantResponse);

    void onPaymentFailure(String payuResponse, String merchantResponse);

    /** After the result, the SDK's screen may be left. */
    void onBackApprove();
}
