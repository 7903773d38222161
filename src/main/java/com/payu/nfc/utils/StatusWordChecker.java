/*
 * Checks a card response's trailing two status bytes by finding the first known StatusWord they
 * match, then testing whether it is among the accepted words.
 */
package com.payu.nfc.utils;

import com.payu.nfc.enums.StatusWord;

public abstract class StatusWordChecker {
    public static final org.slf4j.helpers.NOPLogger log;

    static {
        org.slf4j.LoggerFactory.getLogger(StatusWordChecker.class.getName());
        log = org.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }

    public static boolean isSuccess(byte[] sw) {
        return matchesStatusWord(sw, StatusWord.SW_9000);
    }

    public static boolean matchesStatusWord(byte[] sw, StatusWord... statusWords) {
        StatusWord statusWord = null;
        // A null response or one shorter than two bytes matches nothing, so the result is false.
        if (sw != null && sw.length >= 2) {
            for (StatusWord statusWord1 : StatusWord.values()) {
                // A one-byte entry matches on the first status byte alone, whatever the second;
                // enum order decides which entry wins.
                if ((statusWord1.bytes.length == 1 && sw[sw.length - 2] == statusWord1.bytes[0])
                        || (sw[sw.length - 2] == statusWord1.bytes[0]
                        && sw[sw.length - 1] == statusWord1.bytes[1])) {
                    statusWord = statusWord1;
                    break;
                }
            }
        }
        log.getClass();
        return statusWord != null && org.apache.commons.lang3.ArrayUtils.contains(statusWords, statusWord);
    }
}
