/*
 * Static holder only: the private constructor blocks instances, and downloadStatus stays null
 * until it is first set.
 */
package com.payu.nfc;

/**
 * Outcome of the last smartcard (ATR) list download, set when the download task finishes
 * (androidx.activity.q, kind 20).
 */
public final class SmartcardListState {
    public static com.payu.nfc.utils.DownloadStatus downloadStatus;

    private SmartcardListState() {
    }
}
