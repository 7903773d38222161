/*
 * Records each checkout result as a text line in a list that the test owns, and gives the checkout
 * tests three helpers: opening a checkout from a bare merchant activity, forcing a RecyclerView to
 * lay out its rows, and running the Robolectric main looper until a condition holds. A test passes
 * the same list to openCheckout and then polls it through await, so the listener's writes and the
 * test's reads meet in that one list.
 */
package com.payu.ui;

import com.payu.base.listeners.PayUCheckoutProListener;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.view.activities.CheckoutActivity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import paymentbackend.PaymentBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's callback in the checkout tests: each result as a line ("success ...", "failure ...", "error ..."). */
class RecordingListener implements PayUCheckoutProListener {
    /**
     * This is the caller's list itself, so a test sees each result as soon as a callback appends
     * it.
     */
    private final List<String> results;

    RecordingListener(List<String> results) {
        this.results = results;
    }

    @Override
    public void onPaymentSuccess(Object response) {
        results.add("success " + response);
    }

    @Override
    public void onPaymentFailure(Object response) {
        results.add("failure " + response);
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        // Only the message is kept, so two errors with the same message give equal lines.
        results.add("error " + errorResponse.getErrorMessage());
    }

    /** The checkout that a merchant activity opens (PayUCheckoutPro.open, key merchant1), its results recorded in results. */
    static CheckoutActivity openCheckout(String txnid, String amount, List<String> results) {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        PayUPaymentParams params = new PayUPaymentParams();
        params.setKey("merchant1");
        params.setTransactionId(txnid);
        params.setAmount(amount);
        PayUCheckoutPro.open(merchant, params, new RecordingListener(results));
        // PayUCheckoutPro.open only records an intent started from the merchant, because
        // Robolectric does not launch activities by itself; the checkout is built by hand from
        // that intent. getNextStartedActivity consumes the intent, so each call needs its own
        // open.
        return Robolectric.buildActivity(CheckoutActivity.class, shadowOf(merchant).getNextStartedActivity()).setup().get();
    }

    /** Lays the list out on a 1080-wide screen, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // The height is AT_MOST 4000, so the list takes only what its rows need; without measure
        // and layout, getChildAt returns null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Runs the main looper until done (10 s at most); a timeout names what the back end saw. */
    static void await(BooleanSupplier done, PaymentBackend backend) {
        // The limit counts wall-clock time, so jumps of the looper clock with idleFor elsewhere do
        // not use it up.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop; the request list shows how
                // far the flow got, for example whether any POST /_payment arrived.
                fail("timed out; back end saw " + backend.requests);
            }
            // Work posted to the main looper, such as LiveData updates from background threads,
            // only runs on idle; the short sleep lets those threads post before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
    }
}
