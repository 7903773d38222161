/*
 * Picks its action in run() from the kind given at construction; kinds other than 18 and 24 do
 * nothing.
 */
package com.payu.upisdk.upi;

import com.payu.gpay.intent.ActivityFinishTimer;
import com.payu.gpay.intent.GPayResponseHandler;
import com.payu.otpassist.javascriptinterface.TaskRunnable;

/**
 * Runnable whose action is chosen by kind; owner is the object it works on.
 */
public final class UpiUiTask implements Runnable {
    public final int kind;
    public final Object owner;

    public UpiUiTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            // owner must be an ActivityFinishTimer whose handler is a GPayResponseHandler, or
            // these casts throw ClassCastException.
            case 18:
                // The Google Pay page stored a result but never confirmed it: report it and finish.
                ((GPayResponseHandler) ((ActivityFinishTimer) owner).handler).finishOnUi();
                return;
            case 24:
                // Kind 24 hands this task itself to a TaskRunnable of the same kind and runs it at
                // once on the current thread.
                new TaskRunnable(24, this).run();
                return;
        }
    }
}
