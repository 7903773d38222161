/*
 * Builds one TagImpl for each known EMV tag when the class loads and registers each one in TAGS by
 * its bytes, so raw tag bytes can be mapped back to the shared constants.
 */
package com.payu.nfc.iso7816emv;

import com.payu.nfc.enums.TagValueType;
import com.payu.nfc.iso7816emv.impl.TagImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The EMV tags that the card reader looks for, by their bytes (EMV Book 3, Annex A). Other tags
 * parse as unknown binary tags.
 */
public final class EmvTags {
    /**
     * Must stay above the constants, because static fields initialise in textual order and create
     * puts into TAGS, which would otherwise still be null.
     */
    public static final Map<ByteArrayWrapper, TagImpl> TAGS = new HashMap<>();

    public static final TagImpl AID_CARD = create(new byte[]{0x4F}, TagValueType.BINARY, "Application Identifier (AID) - card");
    /**
     * PDOL is typed DOL because its value is a list of tag-length pairs, not data.
     */
    public static final TagImpl PDOL = create(new byte[]{(byte) 0x9F, 0x38}, TagValueType.DOL, "Processing Options Data Object List (PDOL)");
    public static final TagImpl APPLICATION_FILE_LOCATOR = create(new byte[]{(byte) 0x94}, TagValueType.BINARY, "Application File Locator (AFL)");
    public static final TagImpl PAN = create(new byte[]{0x5A}, TagValueType.NUMERIC, "Application Primary Account Number (PAN)");
    public static final TagImpl APP_EXPIRATION_DATE = create(new byte[]{0x5F, 0x24}, TagValueType.NUMERIC, "Application Expiration Date");

    private EmvTags() {
    }

    private static TagImpl create(byte[] id, TagValueType valueType, String name) {
        TagImpl tag = new TagImpl(id, valueType, name);
        TAGS.put(new ByteArrayWrapper(id), tag);
        return tag;
    }
}
