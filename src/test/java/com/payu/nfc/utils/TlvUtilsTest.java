/*
 * Tests the TLV and status-word helpers on byte arrays built from hex text. They cover finding
 * values inside templates, reading tag-and-length lists, resolving tags to EmvTags constants,
 * matching status words and looking enum constants up by code. The last two tests cover edge
 * cases: data that ends early, null input and answers shorter than a status word.
 */
package com.payu.nfc.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.TlvException;
import com.payu.nfc.enums.StatusWord;
import com.payu.nfc.enums.TagType;
import com.payu.nfc.iso7816emv.EmvTags;
import com.payu.nfc.iso7816emv.TLV;
import com.payu.nfc.iso7816emv.TagAndLength;
import com.payu.nfc.model.enums.CodedEnum;
import java.io.ByteArrayInputStream;
import java.util.List;
import net.sf.scuba.tlv.TLVInputStream;
import org.junit.Test;

public class TlvUtilsTest {

    /** The answer of a card to SELECT 2PAY.SYS.DDF01: one application, then 90 00. */
    static final byte[] PPSE = hex("6F23840E325041592E5359532E4444463031A511BF0C0E610C4F07A0000000031010870101" + "9000");

    /**
     * Gives EnumLookup.fromCode constants to search through getCode; a code that no constant has
     * yields null.
     */
    enum Scheme implements CodedEnum {
        VISA(4), MASTERCARD(5);

        final int code;

        Scheme(int code) {
            this.code = code;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    @Test
    public void parsesACardsAnswer() {
        // Only the value bytes of the match come back, without its tag and length, and the status
        // word at the end of the answer does not disturb the search.
        assertArrayEquals(hex("A0000000031010"), TlvUtils.findTlvValue(PPSE, EmvTags.AID_CARD));

        List<TLV> aids = TlvUtils.findAllTlv(hex("BF0C0C61044F02A0016104" + "4F02B002"), EmvTags.AID_CARD);
        // findAllTlv keeps every match in the order it meets them.
        assertEquals(2, aids.size());
        assertArrayEquals(hex("B002"), aids.get(1).value);

        List<TagAndLength> pdol = TlvUtils.parseTlvList(hex("9F66049F02065F2A02"));
        assertEquals(3, pdol.size());
        assertEquals(6, pdol.get(1).length);
        // A tag missing from EmvTags still parses under a placeholder name, so an unknown tag does
        // not stop the list.
        assertEquals("[UNKNOWN TAG]", pdol.get(0).tag.name);

        TLV expiry = TlvUtils.readTlv(new TLVInputStream(new ByteArrayInputStream(hex("5F2403271231"))));
        // assertSame checks that the tag read resolves to the shared EmvTags constant, not to a
        // new object.
        assertSame(EmvTags.APP_EXPIRATION_DATE, expiry.tag);
        assertArrayEquals(hex("271231"), expiry.value);

        assertSame(EmvTags.PDOL, TlvUtils.lookupTag(0x9F38));
        // The expected types agree with BER-TLV's constructed bit, 0x20 of the first tag byte,
        // which is set in BF and clear in 9F.
        assertEquals(TagType.CONSTRUCTED, TlvUtils.lookupTag(0xBF0C).tagType);
        assertEquals(TagType.PRIMITIVE, TlvUtils.lookupTag(0x9F66).tagType);
    }

    @Test
    public void checksStatusWords() {
        assertTrue(StatusWordChecker.isSuccess(PPSE));
        assertFalse(StatusWordChecker.isSuccess(hex("6A82")));
        assertTrue(StatusWordChecker.matchesStatusWord(hex("6C10"), StatusWord.SW_6C));
        assertFalse(StatusWordChecker.matchesStatusWord(hex("6C10"), StatusWord.SW_61, StatusWord.SW_9000));
    }

    @Test
    public void findsAnEnumConstantByItsCode() {
        assertSame(Scheme.MASTERCARD, EnumLookup.fromCode(5, Scheme.class));
        assertNull(EnumLookup.fromCode(3, Scheme.class));
    }

    @Test
    public void malformedDataEndsTheParse() {
        // A length past the end of the data: no value, and the search stops there.
        assertNull(TlvUtils.findTlvValue(hex("5A0841111111"), EmvTags.PAN));
        assertNull(TlvUtils.findTlvValue(null, EmvTags.PAN));
        // A single byte left after the last tag and length.
        TlvException error = assertThrows(TlvException.class, () -> TlvUtils.parseTlvList(hex("9F660494")));
        assertEquals("Data length < 2 : 1", error.getMessage());
    }

    @Test
    public void statusWordsNeedTwoBytesAndOneByteEntriesMatchOnSw1() {
        assertFalse(StatusWordChecker.isSuccess(null));
        assertFalse(StatusWordChecker.isSuccess(hex("90")));
        // Only the last two bytes count as the status word, so the 6F00 before them is ignored;
        // SW_61 matches on its first byte alone.
        assertTrue(StatusWordChecker.matchesStatusWord(hex("6F00" + "6104"), StatusWord.SW_61));
        // 9001 fails because success needs both bytes to match, not just the first.
        assertFalse(StatusWordChecker.isSuccess(hex("9001")));
    }

    /**
     * Reads the text two hex digits per byte, so "9000" gives {(byte) 0x90, 0x00}, where the first
     * is -112. A trailing odd digit is dropped, and a non-hex pair throws NumberFormatException.
     */
    static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
