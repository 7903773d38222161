/*
 * Holds process-wide static state: a no-operation logger and one multimap cache whose keys each
 * keep an ordered list of values, duplicates allowed.
 */
package com.payu.nfc.utils;

public abstract class NfcStateHolder {
    public static final org.slf4j.helpers.NOPLogger log;
    public static final org.apache.commons.collections4.multimap.ArrayListValuedHashMap cache;

    static {
        org.slf4j.LoggerFactory.getLogger(NfcStateHolder.class.getName());
        log = org.slf4j.helpers.NOPLogger.NOP_LOGGER;
        cache = new org.apache.commons.collections4.multimap.ArrayListValuedHashMap();
    }
}
