/*
 * Runs one of many unrelated deferred actions from a single run() method: the kind fixed at
 * construction picks a switch branch, and that branch casts target to the type it expects, so a
 * kind paired with a target of another type fails with ClassCastException when run. The branches
 * cover reporting a payment result to a callback and then finishing the screen, housekeeping on
 * list, popup and auto-scroll helpers, measurement bookkeeping such as the deferred-deep-link
 * retry count, the service disconnect and the background transition, and UPI socket verification
 * polling with its HTTP finish request. Several branches touch an Activity only while it is
 * neither finishing nor destroyed. Kinds with no case, such as 2, 6, 8, 9, 17 and 18, do nothing.
 */
package com.payu.otpassist.javascriptinterface;

import android.app.Activity;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.B;
import androidx.appcompat.widget.A0;
import androidx.appcompat.widget.C0;
import androidx.appcompat.widget.K0;
import androidx.core.view.S;
import androidx.core.widget.h;

import com.google.android.gms.measurement.internal.F0;
import com.google.android.gms.measurement.internal.G;
import com.google.android.gms.measurement.internal.P;
import com.google.android.gms.measurement.internal.Q0;
import com.google.android.gms.measurement.internal.S0;
import com.google.android.gms.measurement.internal.Z0;
import com.google.android.gms.measurement.internal.f0;
import com.google.android.gms.measurement.internal.f1;
import com.google.android.gms.measurement.internal.g1;
import com.google.android.gms.measurement.internal.h0;
import com.google.android.gms.measurement.internal.h1;
import com.google.android.gms.measurement.internal.i1;
import com.google.android.gms.measurement.internal.v;
import com.google.android.gms.measurement.internal.x1;
import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.gpay.GPayResponseActivity;
import com.payu.gpay.intent.ActivityFinishTimer;
import com.payu.gpay.intent.GPayResponseHandler;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.PayUGPayState;
import com.payu.india.Model.ObjectHolder;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.phonepe.javascript.PhonePeWebBridge;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.polling.PollingClient;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socketclient.client.SocketResponseHolder;
import com.payu.socketverification.util.SocketConfig;
import com.payu.upisdk.upi.UpiUiTask;
import com.payu.otpparser.OtpParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose action is chosen by {@code kind}; {@code target} is the object it works on.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Picks the switch branch in run(). Because it is final, one instance always does the same
     * kind of work, however often it is posted.
     */
    public final int kind;
    /**
     * Must hold the type that the chosen kind casts to before run() is called. Every handled kind
     * dereferences it, so a null target throws.
     */
    public Object target;


    /**
     * Leaves target null, so it has to be assigned before any handled kind runs.
     */
    public TaskRunnable(int kind) { this.kind = kind; }

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 10, the branch that casts target to P. The boolean is never read.
     */
    public TaskRunnable(P target, boolean unused) {
        this.kind = 10;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case ends in return or break, so one call runs at most one branch.
        switch (this.kind) {
            case 0:
                PayUOtpAssistWebInterface payUOtpAssistWebInterface = (PayUOtpAssistWebInterface) this.target;
                // The result is reported only while activity is set and is neither finishing nor
                // destroyed. Otherwise no callback fires and the activity is not finished.
                if (payUOtpAssistWebInterface.activity != null) {
                    Activity activity = payUOtpAssistWebInterface.activity;
                    if (!(activity == null ? null : Boolean.valueOf(activity.isFinishing())).booleanValue()
                            && !(payUOtpAssistWebInterface.activity != null
                                            ? Boolean.valueOf(payUOtpAssistWebInterface.activity.isDestroyed())
                                            : null).booleanValue()) {
                        // isSuccessTransaction() picks onPaymentSuccess or onPaymentFailure, and
                        // both get the same paymentId and getPayuReponse() value. A null static
                        // CheckoutConfigHolder.callback is only logged, not thrown.
                        if (payUOtpAssistWebInterface.isSuccessTransaction()) {
                            PayUOtpAssistCallback payUOtpAssistCallback = CheckoutConfigHolder.callback;
                            if (payUOtpAssistCallback != null) {
                                payUOtpAssistCallback.onPaymentSuccess(payUOtpAssistWebInterface.paymentId, payUOtpAssistWebInterface.getPayuReponse());
                            } else {
                                Log.e("TaskRunnable", "Class Name: " + TaskRunnable.class.getCanonicalName() + "PayUOtpAssistCallback is null, Please provide a non-null callback object");
                            }
                        } else {
                            PayUOtpAssistCallback payUOtpAssistCallback2 = CheckoutConfigHolder.callback;
                            if (payUOtpAssistCallback2 != null) {
                                payUOtpAssistCallback2.onPaymentFailure(payUOtpAssistWebInterface.paymentId, payUOtpAssistWebInterface.getPayuReponse());
                            } else {
                                Log.e("TaskRunnable", "Class Name: " + TaskRunnable.class.getCanonicalName() + "PayUOtpAssistCallback is null, Please provide a non-null callback object");
                            }
                        }
                        // The activity is finished after either outcome, even when no callback was
                        // registered. The field is read again and null-checked before finish().
                        Activity activity2 = payUOtpAssistWebInterface.activity;
                        if (activity2 != null) {
                            activity2.finish();
                            break;
                        }
                    }
                }
                break;
            case 1:
                B appCompatDelegate = (B) this.target;
                // Bits 1 and 4096 are tested separately, so one run can call doInvalidatePanelMenu()
                // twice; the features are then zeroed and the posted flag cleared so no pending bit carries over.
                if ((appCompatDelegate.invalidatePanelMenuFeatures & 1) != 0) {
                    appCompatDelegate.doInvalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                }
                if ((appCompatDelegate.invalidatePanelMenuFeatures & 4096) != 0) {
                    appCompatDelegate.doInvalidatePanelMenu(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR);
                }
                appCompatDelegate.invalidatePanelMenuPosted = false;
                appCompatDelegate.invalidatePanelMenuFeatures = 0;
                return;
            case 3:
                A0 listView = (A0) this.target;
                // resolveHoverRunnable is cleared before the drawable state refresh so the refresh no longer sees it.
                listView.resolveHoverRunnable = null;
                listView.drawableStateChanged();
                return;
            case 4:
                C0 forwarder = (C0) this.target;
                forwarder.clearCallbacks();
                View view = forwarder.src;
                // Acts only on an enabled view that is not long-clickable and only when
                // onForwardingStarted() returns true.
                if (view.isEnabled()
                        && !view.isLongClickable()
                        && forwarder.onForwardingStarted()) {
                    // The parent is told not to intercept, then the view gets an ACTION_CANCEL
                    // event to end its own gesture; forwarding records that this happened.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain =
                            MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                    forwarder.forwarding = true;
                }
                return;
            case 5:
                K0 popupWindow = (K0) this.target;
                // Example: 12 adapter items with 8 children and a listItemExpandMaximum of 15 pass
                // all the checks and show again. 12 items with 12 children fail the count test.
                WeakHashMap weakHashMap = S.viewPropertyAnimatorMap;
                View view2 = popupWindow.dropDownList;
                // Shows again only when attached, when the adapter has more items than the list
                // has children, and when the child count is at most listItemExpandMaximum.
                if (view2 != null
                        && view2.isAttachedToWindow()
                        && popupWindow.dropDownList.getCount() > popupWindow.dropDownList.getChildCount()
                        && popupWindow.dropDownList.getChildCount() <= popupWindow.listItemExpandMaximum) {
                    popupWindow.popup.setInputMethodMode(2);
                    popupWindow.show();
                }
                return;
            case 7:
                h scrollHelper = (h) this.target;
                // Runs once per animation frame and posts itself again until animating is cleared.
                if (scrollHelper.animating) {
                    // needsReset is read once into a local, so the start step below runs at most
                    // once per reset.
                    boolean needsStart = scrollHelper.needsReset;
                    androidx.core.widget.a scrollState = scrollHelper.scroller;
                    // The first frame sets the start and last-frame times, resets stopTime to -1 and
                    // stopValue to 0.5; needsReset is cleared so this happens once.
                    if (needsStart) {
                        scrollHelper.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = startTime;
                        scrollState.stopTime = -1L;
                        scrollState.deltaTime = startTime;
                        scrollState.stopValue = 0.5f;
                    }
                    // Stops when a positive stopTime is more than effectiveRampDown ms in the past, or
                    // when shouldAnimate() returns false.
                    if ((scrollState.stopTime > 0L
                                    && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.effectiveRampDown)
                            || !scrollHelper.shouldAnimate()) {
                        // Clearing animating ends the loop, because this branch does not post the
                        // runnable again.
                        scrollHelper.animating = false;
                    } else {
                        boolean needsCancel = scrollHelper.needsCancel;
                        // The child gets one ACTION_CANCEL before scrolling starts; clearing
                        // needsCancel keeps it to a single event.
                        if (needsCancel) {
                            scrollHelper.needsCancel = false;
                            long uptimeMillis2 = SystemClock.uptimeMillis();
                            MotionEvent obtain2 =
                                    MotionEvent.obtain(
                                            uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                            scrollHelper.target.onTouchEvent(obtain2);
                            obtain2.recycle();
                        }
                        // deltaTime is zero only if the start step never ran, so no delta can be measured.
                        if (scrollState.deltaTime == 0) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis =
                                AnimationUtils.currentAnimationTimeMillis();
                        // The multiplier -4f²+4f equals 4f(1-f). It is 0 at fraction 0 and 1 and
                        // peaks at 1 when fraction is 0.5. Example: fraction 0.25 gives 4 × 0.25 ×
                        // 0.75 = 0.75.
                        float fraction = scrollState.getValueAt(currentAnimationTimeMillis);
                        // elapsed counts from the previous frame, and deltaTime moves to now so the next
                        // frame measures only its own interval.
                        long elapsed = currentAnimationTimeMillis - scrollState.deltaTime;
                        scrollState.deltaTime = currentAnimationTimeMillis;
                        // Example: 16 ms elapsed, factor 1 and targetVelocityY = 2 scroll 32 px; the int cast
                        // truncates toward zero.
                        scrollHelper.targetList.scrollListBy(
                                (int)
                                        (elapsed
                                                * (((-4.0f * fraction) * fraction) + (fraction * 4.0f))
                                                * scrollState.targetVelocityY));
                        WeakHashMap weakHashMap2 = S.viewPropertyAnimatorMap;
                        scrollHelper.target.postOnAnimation(this);
                    }
                }
                return;
            // Reached through the (P, boolean) constructor, or through either int constructor with
            // kind 10.
            case 10:
                ((P) this.target).a.I();
                return;
            case 11:
                com.google.android.gms.measurement.internal.A0 deepLinkFetcher =
                        (com.google.android.gms.measurement.internal.A0) this.target;
                deepLinkFetcher.m();
                // When k().u.b() is true, the branch only logs that the link was already
                // retrieved.
                if (deepLinkFetcher.k().u.b()) {
                    deepLinkFetcher.b()
                            .m.c("Deferred Deep Link already retrieved. Not fetching again.");
                } else {
                    // The counter is written back before the limit check, so it grows even on the
                    // run that gives up. Example: a stored 5 is saved as 6 and meets retries >= 5,
                    // which logs the permanent failure and sets u so later runs stop at the first
                    // check. Stored counts 0 to 4 each schedule a fetch, five attempts in all.
                    long retries = deepLinkFetcher.k().v.a();
                    deepLinkFetcher.k().v.b(retries + 1);
                    if (retries >= 5) {
                        deepLinkFetcher.b()
                                .i.c("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                        deepLinkFetcher.k().u.a(true);
                    } else {
                        // The F0 in r is built once with kind 2 and reused on later runs.
                        if (deepLinkFetcher.r == null) {
                            deepLinkFetcher.r = new F0(deepLinkFetcher, (f0) deepLinkFetcher.app, 2);
                        }
                        deepLinkFetcher.r.b(0L);
                    }
                }
                return;
            case 12:
                Q0 state =
                        (Q0) this.target;
                state.e = state.j;
                return;
            case 13:
                S0 serviceClient = (S0) this.target;
                com.google.android.gms.measurement.internal.B service = serviceClient.service;
                // With no service, the failure is only logged and nothing is retried here.
                if (service == null) {
                    serviceClient.b()
                            .f.c("Failed to send storage consent settings to service");
                } else {
                    try {
                        // E() runs only when o() returns without a RemoteException. A
                        // RemoteException is logged together with the exception.
                        service.o(serviceClient.F(false));
                        serviceClient.E();
                    } catch (RemoteException exception) {
                        serviceClient.b()
                                .f.d("Failed to send storage consent settings to the service", exception);
                    }
                }
                return;
            case 14:
                Z0 disconnectTask = (Z0) this.target;
                S0 serviceClient2 = disconnectTask.c;
                // The ComponentName is built on every run but is used only in the disconnect log
                // message.
                ComponentName componentName =
                        new ComponentName(
                                ((f0)
                                                disconnectTask
                                                        .c
                                                        .app)
                                        .context,
                                "com.google.android.gms.measurement.AppMeasurementService");
                serviceClient2.m();
                // Only a connected client is torn down: service is cleared, the disconnect is logged,
                // then y() runs.
                if (serviceClient2.service != null) {
                    serviceClient2.service = null;
                    serviceClient2.b()
                            .n.d(
                                    "Disconnected from device MeasurementService",
                                    componentName);
                    serviceClient2.m();
                    serviceClient2.y();
                }
                return;
            case 15:
                g1 backgroundTask = (g1) this.target;
                ObjectHolder holder = backgroundTask.c;
                ((f1) holder.value).m();
                f1 lifecycleClient = (f1) holder.value;
                lifecycleClient.b()
                        .m.c("Application going to the background");
                lifecycleClient.k().t.a(true);
                lifecycleClient.m();
                lifecycleClient.d = true;
                f0 measurement = (f0) lifecycleClient.app;
                // The session work runs only when g.A() is false. When x(null, v.H0) is true,
                // sessionTracker.a runs before the a() of c, and when it is false the order is
                // reversed. Both use backgroundTask.b as the time, while the log below reports
                // backgroundTask.a.
                if (!measurement.g.A()) {
                    boolean flagEnabled = measurement.g.x(null, v.H0);
                    long backgroundTime = backgroundTask.b;
                    i1 sessionTracker = lifecycleClient.f;
                    if (flagEnabled) {
                        sessionTracker.a(false, false, backgroundTime);
                        ((h1) sessionTracker.c).a();
                    } else {
                        ((h1) sessionTracker.c).a();
                        sessionTracker.a(false, false, backgroundTime);
                    }
                }
                lifecycleClient.b()
                        .l.d("Application backgrounded at: timestamp_millis", backgroundTask.a);
                return;
            case 16:
                f0 measurementApp = (f0) this.target;
                x1 utils = measurementApp.l;
                f0.h(utils);
                utils.m();
                // Only s0() == 1 starts the work: an h0 of kind 2 whose b is the p instance, on a
                // new Thread. Any other value logs that the app is not eligible.
                if (utils.s0() == 1) {
                    com.google.android.gms.measurement.internal.A0 triggerService = measurementApp.p;
                    f0.g(triggerService);
                    h0 triggerTask = new h0(2);
                    triggerTask.b = triggerService;
                    // Each run starts its own plain Thread, so repeated runs start repeated
                    // threads.
                    new Thread(triggerTask).start();
                } else {
                    G eventLog = measurementApp.i;
                    f0.i(eventLog);
                    eventLog.i.c("registerTrigger called but app not eligible");
                }
                return;
            case 19:
                com.mr.flutter.plugin.filepicker.e result =
                        ((com.mr.flutter.plugin.filepicker.e) (((com.mr.flutter.plugin.filepicker.e) (this.target))).target);
                result.notImplemented();
                return;
            case 20:
                // Any Exception from the cast, the URL parsing, opening the connection or reading
                // the reply is caught and its stack trace printed, so no Exception leaves this
                // branch.
                try {
                    GPayResponseActivity gPayResponseActivity = (GPayResponseActivity) this.target;
                    gPayResponseActivity.getApplicationContext();
                    String cookie = com.google.android.gms.dynamite.GPayPageUtils.paytxnCookie();
                    HttpURLConnection connection =
                            (HttpURLConnection)
                                    new URL(PayUGPayState.SINGLETON.getPaytxnUrl())
                                            .openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty(
                            "Content-Type",
                            "application/x-www-form-urlencoded");
                    // A null cookie leaves the Cookie header unset.
                    if (cookie != null) {
                        connection.setRequestProperty("Cookie", cookie);
                    }
                    connection.setDoOutput(true);
                    // getResponseCode() sends the request and blocks until the reply arrives, so
                    // this branch does network I/O on whatever thread runs it. Only status 200
                    // counts as success, and any other code is just logged.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        GPayLogger.log(
                                "BackButtonClick - UnSuccessful post to Paytxn");
                    } else {
                        GPayLogger.log(
                                "BackButtonClick - Successful post to Paytxn");
                    }
                    connection.disconnect();
                } catch (Exception throwable2) {
                    throwable2.printStackTrace();
                }
                return;
            case 21:
                GPayResponseHandler gPayResponseHandler = (GPayResponseHandler) this.target;
                Activity gPayActivity = gPayResponseHandler.activity;
                // Nothing is reported unless the activity is set and is neither finishing nor
                // destroyed.
                if (gPayActivity != null
                        && !gPayActivity.isFinishing()
                        && !gPayResponseHandler.activity.isDestroyed()) {
                    // Boolean.TRUE.equals treats a null success as a failure.
                    if (Boolean.TRUE.equals(gPayResponseHandler.success)) {
                        PayUGPayState payUGPayState = PayUGPayState.SINGLETON;
                        // A missing callback is skipped without a log, unlike case 0.
                        if (payUGPayState.getPayUGPayCallback() != null) {
                            payUGPayState
                                    .getPayUGPayCallback()
                                    .onPaymentSuccess(
                                            gPayResponseHandler.gpayResult, gPayResponseHandler.payuResponse);
                        }
                    } else {
                        PayUGPayState payUGPayState2 = PayUGPayState.SINGLETON;
                        if (payUGPayState2.getPayUGPayCallback() != null) {
                            payUGPayState2
                                    .getPayUGPayCallback()
                                    .onPaymentFailure(
                                            gPayResponseHandler.gpayResult, gPayResponseHandler.payuResponse);
                        }
                    }
                    // Liveness is checked again after the callback, so finish() is not called on
                    // an activity that was finished or destroyed in the meantime.
                    Activity gPayActivity2 = gPayResponseHandler.activity;
                    if (gPayActivity2 != null
                            && !gPayActivity2.isFinishing()
                            && !gPayResponseHandler.activity.isDestroyed()) {
                        gPayResponseHandler.activity.finish();
                    }
                }
                return;
            case 22:
                // The bridge comes from the handler field of the ActivityFinishTimer target, and
                // its activity must be live before finishActivity() runs.
                PhonePeWebBridge phonePeWebBridge = (PhonePeWebBridge) ((ActivityFinishTimer) this.target).handler;
                Activity activity3 = phonePeWebBridge.activity;
                if (activity3 != null
                        && !activity3.isFinishing()
                        && !phonePeWebBridge.activity.isDestroyed()) {
                    phonePeWebBridge.finishActivity();
                }
                return;
            case 23:
                PollingClient pollingClient = ((PollingClient) this.target);
                pollingClient.sendAction("FINISH");
                return;
            case 24:
                // The owner of the UpiUiTask target supplies the socket, the config and the
                // handler used here.
                SocketHandler socketHandler = (SocketHandler) ((UpiUiTask) this.target).owner;
                io.socket.client.Socket ioSocket = socketHandler.socket;
                // With no socket the emit is skipped, but the repost below still happens, so the
                // poll keeps its schedule while disconnected.
                if (ioSocket != null) {
                    ioSocket.emit("upi-verification", socketHandler.config.payuId);
                }
                Handler handler = socketHandler.verificationHandler;
                if (handler != null) {
                    Runnable upiUiTask = socketHandler.verificationTask;
                    if (upiUiTask != null) {
                        // Example: a pollIntervalSeconds of 3 posts verificationTask 3000 ms
                        // later. The 1000L literal makes the multiplication long.
                        handler.postDelayed(upiUiTask, socketHandler.config.pollIntervalSeconds * 1000L);
                    }
                }
                return;
            case 25:
                SocketHandler socketHandler2 = (SocketHandler) this.target;
                // Both pending tasks are removed before the handlers are set to null, so neither
                // the poll nor the finish task can fire once the HTTP finish starts.
                Handler handler2 = socketHandler2.verificationHandler;
                if (handler2 != null) {
                    Runnable upiUiTask2 = socketHandler2.verificationTask;
                    if (upiUiTask2 != null) {
                        handler2.removeCallbacks(upiUiTask2);
                    }
                }
                Handler handler3 = socketHandler2.finishHandler;
                if (handler3 != null) {
                    Runnable taskRunnable2 = socketHandler2.finishTask;
                    if (taskRunnable2 != null) {
                        handler3.removeCallbacks(taskRunnable2);
                    }
                }
                // With verificationHandler null, a later kind-24 run skips its repost, because
                // that branch checks the handler for null.
                socketHandler2.finishHandler = null;
                socketHandler2.verificationHandler = null;
                SocketConfig config = socketHandler2.config;
                PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
                payUNetworkAsyncTaskData.setHttpMethod("POST");
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("payuId", config.payuId);
                } catch (JSONException jSONException) {
                    SocketResponseHolder.log("JSONException " + jSONException.getMessage());
                }
                Activity socketActivity = socketHandler2.activity;
                // The analytics entry needs a live activity for its application context. The
                // request below is sent either way.
                if (socketActivity != null
                        && !socketActivity.isFinishing()
                        && !socketHandler2.activity.isDestroyed()) {
                    socketHandler2.analytics.log(
                            OtpParser.buildLog(
                                    socketHandler2.activity.getApplicationContext(),
                                    "upi_socket",
                                    "finish_using_http",
                                    socketHandler2.merchantKey,
                                    socketHandler2.txnId));
                }
                payUNetworkAsyncTaskData.setPostData(String.valueOf(jSONObject));
                payUNetworkAsyncTaskData.setContentType("application/json");
                // "/upi/finish" is appended to baseUrl as it is, so a baseUrl ending in a slash
                // yields a double slash.
                payUNetworkAsyncTaskData.setUrl(config.baseUrl + "/upi/finish");
                // The task runs on AsyncTask.THREAD_POOL_EXECUTOR instead of the serial default,
                // and gets socketHandler2 and the tag "FINISH".
                new PayUNetworkAsyncTask(socketHandler2, "FINISH")
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new PayUNetworkAsyncTaskData[]{payUNetworkAsyncTaskData});
                return;
        }
    }
}
