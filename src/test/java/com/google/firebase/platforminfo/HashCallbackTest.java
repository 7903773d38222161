/*
 * Runs the hash callback d against a local back end. After onHashGenerated, the hashes must be
 * stored under the transaction id and the request must reach the back end as a POST. The test
 * polls for the request instead of awaiting a result, so it does not depend on which thread sends
 * it.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.india.Model.TaskPostData;
import com.payu.india.Model.i;
import com.payu.india.Model.k;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentbackend.PaymentBackend;

/** The hash callback of the Model.k request: the hashes are kept and the request is posted (Tasks.m). */
@RunWith(RobolectricTestRunner.class)
public class HashCallbackTest {
    @Test
    public void requestIsPostedWithItsHashesKept() throws Exception {
        PaymentBackend backend = new PaymentBackend("salt");
        try {
            // Points the API layer at the local back end before anything is sent.
            PayUbizApiLayer.setBaseUrl(backend.url());
            com.payu.ui.j owner = new com.payu.ui.j();
            owner.first = "txn1";
            owner.second = new TaskPostData();
            HashMap<String, String> hashes = new HashMap<>();
            hashes.put("hash", "41ab");

            new d(owner, 0, new k(Map.of("txnid", "txn1"))).onHashGenerated(hashes);

            // assertSame requires the very map passed in to be kept.
            assertSame(hashes, i.getInstance().get("txn1"));
            // Polls every 5 ms for up to 10 seconds, because nothing here awaits the send.
            long end = System.currentTimeMillis() + 10000;
            while (backend.requests.isEmpty()) {
                if (System.currentTimeMillis() > end) {
                    fail("the request did not reach the back end");
                }
                Thread.sleep(5);
            }
            assertEquals("POST /k {\"txnid\":\"txn1\"}", backend.requests.get(0));
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            backend.stop();
        }
    }
}
