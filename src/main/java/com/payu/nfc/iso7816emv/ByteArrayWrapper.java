/*
 * Lets EmvTags.TAGS look tags up by their byte content.
 */
package com.payu.nfc.iso7816emv;

import java.util.Arrays;

/**
 * A byte array as a map key: equal when the contents are equal.
 */
public final class ByteArrayWrapper {
    private final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        // The array is kept rather than copied, so changing it after it is used as a key moves its
        // hash and loses the entry.
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArrayWrapper && Arrays.equals(data, ((ByteArrayWrapper) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
