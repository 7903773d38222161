package com.zalvevio.geolocator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.india.Model.N;
import com.payu.india.Model.binBaseDetails.BinBaseDetailsBuilder;
import com.payu.india.Model.binBaseDetails.BinBaseDetailsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentbackend.PaymentBackend;

/** The hash callback of a BIN details request (kind 2): the hashes are kept, the request goes to the back end. */
@RunWith(RobolectricTestRunner.class)
public class HashCallbackTest {
    @Test
    public void binDetailsRequestGoesAheadWithItsHashes() throws Exception {
        PaymentBackend backend = new PaymentBackend("salt");
        try {
            PayUbizApiLayer.setBaseUrl(backend.url());
            com.payu.ui.j owner = new com.payu.ui.j();
            owner.b_2 = "bin:512345";
            owner.c_2 = new N();
            BinBaseDetailsBuilder builder = new BinBaseDetailsBuilder("5123456789012346");
            builder.amount = "100";
            builder.source = "sdk";
            List<JSONObject> answers = new ArrayList<>();
            HashMap<String, String> hashes = new HashMap<>();
            hashes.put("hash", "8f2c");

            new b(owner, new BinBaseDetailsRequest(builder), (com.payu.checkoutpro.models.e) answers::add, 2).a(hashes);

            assertSame(hashes, com.payu.india.Model.i.k().get("bin:512345"));
            long end = System.currentTimeMillis() + 10000;
            while (answers.isEmpty()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; back end saw " + backend.requests);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(backend.requests.get(0).startsWith("POST /binBaseDetails {"));
            assertEquals("5123456789012346", answers.get(0).getString("cardNumber"));
            assertEquals("SDK", answers.get(0).getString("source"));
        } finally {
            backend.stop();
        }
    }
}
