package com.payu.nfc.tasks;

import static org.junit.Assert.assertEquals;

import android.nfc.tech.IsoDep;
import card.ContactlessCard;
import com.payu.india.Payu.CommandHandler;
import com.payu.nfc.model.a;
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
        static ContactlessCard card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            return card.transceive(data);
        }
    }

    @Test
    public void readsTheNumberAndExpiryOfATappedCard() throws Exception {
        CardIsoDep.card = new ContactlessCard("4111111111111111", 12, 2027);

        a card = new NfcTask(new CommandHandler(0, ShadowIsoDep.newInstance())).readCard();

        assertEquals("4111111111111111", card.a_2);
        assertEquals("12", card.b);
        assertEquals("2027", card.c);
    }
}
