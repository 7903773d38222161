/*
 * Both script entry points funnel into onResult. onResult stores the result in the public fields,
 * then starts the follow-up work, which reads the result back through the accessors and
 * finishActivity.
 */
package com.payu.otpassist.javascriptinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.payu.gpay.intent.ActivityFinishTimer;

/**
 * The JavaScript interface of OTP assist's bank page ("PayU" in its script, registered by
 * OtpAssistActivity): the page's result (payment id, whether it succeeded and the raw response)
 * goes to TaskRunnable case 0 (report to the merchant's callback, then finish) on the main thread,
 * and ActivityFinishTimer kind 1 closes the screen after 100 s should that not happen.
 */
public final class PayUOtpAssistWebInterface {
    /**
     * This must be set before the page reports, since onResult and finishActivity dereference it.
     */
    public Activity activity;
    public String paymentId;
    public boolean success;
    public String payuResponse;

    @JavascriptInterface
    public void onPayuSuccess(String paymentId, String response) {
        onResult(true, paymentId, response);
    }

    @JavascriptInterface
    public void onPayuFailure(String paymentId, String response) {
        onResult(false, paymentId, response);
    }

    /** Called on the page's JavaScript thread, like GPayResponseHandler's onPayuSuccess. */
    private void onResult(boolean success, String paymentId, String response) {
        // The fields are written before the timer and the runnable start, so both see this result.
        this.success = success;
        this.paymentId = paymentId;
        this.payuResponse = response;
        // Each report starts a fresh timer, so a page that reports twice starts two.
        new ActivityFinishTimer(1, this).start();
        activity.runOnUiThread(new WebInterfaceRunnable(this, 0));
    }

    public boolean isSuccessTransaction() {
        return success;
    }

    public String getPayuReponse() {
        return payuResponse;
    }

    public void finishActivity() {
        activity.finish();
    }

    /** Reports the result through TaskRunnable case 0. */
    public static void dispatchResult(PayUOtpAssistWebInterface webInterface) {
        // This uses run rather than a thread, so the result is reported on the caller's thread
        // before this returns.
        new TaskRunnable(0, webInterface).run();
    }
}
