/*
 * A download ends in exactly one of these two values, with no pending state.
 */
package com.payu.nfc.utils;

/**
 * Outcome of the smartcard (ATR) list download (com.payu.nfc.SmartcardListState.downloadStatus).
 */
public enum DownloadStatus {
    SUCCESS,
    FAILED
}
