package com.payu.nfc.utils;

import com.payu.nfc.tasks.NfcTask;

public abstract class TaskLog {
    public static final org.slf4j.helpers.c log;

    static {
        int factoryState = org.slf4j.a.a;
        // Uses NfcTask's class name rather than this class's own name.
        org.slf4j.a.e(NfcTask.class.getName());
        log = org.slf4j.helpers.b.a;
    }
}
