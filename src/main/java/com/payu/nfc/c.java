package com.payu.nfc;

/**
 * Outcome of the last smartcard (ATR) list download, set when the download task finishes
 * (androidx.activity.q, kind 20).
 */
public final class c {
    public static com.payu.nfc.utils.d a;

    private c() {
    }
}
