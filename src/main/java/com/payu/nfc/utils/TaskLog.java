/*
 * Exposes one static logger field, set at class load to the no-operation logger.
 */
package com.payu.nfc.utils;

import com.payu.nfc.tasks.NfcTask;

public abstract class TaskLog {
    public static final org.slf4j.helpers.NOPLogger log;

    static {
        org.slf4j.LoggerFactory.getLogger(NfcTask.class.getName());
        log = org.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }
}
