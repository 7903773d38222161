/*
 * Runs one delayed hand-off: a CountDownTimer that ignores its ticks and, on expiry, casts the
 * stored handler according to handlerType and, if that handler's activity is still alive, posts a
 * task to the activity's UI thread. Type 0 expects a GPayResponseHandler, 1 a
 * PayUOtpAssistWebInterface, 2 a PhonePeWebBridge, and any other value a UpiHostHolder. The caller
 * must pair the type with the matching handler object, or the cast throws. Nothing fires until the
 * caller calls start().
 */
package com.payu.gpay.intent;

import android.app.Activity;
import android.os.CountDownTimer;

import com.payu.otpassist.javascriptinterface.PayUOtpAssistWebInterface;
import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.otpassist.javascriptinterface.WebInterfaceRunnable;
import com.payu.phonepe.javascript.PhonePeWebBridge;
import com.payu.socketverification.socketclient.engineio.client.transports.SocketTransportTask;
import com.payu.upisdk.upi.UpiHostHolder;
import com.payu.upisdk.upi.UpiUiTask;

public final class ActivityFinishTimer extends CountDownTimer {
    /**
     * Chooses which cast and which UI task onFinish uses, and is fixed at construction.
     */
    public final int handlerType;
    public final Object handler;

    public ActivityFinishTimer(int handlerType, Object handler) {
        // 100000 ms total with 1000 ms ticks, so onFinish runs about 100 seconds after start().
        super(100000L, 1000L);
        this.handlerType = handlerType;
        this.handler = handler;
    }

    public ActivityFinishTimer(Object handler, long millisInFuture, int handlerType) {
        // The caller picks the delay, and ticks stay at one second, which onTick ignores anyway.
        super(millisInFuture, 1000L);
        this.handlerType = handlerType;
        this.handler = handler;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (handlerType) {
            case 0:
                GPayResponseHandler gPayResponseHandler = (GPayResponseHandler) handler;
                Activity gPayResponseActivity = gPayResponseHandler.activity;
                // Skips the UI post when the activity is missing, finishing or destroyed, so no
                // task is queued for a dead activity.
                if (gPayResponseActivity == null || gPayResponseActivity.isFinishing() || gPayResponseHandler.activity.isDestroyed()) {
                    return;
                }
                gPayResponseHandler.activity.runOnUiThread(new UpiUiTask(18, this));
                return;
            case 1:
                PayUOtpAssistWebInterface payUOtpAssistWebInterface = (PayUOtpAssistWebInterface) handler;
                Activity activity = payUOtpAssistWebInterface.activity;
                // Same liveness check as case 0, written with boxed Booleans; activity was just
                // checked non-null, so this first unboxing never sees null.
                if (activity != null && !(activity == null ? null : Boolean.valueOf(activity.isFinishing())).booleanValue()) {
                    Activity activity2 = payUOtpAssistWebInterface.activity;
                    if (!(activity2 == null ? null : Boolean.valueOf(activity2.isDestroyed())).booleanValue() && (activity = payUOtpAssistWebInterface.activity) != null) {
                        activity.runOnUiThread(new WebInterfaceRunnable(payUOtpAssistWebInterface, 1));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PhonePeWebBridge phonePeWebBridge = (PhonePeWebBridge) handler;
                Activity activity3 = phonePeWebBridge.activity;
                if (activity3 == null || activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                activity3.runOnUiThread(new TaskRunnable(22, this));
                return;
            default:
                // Any handlerType other than 0, 1 or 2 lands here, so the handler must then be a
                // UpiHostHolder.
                UpiHostHolder upiHostHolder = (UpiHostHolder) handler;
                Activity activity4 = upiHostHolder.activity;
                if (activity4 == null || activity4.isFinishing()) {
                    return;
                }
                Activity activity5 = upiHostHolder.activity;
                if (activity5.isDestroyed()) {
                    return;
                }
                activity5.runOnUiThread(new SocketTransportTask(2, this));
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Nothing to do on each tick; only the finish matters.
    }
}
