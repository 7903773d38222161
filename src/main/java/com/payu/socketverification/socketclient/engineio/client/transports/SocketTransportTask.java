/*
 * Runnable that performs a fixed action picked by kind. Only kind 2 acts: target must be an
 * ActivityFinishTimer whose handler is a UpiHostHolder, and that holder's activity is finished.
 * Any other kind does nothing.
 */
package com.payu.socketverification.socketclient.engineio.client.transports;

import com.payu.gpay.intent.ActivityFinishTimer;
import com.payu.upisdk.upi.UpiHostHolder;

/** Runnable chosen by kind; target is the object it works on. */
public final class SocketTransportTask implements Runnable {
    public final int kind;
    public final Object target;

    public SocketTransportTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // ActivityFinishTimer's UPI-host step: its time is up, the host screen closes (as
                // the timer's PhonePe and OTP-assist steps do).
                ((UpiHostHolder) ((ActivityFinishTimer) target).handler).activity.finish();
                return;
        }
    }
}
