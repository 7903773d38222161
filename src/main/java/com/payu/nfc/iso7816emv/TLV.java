/*
 * Holds one parsed item, keeping length apart from value, as the tag's length field gave it.
 */
package com.payu.nfc.iso7816emv;

import com.payu.nfc.iso7816emv.impl.TagImpl;

/**
 * One tag-length-value item of a card's answer.
 */
public class TLV {
    public final TagImpl tag;
    public final int length;
    public final byte[] value;

    public TLV(TagImpl tag, int length, byte[] value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }
}
