/*
 * Receives payment results from page JavaScript and routes them to the hosting
 * GPayResponseActivity. The PayU callbacks record the success flag and PayU response, log an
 * analytics status and start a 100-second ActivityFinishTimer of type 0. The GPay onSuccess and
 * onFailure callbacks store gpayResult and call finishOnUi, which cancels the stored timer and
 * posts its task at once. onCancel posts a cancel task carrying the reason. The activity field
 * must be set before callbacks arrive, or no task is posted.
 */
package com.payu.gpay.intent;

import android.app.Activity;
import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.google.android.gms.dynamite.GPayPageUtils;
import com.payu.gpay.GPayResponseActivity;
import com.payu.gpay.utils.GPayLogger;
import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.socket.SocketCancelTask;

public final class GPayResponseHandler {
    public PayUAnalytics analytics;
    public GPayResponseActivity activity = null;
    /**
     * Boxed so that null means no PayU outcome has arrived yet; the PayU callbacks set it to TRUE
     * or FALSE.
     */
    public Boolean success = null;
    public String payuResponse = null;
    public String gpayResult = null;
    /**
     * Holds only the latest timer, which is the one finishOnUi cancels.
     */
    public CountDownTimer finishTimer = null;

    public final void logTransactionStatus(String status) {
        try {
            // A blank or whitespace-only status is dropped, and a null status throws inside the
            // outer try, where it is only printed.
            if (status.trim().equalsIgnoreCase("") || this.activity == null) {
                return;
            }
            try {
                GPayResponseActivity gPayResponseActivity = this.activity;
                if (gPayResponseActivity.isFinishing()) {
                    return;
                }
                GPayResponseActivity gPayResponseActivity2 = this.activity;
                if (gPayResponseActivity2.isDestroyed()) {
                    return;
                }
                // Logs event trxn_status_gpay_sdk at info level with the lower-cased status, e.g.
                // "success_transaction".
                this.analytics.log(GPayPageUtils.analyticsEvent(gPayResponseActivity.getApplicationContext(), "trxn_status_gpay_sdk", status.toLowerCase(), null, null, "info"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void finishOnUi() {
        CountDownTimer countDownTimer = this.finishTimer;
        if (countDownTimer != null) {
            // Cancelling first stops the pending timer from posting its own task later as well.
            countDownTimer.cancel();
        }
        GPayResponseActivity gPayResponseActivity = this.activity;
        if (gPayResponseActivity == null || gPayResponseActivity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.runOnUiThread(new TaskRunnable(21, this));
    }

    @JavascriptInterface
    public void onCancel() {
        GPayLogger.log("Javascript onCancel ");
        // Delegates with an empty reason.
        onCancel("");
    }

    @JavascriptInterface
    public void onFailure(String result) {
        GPayLogger.log("Javascript onFailure Result " + result);
        this.gpayResult = result;
        finishOnUi();
    }

    @JavascriptInterface
    public void onPayuFailure(String response) {
        GPayLogger.log("Javascript onPayuFailure Result " + response);
        // Without an activity the outcome is not recorded, yet the timer below still starts; its
        // onFinish then finds no activity and returns.
        if (this.activity != null) {
            logTransactionStatus("failure_transaction");
            this.success = Boolean.FALSE;
            this.payuResponse = response;
        }
        // Delays the hand-off by 100 seconds, so a later onSuccess or onFailure can post sooner
        // through finishOnUi.
        this.finishTimer = new ActivityFinishTimer(0, this).start();
    }

    @JavascriptInterface
    public void onPayuSuccess(String response) {
        GPayLogger.log("Javascript onPayuSuccess " + response);
        this.success = Boolean.TRUE;
        logTransactionStatus("success_transaction");
        this.payuResponse = response;
        GPayLogger.log("onPayUSucess " + response);
        this.finishTimer = new ActivityFinishTimer(0, this).start();
    }

    @JavascriptInterface
    public void onSuccess() {
        GPayLogger.log("Javascript onSuccess ");
        // Delegates with an empty result, so gpayResult becomes an empty string.
        onSuccess("");
    }

    @JavascriptInterface
    public void onCancel(String reason) {
        GPayLogger.log("Javascript onCancel " + reason);
        Activity gPayResponseActivity = this.activity;
        // Unlike success and failure, cancel posts at once and leaves finishTimer untouched.
        if (gPayResponseActivity == null || gPayResponseActivity.isFinishing() || gPayResponseActivity.isDestroyed()) {
            return;
        }
        gPayResponseActivity.runOnUiThread(new SocketCancelTask(this, 24, reason));
    }

    @JavascriptInterface
    public void onSuccess(String result) {
        GPayLogger.log("Javascript onSuccess " + result);
        this.gpayResult = result;
        finishOnUi();
    }
}
