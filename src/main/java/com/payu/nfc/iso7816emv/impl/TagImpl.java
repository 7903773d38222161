/*
 * Describes one tag and derives its primitive or constructed kind once, at construction; equality
 * and hashing use only the bytes, so tags from different sources match.
 */
package com.payu.nfc.iso7816emv.impl;

import com.payu.nfc.enums.TagType;
import com.payu.nfc.enums.TagValueType;

import java.util.Arrays;

/**
 * A BER-TLV tag: its bytes, how its value is encoded and its name. Bit 0x20 of the first byte
 * marks a constructed tag. Tags are equal when their bytes are.
 */
public class TagImpl {
    public final byte[] idBytes;
    public final TagValueType tagValueType;
    public final String name;
    public final TagType tagType;

    public TagImpl(byte[] idBytes, TagValueType tagValueType, String name) {
        this.idBytes = idBytes;
        this.tagValueType = tagValueType;
        this.name = name;
        // idBytes must not be empty. For example, 0x6F & 0x20 is 0x20, so that tag is constructed,
        // while 0x9F & 0x20 is 0, so that tag is primitive.
        this.tagType = (idBytes[0] & 0x20) != 0 ? TagType.CONSTRUCTED : TagType.PRIMITIVE;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagImpl && Arrays.equals(idBytes, ((TagImpl) other).idBytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(idBytes);
    }
}
