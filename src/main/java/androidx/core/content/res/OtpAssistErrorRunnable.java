/*
 * Carries an error code and message to whichever callback CheckoutConfigHolder holds at the moment
 * run executes.
 */
package androidx.core.content.res;

import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;

/**
 * Reports an OTP-assist error to the merchant's callback; OtpAssistManager.stopWithError posts it
 * to the main thread.
 */
public final class OtpAssistErrorRunnable implements Runnable {
    private final int errorCode;
    private final String errorMessage;

    public OtpAssistErrorRunnable(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // Read at run time, not at construction, so if the callback is cleared in between, the
        // error is dropped.
        PayUOtpAssistCallback callback = CheckoutConfigHolder.callback;
        if (callback != null) {
            // The int code goes out as text, for example 401 as "401".
            callback.onError(String.valueOf(errorCode), errorMessage);
        }
    }
}
