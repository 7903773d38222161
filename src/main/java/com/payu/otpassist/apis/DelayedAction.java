/*
 * Runs one of three deferred steps, picked by the int code given at construction: 0 clears the OTP
 * assist retry count and hash and requests a new hash, 1 calls HashManager.runPending, and any
 * other code calls ViewUtils.runPending.
 */
package com.payu.otpassist.apis;

import com.payu.ui.model.managers.HashManager;
import com.payu.ui.model.utils.ViewUtils;

public final class DelayedAction implements Runnable {
    public final int action;

    public DelayedAction(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Resets the status check and requests a fresh hash.
                OtpAssistManager otpAssistManager = OtpAssistManager.INSTANCE;
                OtpAssistManager.retryCount = 0;
                OtpAssistManager.hash = null;
                otpAssistManager.generateHash(OtpAssistManager.hashInput);
                return;
            case 1:
                HashManager.runPending();
                return;
            default:
                ViewUtils.runPending();
                return;
        }
    }
}
