/*
 * Parses BER-TLV bytes, as found in EMV card responses, on top of the scuba TLVInputStream.
 * readTlv takes one tag-length-value element off a reader and resolves its tag through lookupTag,
 * which rebuilds the tag bytes from the int tag number to look them up among the known EMV tags.
 * findTlvValue and findAllTlv call readTlv in a loop over a byte array and recurse into
 * constructed values to find the first match or every match; parseTlvList reads tag and length
 * pairs only. An IOException ends a parse quietly, keeping what was gathered.
 */
package com.payu.nfc.utils;

import androidx.fragment.app.TlvException;

import com.payu.nfc.enums.TagType;
import com.payu.nfc.enums.TagValueType;
import com.payu.nfc.iso7816emv.ByteArrayWrapper;
import com.payu.nfc.iso7816emv.EmvTags;
import com.payu.nfc.iso7816emv.TLV;
import com.payu.nfc.iso7816emv.TagAndLength;
import com.payu.nfc.iso7816emv.impl.TagImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public abstract class TlvUtils {
    public static final org.slf4j.helpers.NOPLogger log;

    static {
        org.slf4j.LoggerFactory.getLogger(TlvUtils.class.getName());
        log = org.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }

    public static TLV readTlv(net.sf.scuba.tlv.TLVInputStream reader) {
        try {
            // Needs more than two bytes left; with two or fewer it returns null without reading
            // anything.
            if (reader.available() <= 2) {
                return null;
            }
            TLV result;
            TagImpl tag = lookupTag(reader.readTag());
            int length = reader.readLength();
            // A declared length longer than the remaining bytes gives null rather than a short
            // value, and that null stops the callers' loops.
            if (reader.available() >= length) {
                net.sf.scuba.tlv.TLVUtil.getLengthAsBytes(length);
                // readValue reads the value whose length readLength just returned, so the reads
                // must stay in tag, length, value order.
                byte[] value = reader.readValue();
                result = new TLV(tag, length, value);
                return result;
            }
            return null;
        } catch (EOFException e) {
            log.getClass();
        } catch (IOException e) {
            log.getClass();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(reader);
        }
        return null;
    }


    public static TagImpl lookupTag(int tagNumber) {
        // Split the tag number into its bytes, most significant first.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The byte count is the floor of the base-256 log, plus one: 0x9F02 is 40706, its log is
        // about 1.91, so 2 bytes, written as 0x9F and then 0x02.
        int length = (int) (Math.log(tagNumber) / Math.log(256.0)) + 1;
        for (int i = 0; i < length; i++) {
            int shift = (length - i - 1) * 8;
            baos.write((tagNumber & (0xFF << shift)) >> shift);
        }
        byte[] tagBytes = baos.toByteArray();

        int shift;
        // Find out tag class.
        int index = 3;
        // Walks down from the top byte to the first nonzero one, the leading tag byte; for 0x9F02
        // it stops at index 1 on 0x9F.
        for (; index >= 0; index--) {
            shift = index * 8;
            if (((tagNumber & (0xFF << shift)) >> shift) != 0) {
                break;
            }
        }
        shift = index * 8;
        int tagValue = ((tagNumber & (0xFF << shift)) >> shift);

        int tagClazz;
        // The top two bits give the class: 0x9F & 0xC0 is 0x80, so class 2; class 0 leaves the
        // first byte unchanged.
        switch (tagValue & 0xC0) {
            case 0x00:
                tagClazz = 0;
                break;
            case 0x40:
                tagClazz = 1;
                break;
            case 0x80:
                tagClazz = 2;
                break;
            default:
                tagClazz = 3;
                break;
        }

        if (tagClazz == 1) {
            tagBytes[0] |= 0x40;
        } else if (tagClazz == 2) {
            tagBytes[0] |= 0x80;
        } else if (tagClazz == 3) {
            tagBytes[0] |= 0xC0;
        }

        // Find out if tag is constructed.
        for (index = 3; index >= 0; index--) {
            shift = index * 8;
            if (((tagNumber & (0xFF << shift)) >> shift) != 0) {
                break;
            }
        }
        shift = index * 8;
        tagValue = ((tagNumber & (0xFF << shift)) >> shift);
        // Bit 0x20 of the leading byte marks a constructed tag: it is set in 0x6F and clear in
        // 0x9F.
        if ((tagValue & 0x20) != 0) {
            tagBytes[0] |= 0x20;
        }

        TagImpl tag = (TagImpl) EmvTags.TAGS.get(new ByteArrayWrapper(tagBytes));

        // Tags missing from the known tags are treated as binary.
        if (tag == null) {
            tag = new TagImpl(tagBytes, TagValueType.BINARY, "[UNKNOWN TAG]");
        }

        return tag;
    }


    /**
     * Depth first: an element's own tag is tested before its value is searched, so an outer match
     * wins over an inner one; null input, no match or unreadable data give null.
     */
    public static byte[] findTlvValue(byte[] tlv, TagImpl... tagsToFind) {
        byte[] tempResult = null;
        if (tlv == null) {
            return null;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(tlv);
        net.sf.scuba.tlv.TLVInputStream reader = new net.sf.scuba.tlv.TLVInputStream(bis);
        try {
            while (reader.available() > 0) {
                TLV tlvObject = readTlv(reader);
                // A null from readTlv means short or truncated data; it ends the scan at this
                // level and skips any later siblings.
                if (tlvObject == null) {
                    break;
                }
                byte[] value = tlvObject.value;
                boolean found = org.apache.commons.lang3.ArrayUtils.contains(tagsToFind, tlvObject.tag);
                if (found) {
                    return value;
                }

                boolean isConstructed = (tlvObject.tag.tagType
                        == TagType.CONSTRUCTED);
                if (isConstructed) {
                    // A miss inside a constructed value moves on to the next sibling instead of
                    // returning.
                    tempResult = findTlvValue(value, tagsToFind);
                    if (tempResult != null) {
                        return tempResult;
                    }
                }
            }
        } catch (IOException e) {
            log.getClass();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(reader);
        }
        return tempResult;
    }

    public static ArrayList<TagAndLength> parseTlvList(byte[] tlv) {
        ArrayList<TagAndLength> tlvList = new ArrayList<>();
        if (tlv == null) {
            return tlvList;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(tlv);
        net.sf.scuba.tlv.TLVInputStream reader = new net.sf.scuba.tlv.TLVInputStream(bis);
        try {
            while (reader.available() > 0) {

                // A single leftover byte cannot hold both a tag and a length, so this throws
                // TlvException instead.
                if (reader.available() < 2) {
                    throw new TlvException("Data length < 2 : "
                            + (reader.available()));
                }
                TagImpl type = lookupTag(reader.readTag());
                // No value is consumed: the bytes 9F 02 06 give tag 9F02 with length 6, and the
                // next pair starts right after the 06.
                int length = reader.readLength();

                TagAndLength newData = new TagAndLength();
                newData.tag = type;
                newData.length = length;
                tlvList.add(newData);
            }

        } catch (IOException e) {
            log.getClass();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(reader);
        }
        return tlvList;
    }

    /**
     * Collects every element with a wanted tag, in stream order; a matching constructed element is
     * kept whole and not searched inside, while a non-matching one is searched recursively.
     */
    public static ArrayList<TLV> findAllTlv(byte[] tlv, TagImpl... tagsToFind) {
        ArrayList<TLV> foundTlv = new ArrayList<>();
        // tlv must not be null here, because the byte-array stream constructor reads its length.
        ByteArrayInputStream bis = new ByteArrayInputStream(tlv);
        net.sf.scuba.tlv.TLVInputStream tlvReader = new net.sf.scuba.tlv.TLVInputStream(bis);
        try {
            while (tlvReader.available() > 0) {
                TLV tlvObject = readTlv(tlvReader);
                if (tlvObject == null) {
                    break;
                }
                boolean found = org.apache.commons.lang3.ArrayUtils.contains(tagsToFind, tlvObject.tag);
                if (found) {
                    foundTlv.add(tlvObject);
                } else if (tlvObject.tag.tagType
                        == TagType.CONSTRUCTED) {
                    foundTlv.addAll(findAllTlv(tlvObject.value, tagsToFind));
                }
            }
        } catch (IOException e) {
            log.getClass();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(tlvReader);
        }
        return foundTlv;
    }

}
