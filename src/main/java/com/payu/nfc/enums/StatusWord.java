/*
 * Each constant keeps its status bytes for comparison with the last bytes of a card's answer.
 */
package com.payu.nfc.enums;

/**
 * ISO 7816-4 status words (SW1 SW2) that end a card's answer. A one-byte entry matches on SW1
 * alone; StatusWordChecker takes the first entry that matches, in declaration order.
 */
public enum StatusWord {
    SW_9000(0x90, 0x00),
    SW_61(0x61),
    SW_6C(0x6C);

    public final byte[] bytes;

    StatusWord(int... bytes) {
        this.bytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so 0x90 becomes the byte -112, the same value a
            // card answer holds.
            this.bytes[i] = (byte) bytes[i];
        }
    }
}
