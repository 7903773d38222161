package com.payu.upisdk;

import com.payu.upisdk.callbacks.PayUUPICallback;

/** The UPI SDK's state: f = the merchant's callback. */
public enum l {
    SINGLETON;

    public PayUUPICallback f;
}
