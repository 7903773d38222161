/*
 * One enum constant gives the SDK a single shared, mutable callback slot.
 */
package com.payu.upisdk;

import com.payu.upisdk.callbacks.PayUUPICallback;

/** The UPI SDK's state: the merchant's callback. */
public enum UpiSdkState {
    SINGLETON;

    public PayUUPICallback callback;
}
