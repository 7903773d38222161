/*
 * Loads the payment page in a script-enabled WebView with a handler the page can call, and starts
 * a background task when the user backs out.
 */
package com.payu.gpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.payu.gpay.intent.GPayResponseHandler;
import com.payu.gpay.utils.PayUGPayState;
import com.payu.otpassist.javascriptinterface.TaskRunnable;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;

import java.nio.charset.StandardCharsets;

/**
 * The Google Pay result page. The caller sets PayUGPayState.SINGLETON (callback, postUrl, ...) and
 * starts this activity with the payment's form-encoded post data as the "postData" extra: the page
 * at postUrl gets it in a WebView and reports the result to the handler, "PayU" in its script. A
 * back press tells the back end (paytxnUrl) on a background thread and closes the page.
 */
public class GPayResponseActivity extends Activity {
    public final GPayResponseHandler handler = new GPayResponseHandler();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        // The handler gets this activity and an analytics instance before the page loads, so calls
        // from the page find both set.
        handler.activity = this;
        handler.analytics = new PayUAnalytics();
        page.getSettings().setJavaScriptEnabled(true);
        page.addJavascriptInterface(handler, "PayU");
        // Sends a POST to postUrl with the UTF-8 bytes of the "postData" extra as the body. The
        // extra must be present, since getBytes is called on it directly.
        page.postUrl(PayUGPayState.SINGLETON.getPostUrl(),
                getIntent().getStringExtra("postData").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void onBackPressed() {
        // The thread is started before super.onBackPressed closes the activity, and the back press
        // does not wait for it.
        new Thread(new TaskRunnable(20, this)).start();
        super.onBackPressed();
    }
}
