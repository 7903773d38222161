/*
 * Tests the NFC card read under Robolectric with a shadow IsoDep whose transceive hands each
 * command APDU to a function held in a static field. One test reads the number and expiry through
 * NfcTask; the other scripts the answers to check the follow-ups of
 * ListenerAdapter.sendApduWithRetry.
 */
package com.payu.nfc.tasks;

import static org.junit.Assert.assertEquals;

import android.nfc.tech.IsoDep;
import card.ContactlessCard;
import com.payu.india.Payu.CommandHandler;
import com.payu.nfc.model.CardData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcTaskTest.CardIsoDep.class)
public class NfcTaskTest {

    /** The IsoDep of a tapped card: each APDU goes to the card stand-in. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static so the test can reach it from the shadow instance. It must be set before any
         * transceive, since a null function throws, and it stays set across tests.
         */
        public static java.util.function.UnaryOperator<byte[]> card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            return card.apply(data);
        }
    }

    @Test
    public void readsTheNumberAndExpiryOfATappedCard() throws Exception {
        CardIsoDep.card = new ContactlessCard("4111111111111111", 12, 2027)::transceive;

        CardData card = new NfcTask(new CommandHandler(0, ShadowIsoDep.newInstance())).readCard();

        assertEquals("4111111111111111", card.number);
        assertEquals("12", card.expiryMonth);
        assertEquals("2027", card.expiryYear);
    }

    /** ListenerAdapter.sendApduWithRetry: 6C xx resends with the length xx, 61 xx fetches the xx bytes; once each. */
    @Test
    public void wrongLengthAndMoreDataAnswersAreFollowedUpOnce() throws Exception {
        java.util.List<String> sent = new java.util.ArrayList<>();
        CardIsoDep.card = apdu -> {
            sent.add(java.util.Arrays.toString(apdu));
            // A command whose INS byte is B2 gets 6C 10, and any other gets 61 05, so every
            // follow-up draws the same answer again.
            return apdu[1] == (byte) 0xB2 ? new byte[] {0x6C, 0x10} : new byte[] {0x61, 0x05};
        };
        com.payu.payuanalytics.analytics.network.ListenerAdapter channel =
                new com.payu.payuanalytics.analytics.network.ListenerAdapter(0, new CommandHandler(0, ShadowIsoDep.newInstance()));
        byte[] read = {0, (byte) 0xB2, 1, 0x0C, 0};
        assertEquals(0x6C, channel.sendApduWithRetry(read)[0]);
        // Arrays.toString prints signed bytes, so 0xB2 shows as -78; the resend puts 0x10, which
        // is 16, in the last byte.
        assertEquals(java.util.List.of("[0, -78, 1, 12, 0]", "[0, -78, 1, 12, 16]"), sent);
        sent.clear();
        channel.sendApduWithRetry(new byte[] {0, (byte) 0xA4, 4, 0, 0});
        // 0xC0 prints as -64, and the 5 in the last byte is taken from the 61 05 answer.
        assertEquals("[0, -64, 0, 0, 5]", sent.get(1));
        assertEquals(2, sent.size());
    }
}
