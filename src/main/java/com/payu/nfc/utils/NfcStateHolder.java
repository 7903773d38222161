package com.payu.nfc.utils;

/**
 * Holds static state that is set up once, when the class first loads.
 */
public abstract class NfcStateHolder {
    public static final org.slf4j.helpers.c log;
    public static final org.apache.commons.collections4.multimap.g cache;

    static {
        int factoryState = org.slf4j.a.a;
        org.slf4j.a.e(NfcStateHolder.class.getName());
        log = org.slf4j.helpers.b.a;
        cache = new org.apache.commons.collections4.multimap.g();
    }
}
