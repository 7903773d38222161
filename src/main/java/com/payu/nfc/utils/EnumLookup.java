/*
 * Maps an int code back to its enum constant by a linear scan of the given enum class's constants,
 * in declaration order.
 */
package com.payu.nfc.utils;

import com.payu.nfc.model.enums.CodedEnum;

public abstract class EnumLookup {
    public static final org.slf4j.helpers.NOPLogger log;

    static {
        org.slf4j.LoggerFactory.getLogger(EnumLookup.class.getName());
        log = org.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }

    public static CodedEnum fromCode(int value, Class enumClass) {
        for (CodedEnum enumElem : (CodedEnum[]) enumClass.getEnumConstants()) {
            if (enumElem.getCode() == value) {
                return enumElem;
            }
        }
        log.getClass();
        // Reached when no constant carries the code, so callers must handle null.
        return null;
    }
}
