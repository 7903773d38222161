/*
 * Ties a PayUOtpAssistWebInterface to a kind fixed at construction so the work can be posted and
 * run later. Any non-zero kind does nothing when the activity is null, finishing or destroyed.
 */
package com.payu.otpassist.javascriptinterface;

import android.app.Activity;

/**
 * Work posted for {@link PayUOtpAssistWebInterface}: kind 0 dispatches the result, any other kind
 * calls finishActivity() while the activity is still alive.
 */
public final class WebInterfaceRunnable implements Runnable {

    public final int kind;
    public final PayUOtpAssistWebInterface webInterface;

    public WebInterfaceRunnable(
            PayUOtpAssistWebInterface payUOtpAssistWebInterface, int kind) {
        this.kind = kind;
        this.webInterface = payUOtpAssistWebInterface;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // dispatchResult is static and gets the interface passed in explicitly.
                PayUOtpAssistWebInterface.dispatchResult(this.webInterface);
                break;
            default:
                PayUOtpAssistWebInterface payUOtpAssistWebInterface = this.webInterface;
                // The outer null check comes first, and the Boolean results below are unboxed only
                // after it passes.
                if (payUOtpAssistWebInterface.activity != null) {
                    Activity activity = payUOtpAssistWebInterface.activity;
                    if (!(activity == null ? null : Boolean.valueOf(activity.isFinishing()))
                            .booleanValue()
                            && !(payUOtpAssistWebInterface.activity != null
                                            ? Boolean.valueOf(payUOtpAssistWebInterface.activity.isDestroyed())
                                            : null).booleanValue()) {
                        payUOtpAssistWebInterface.finishActivity();
                        break;
                    }
                }
                break;
        }
    }
}
