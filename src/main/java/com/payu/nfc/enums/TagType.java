/*
 * TagImpl chooses one of these from bit 0x20 of a tag's first byte.
 */
package com.payu.nfc.enums;

/**
 * Whether a BER-TLV tag holds a plain value or further TLVs.
 */
public enum TagType {
    PRIMITIVE,
    CONSTRUCTED
}
