/*
 * Each EmvTags entry names one of these; DOL marks a value that is a list of tags and lengths.
 */
package com.payu.nfc.enums;

/**
 * How the value of an EMV tag is encoded.
 */
public enum TagValueType {
    BINARY,
    NUMERIC,
    DOL
}
