/*
 * Holds only the activity to close, which must be set before finishActivity is called or the call
 * throws.
 */
package com.payu.phonepe.javascript;

import android.app.Activity;

/**
 * The JavaScript bridge of the PhonePe payment page; when the page never answers,
 * ActivityFinishTimer kind 2 closes its activity (TaskRunnable case 22).
 */
public final class PhonePeWebBridge {
    public Activity activity;

    public void finishActivity() {
        activity.finish();
    }
}
