/*
 * Two merchant callbacks, for success and failure, each given the payment id and the back end's
 * response as a string.
 */
package com.payu.gpay.callbacks;

/**
 * The merchant's callback for the Google Pay result page: the id the page confirmed the payment
 * with (onSuccess/onFailure) and the back end's response (onPayuSuccess/onPayuFailure).
 */
public interface PayUGPayCallback {
    void onPaymentSuccess(String paymentId, String payuResponse);

    void onPaymentFailure(String paymentId, String payuResponse);
}
