package com.payu.nfc.utils;

/**
 * Outcome of the smartcard (ATR) list download (com.payu.nfc.c.a).
 */
public enum d {
    SUCCESS,
    FAILED
}
