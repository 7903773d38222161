package com.payu.upisdk.upi;

/** A step of the UPI SDK chosen by kind, on owner: 24 = one socket verification step of a SocketHandler. */
public final class UpiUiTask implements Runnable {
    public final int kind;
    public final Object owner;

    public UpiUiTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 24 runs TaskRunnable case 24 (emit "upi-verification", ask again after the poll interval),
     * which joins the build with the other merged classes; until then nothing runs here.
     */
    @Override
    public void run() {
    }
}
