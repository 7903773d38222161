package com.payu.otpassist.javascriptinterface;

import android.app.Activity;

/**
 * The page result of the OTP-assist WebView: the payment id, whether it succeeded and the raw
 * response, for TaskRunnable case 0 (report to the merchant's callback, then finish) and
 * WebInterfaceRunnable (dispatch, or finish after ActivityFinishTimer's 100 s).
 */
public final class PayUOtpAssistWebInterface {
    public Activity activity;
    public String paymentId;
    public boolean success;
    public String payuResponse;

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
        new TaskRunnable(0, webInterface).run();
    }
}
