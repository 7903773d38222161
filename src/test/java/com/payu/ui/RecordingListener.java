package com.payu.ui;

import com.payu.base.listeners.PayUCheckoutProListener;
import com.payu.base.models.ErrorResponse;

import java.util.List;

/** The merchant's callback in the checkout tests: each result as a line ("success ...", "failure ...", "error ..."). */
class RecordingListener implements PayUCheckoutProListener {
    private final List<String> results;

    RecordingListener(List<String> results) {
        this.results = results;
    }

    @Override
    public void onPaymentSuccess(Object response) {
        results.add("success " + response);
    }

    @Override
    public void onPaymentFailure(Object response) {
        results.add("failure " + response);
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        results.add("error " + errorResponse.getErrorMessage());
    }
}
