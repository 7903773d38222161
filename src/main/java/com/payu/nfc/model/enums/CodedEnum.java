/*
 * Enums implement this so that one generic lookup can map a code to a constant.
 */
package com.payu.nfc.model.enums;

/**
 * An enum whose constants carry a numeric code, looked up with EnumLookup.fromCode.
 */
public interface CodedEnum {
    int getCode();
}
