/*
 * A mutable holder for one Activity reference that other classes set and read.
 */
package com.payu.upisdk.upi;

import android.app.Activity;

/** The UPI SDK's host screen, as ActivityFinishTimer's default type finishes it. */
public final class UpiHostHolder {
    public Activity activity;
}
