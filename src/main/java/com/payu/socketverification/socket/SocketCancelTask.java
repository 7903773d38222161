/*
 * Runnable that performs one of several fixed actions, picked by its kind code. Only kind 24 does
 * anything: it casts target to GPayResponseHandler, stores the argument as that handler's
 * gpayResult, then calls finishOnUi. Any other kind returns at once, and a target of another type
 * makes kind 24 throw.
 */
package com.payu.socketverification.socket;

import com.payu.gpay.intent.GPayResponseHandler;

/**
 * Runnable whose action is chosen by kind; target is the object it works on, argument its input.
 */
public final class SocketCancelTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public SocketCancelTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                // The Google Pay page cancelled: the reason goes to the callback with what was
                // stored (a failure unless the payment had succeeded), then the page closes.
                GPayResponseHandler handler = (GPayResponseHandler) target;
                handler.gpayResult = (String) argument;
                handler.finishOnUi();
                return;
        }
    }
}
