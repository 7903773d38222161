/*
 * Drives the status-check hash of an OTP assist flow through static state shared by all callers.
 * prepareHashRequest builds a JSON hash input from the configured post data. generateHash adds a
 * GMT timestamp and hands the request to the registered callback, with itself as the listener, and
 * onHashGenerated then stores the hash or stops with error 1001. startTimer polls every ten
 * seconds, and stopWithError cancels the timer and posts the error on the main thread.
 */
package com.payu.otpassist.apis;

import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.OtpAssistErrorRunnable;

import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.checkoutpro.utils.DrawableUtils;
import com.payu.otpassist.PayUOtpAssistConfig;
import com.payu.otpassist.listeners.PayUHashGenerationListener;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.otpassist.viewmodel.OtpAssistViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public final class OtpAssistManager implements PayUHashGenerationListener {
    public static final OtpAssistManager INSTANCE = new OtpAssistManager();
    public static int attempts;
    public static Timer timer = new Timer();
    public static OtpAssistViewModel viewModel;
    public static int retryCount;
    public static String merchantKey;
    public static String hash;
    public static String hashInput;
    public static String hashDate;

    /**
     * The first poll runs 10,000 ms after this call, then every 10,000 ms at a fixed rate on the
     * timer's own thread.
     */
    public static void startTimer() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new StatusPollTask(), 10000L, 10000L);
    }

    public static void stopWithError(int errorCode, String errorMessage) {
        OtpAssistViewModel vm = viewModel;
        if (vm != null) {
            vm.showMessage("");
        }
        // Only a call made while a timer exists posts the error; because the timer is cleared,
        // later calls just clear the message and log the event.
        if (timer != null) {
            timer.cancel();
            timer = null;
            new Handler(Looper.getMainLooper()).post(new OtpAssistErrorRunnable(errorCode, errorMessage));
        }
        OtpAssistViewModel vm2 = viewModel;
        if (vm2 == null) {
            return;
        }
        vm2.logEvent("otp_assist_event", "error");
    }

    public final void generateHash(String hashInput) {
        String input = hashInput == null ? "" : hashInput;
        HashMap<String, String> hashDataMap = new HashMap<>();
        Date date = new Date();
        // The time in GMT with English names, whatever the device's zone and locale.
        SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        hashDate = gmtFormat.format(date);
        // The hash string is the input and then the GMT date, each followed by a pipe: A|D| for
        // input A and date D.
        hashDataMap.put("hashString", String.valueOf(String.valueOf(input) + "|" + hashDate + "|"));
        hashDataMap.put("hashName", "check_secure_txn_status");
        PayUOtpAssistCallback payUOtpAssistCallback = CheckoutConfigHolder.callback;
        // With no callback registered, no hash is requested and nothing is reported.
        if (payUOtpAssistCallback == null) {
            return;
        }
        payUOtpAssistCallback.generateHash(hashDataMap, this);
    }

    public final void prepareHashRequest() {
        PayUOtpAssistConfig otpAssistConfig = CheckoutConfigHolder.config;
        String postData = otpAssistConfig == null ? null : otpAssistConfig.getPostData();
        HashMap postMap = DrawableUtils.parseQuery(postData == null ? "" : postData);
        merchantKey = postMap.containsKey("key") ? String.valueOf(postMap.get("key")) : "";
        // With txnid abc the input becomes {"txnId":["abc"]}; a missing key or txnid becomes an
        // empty string.
        hashInput = String.valueOf("{\"txnId\":[\"" + (postMap.containsKey("txnid") ? String.valueOf(postMap.get("txnid")) : "") + "\"]}");
        this.generateHash(hashInput);
    }

    @Override
    public final void onHashGenerated(HashMap<String, String> hashMap) {
        // The result is read under the same name that generateHash sent as hashName.
        String result = hashMap.get("check_secure_txn_status");
        if (result == null || result.length() == 0) {
            stopWithError(1001, "Hash is null or empty, please verify.");
        } else {
            hash = result;
        }
    }
}
