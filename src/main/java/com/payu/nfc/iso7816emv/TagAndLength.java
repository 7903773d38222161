/*
 * Plain mutable pair: the fields start as null and 0 and are set directly, with no checks.
 */
package com.payu.nfc.iso7816emv;

import com.payu.nfc.iso7816emv.impl.TagImpl;

/**
 * One entry of a data object list (such as the PDOL): a tag and the length the card asks for.
 */
public class TagAndLength {
    public TagImpl tag;
    public int length;
}
