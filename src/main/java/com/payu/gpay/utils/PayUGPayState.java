/*
 * Holds process-wide GPay checkout state in a single enum constant: the merchant callback, the
 * current and merchant payment types, the post, web service and paytxn URLs, and a custom dialog
 * view. Callers write through the setters and later read through the getters on SINGLETON. Nothing
 * here validates or clears a value, so each field keeps whatever was last set until it is
 * overwritten.
 */
package com.payu.gpay.utils;

import android.view.View;

import com.payu.gpay.PaymentType2;
import com.payu.gpay.callbacks.PayUGPayCallback;

public enum PayUGPayState {
    /**
     * The only constant; the enum gives one instance per class loader, so every caller reads and
     * writes the same fields.
     */
    SINGLETON;
    private PayUGPayCallback payUGPayCallback;
    private PaymentType2 currentPaymentType;

    /**
     * Starts as an empty string, so getWebServiceUrl returns "" rather than null before any set,
     * unlike postUrl and the other object fields.
     */
    private String webServiceUrl = "";
    private String postUrl;
    private MerchantPaymentType paymentTypeForMerchant;
    private View payUCustomDialogView;

    /** Where a back press on the result page tells the back end; runs and tests point it at a local one. */
    private String paytxnUrl = "https://secure.payu.in/paytxn";

    public PaymentType2 getCurrentPaymentType() {
        return currentPaymentType;
    }

    public View getPayUCustomDialogView() {
        return payUCustomDialogView;
    }

    public PayUGPayCallback getPayUGPayCallback() {
        return payUGPayCallback;
    }

    public MerchantPaymentType getPaymentTypeForMerchant() {
        return paymentTypeForMerchant;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPaytxnUrl() {
        return paytxnUrl;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setCurrentPaymentType(PaymentType2 currentPaymentType) {
        this.currentPaymentType = currentPaymentType;
    }

    public void setPayUCustomDialogView(View payUCustomDialogView) {
        this.payUCustomDialogView = payUCustomDialogView;
    }

    public void setPayUGPayCallback(PayUGPayCallback payUGPayCallback) {
        this.payUGPayCallback = payUGPayCallback;
    }

    public void setPaymentTypeForMerchant(MerchantPaymentType paymentTypeForMerchant) {
        this.paymentTypeForMerchant = paymentTypeForMerchant;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPaytxnUrl(String paytxnUrl) {
        this.paytxnUrl = paytxnUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }
}
