package com.payu.upisdk.upi;

/** The UPI SDK's result step: reports a verified payment to the merchant's PayUUPICallback. */
public interface UpiResultRunnable extends Runnable {
}
