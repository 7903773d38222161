/*
 * Each test starts a checkout for transaction txn2 of 2500 against a local PaymentBackend, waits
 * for the other-options data, clicks the first row of that list and keeps the EmiFragment added
 * under tag "Cards". The tests then type into that fragment's views, read them back through view,
 * and use await so the back end can answer before they assert on the view models, the recorded
 * results and the request log backend.requests. Setup order matters: the base URL is pointed at
 * the back end before the checkout opens, and the NFC system feature is switched on before the
 * screen is built. The back end is stopped after every test.
 */
package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.nfc.tasks.NfcTaskTest;
import com.payu.nfc.view.NFCActivity;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.view.fragments.EmiFragment;
import com.payu.ui.viewmodel.CheckoutViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import card.ContactlessCard;
import paymentbackend.PaymentBackend;

/** The card and EMI screen, opened from the Cards option of the checkout, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmiFragmentTest {
    /**
     * A new back end for every test, so each test's request log starts empty; stop shuts it down.
     */
    private PaymentBackend backend;
    /**
     * Filled through the listener given to openCheckout; tests read the first entry, which starts
     * with "success " and carries the payment payload as JSON.
     */
    private final List<String> results = new ArrayList<>();
    private CheckoutActivity activity;
    private EmiFragment fragment;

    @Before
    public void open() throws Exception {
        backend = new PaymentBackend("salt");
        PayUbizApiLayer.setBaseUrl(backend.url());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Opens the checkout for transaction txn2 with amount 2500; the monthly EMI amounts
        // asserted later derive from this amount.
        activity = RecordingListener.openCheckout("txn2", "2500", results);
        CheckoutViewModel viewModel = activity.checkoutViewModel;
        // Clicking before the options data arrives would find no rows to click.
        await(() -> viewModel.getOtherOptionsData().getValue() != null);
        // laidOut makes the recycler create its children; row 0 is the entry that opens the card
        // screen.
        RecordingListener.laidOut(activity.findViewById(R.id.rv_other_options)).getChildAt(0).performClick();
        // Idling runs the pending fragment transaction, without which findFragmentByTag would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (EmiFragment) activity.getSupportFragmentManager().findFragmentByTag("Cards");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void cardNumberAndExpiryAreFormattedAsTyped() {
        // A 16-digit number is shown in groups 4-4-4-4, while the view model keeps the digits
        // without spaces.
        EditText number = view(R.id.et_add_card);
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        assertEquals("4111111111111111", fragment.getViewModel().getSelectedPaymentOption().getCardNumber());
        // A 15-digit number starting 37 is grouped 4-6-5 instead: "3782 822463 10005".
        number.setText("378282246310005");
        assertEquals("3782 822463 10005", number.getText().toString());

        EditText expiry = view(R.id.etExpiry);
        // Digits are appended one at a time so the formatter sees each keystroke: "1","2","2"
        // gives "12/2", and the fourth digit "7" completes the year, stored as 2027.
        expiry.append("1");
        expiry.append("2");
        expiry.append("2");
        assertEquals("12/2", expiry.getText().toString());
        expiry.append("7");
        assertEquals("2027", fragment.getViewModel().getSelectedPaymentOption().getExpiryYear());
        // After clearing, "1" then "3" would make month 13, and the field ends up empty.
        expiry.setText("");
        expiry.append("1");
        expiry.append("3");
        assertEquals("", expiry.getText().toString());
    }

    @Test
    public void emiPlansAreCalculatedOnTheBackEnd() {
        assertEquals(View.VISIBLE, view(R.id.emiSwitch).getVisibility());
        // Turning on the EMI switch shows the tenure container and starts a plan request.
        view(R.id.emiSwitch).performClick();
        assertEquals(View.VISIBLE, view(R.id.tenureContainer).getVisibility());
        assertEquals("Select an instalment plan", ((TextView) view(R.id.tvTenureLabel)).getText().toString());
        // Plans arrive asynchronously from the back end, so the test waits until the adapter holds
        // both.
        await(() -> ((RecyclerView) view(R.id.rvTenures)).getAdapter().getItemCount() == 2);
        // The last request names bank code EMI03 and a 3-month tenure.
        assertTrue(backend.requests.get(backend.requests.size() - 1).contains("\"bankCode\":\"EMI03\",\"months\":3"));
        RecyclerView tenures = RecordingListener.laidOut(view(R.id.rvTenures));
        // The amounts come from the back end's answer: 3 × 850.06 = 2550.18 and 6 × 431.37 =
        // 2588.22, both above the 2500 being paid.
        assertEquals("3 months ₹850.06/month", ((TextView) tenures.getChildAt(0)).getText().toString());
        assertEquals("6 months ₹431.37/month", ((TextView) tenures.getChildAt(1)).getText().toString());
        // Once plans are shown, the progress indicator is gone and the pay button is enabled.
        assertEquals(View.GONE, view(R.id.pbEmi).getVisibility());
        assertTrue(view(R.id.btnPay).isEnabled());
        // E1: the chosen plan reaches the EMI view model (PaymentModeClickHandler kind 0)
        tenures.getChildAt(0).performClick();
        // Clicking the first plan selects 3 months and puts its monthly amount into the footer
        // text.
        assertEquals(3, fragment.getEmiViewModel().getSelectedEmiOption().getMonths());
        assertTrue(fragment.getEmiViewModel().getFooterText().getValue().contains("850.06"));
    }

    @Test
    public void cardPanelShowsSchemeAndErrorsAndPays() {
        EditText number = view(R.id.et_add_card);
        // a BIN the back end does not know: L case 7 shows that the card is not supported
        number.setText("999999");
        // The error appears only after the back end answers the six-digit lookup, so the test
        // waits for it.
        await(() -> "This card is not supported for this payment".equals(((TextView) view(R.id.tvCardNumberError)).getText().toString()));
        // The lookup is sent as POST /binBaseDetails with the typed digits and source SDK.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /binBaseDetails") && r.contains("\"cardNumber\":\"999999\"") && r.contains("\"source\":\"SDK\"")));
        // After the lookup, the instance of i holds an entry under the key binBaseDetails.
        assertTrue(com.payu.india.Model.i.getInstance().containsKey("binBaseDetails"));
        // Sixteen digits that fail the number check show the error at once, with no wait on the
        // back end.
        number.setText("4111111111111112");
        assertEquals("Invalid card number", ((TextView) view(R.id.tvCardNumberError)).getText().toString());
        // Paying with an invalid number opens the error sheet, whose fragment tag is the layout id
        // as a string.
        view(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.payu_card_error_bottom_sheet)));

        // A 15-digit number starting 37 shows a bitmap scheme icon and limits the CVV to 4
        // characters.
        number.setText("378282246310005");
        assertTrue(((ImageView) view(R.id.ivCardScheme)).getDrawable() instanceof BitmapDrawable);
        assertEquals(4, ((InputFilter.LengthFilter) ((EditText) view(R.id.etCardCvv)).getFilters()[0]).getMax());
        // A valid number clears the earlier error text.
        number.setText("4111111111111111");
        assertEquals("", ((TextView) view(R.id.tvCardNumberError)).getText().toString());
        ((EditText) view(R.id.etExpiry)).setText("12/27");
        ((EditText) view(R.id.etCardCvv)).setText("123");
        // With number, expiry and CVV filled in, pay completes with bank code CC and the full
        // digits in ccnum.
        view(R.id.btnPay).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"bankcode\":\"CC\""));
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /_payment") && r.contains("ccnum=4111111111111111")));
    }

    @Test
    public void cardNumberFocusColoursTitleAndBox() {
        // Focusing the number field colours its label and its box outline; moving focus to expiry
        // changes the outline to another colour.
        view(R.id.et_add_card).requestFocus();
        assertEquals(0xFF0B5FFF, ((TextView) view(R.id.tvCardNumberLabel)).getCurrentTextColor());
        GradientDrawable box = (GradientDrawable) view(R.id.clCardNumber).getBackground();
        assertEquals(0xFF0B5FFF, shadowOf(box).getStrokeColor());
        view(R.id.etExpiry).requestFocus();
        assertEquals(0xFFDFE3EB, shadowOf(box).getStrokeColor());
    }

    /** The NFC control opens NFCActivity; a tapped card fills the form (q 21), the screen closes, and the card pays. */
    @Test
    @Config(shadows = NfcTaskTest.CardIsoDep.class)
    public void aCardReadByNfcFillsTheCardFormAndPays() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        assertEquals(View.VISIBLE, view(R.id.tvNfcReadCard).getVisibility());
        view(R.id.tvNfcReadCard).performClick();
        // The activity is built from the intent the NFC control started, so it gets the same
        // extras.
        NFCActivity nfc = Robolectric.buildActivity(NFCActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The card is set after the activity exists and before the tag arrives; the CardIsoDep
        // shadow sends each transceive to this card.
        NfcTaskTest.CardIsoDep.card = new ContactlessCard("5500000000000004", 3, 2031)::transceive;
        // createMockTag is hidden, so it is called by reflection with an empty id, one technology
        // entry and no extras.
        shadowOf(adapter).dispatchTagDiscovered(ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[0]), ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {null}), ClassParameter.from(long.class, 0L)));
        shadowOf(Looper.getMainLooper()).idle();
        // After the read, NFCActivity finishes, NfcCardForm.waiting is cleared, and the card's
        // month 3 and year 2031 show as "03/31".
        assertTrue(nfc.isFinishing());
        assertNull(com.google.firebase.NfcCardForm.waiting);
        assertEquals("5500 0000 0000 0004", ((EditText) view(R.id.et_add_card)).getText().toString());
        assertEquals("03/31", ((EditText) view(R.id.etExpiry)).getText().toString());
        ((EditText) view(R.id.etCardCvv)).setText("123");
        view(R.id.btnPay).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        // The payment request carries the card's digits, a two-digit month and a four-digit year.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /_payment")
                && r.contains("ccnum=5500000000000004") && r.contains("ccexpmon=03") && r.contains("ccexpyr=2031")));
    }

    /** EMI on the options list: one row a bank; the bank's screen pays the plan chosen with the card, and no plan, no payment. */
    @Test
    public void emiBankFromTheOptionsListPaysThePlanChosen() {
        // Popping the back stack returns to the options list, where row 4 opens the EMI bank list.
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecordingListener.laidOut(activity.findViewById(R.id.rv_other_options)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView banks = RecordingListener.laidOut(activity.findViewById(R.id.rvPaymentMethods));
        assertEquals(1, banks.getChildCount());
        assertEquals("HDFC Bank", ((TextView) banks.getChildAt(0)).getText().toString());
        banks.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // fragment is replaced so view() reads from the bank's screen and no longer from the Cards
        // screen.
        fragment = (EmiFragment) activity.getSupportFragmentManager().findFragmentByTag("HDFC Bank");
        ((EditText) view(R.id.et_add_card)).setText("4111111111111111");
        ((EditText) view(R.id.etExpiry)).setText("12/27");
        ((EditText) view(R.id.etCardCvv)).setText("123");
        // The test waits for both plans before paying.
        await(() -> ((RecyclerView) view(R.id.rvTenures)).getAdapter().getItemCount() == 2);
        // Paying before a plan is chosen must send no payment; the count of exactly one payment
        // request below shows this.
        view(R.id.btnPay).performClick();
        // Choosing the second plan, 6 months, makes the payment go with bank code EMI06.
        RecordingListener.laidOut(view(R.id.rvTenures)).getChildAt(1).performClick();
        view(R.id.btnPay).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"bankcode\":\"EMI06\""));
        assertEquals(1, backend.requests.stream().filter(r -> r.startsWith("POST /_payment") && r.contains("ccnum=4111111111111111")).count());
    }

    /**
     * Looks the id up in the fragment's current view; the unchecked cast fails only when the
     * result is assigned to a different view type.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) fragment.requireView().findViewById(id);
    }

    /**
     * Waits through RecordingListener.await, which is also given the back end.
     */
    private void await(BooleanSupplier done) {
        RecordingListener.await(done, backend);
    }
}
