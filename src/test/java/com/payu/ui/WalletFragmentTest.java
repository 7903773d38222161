/*
 * Opens a fresh checkout against a local PaymentBackend before each test, waits for the L1 list of
 * other options, and taps its rows to reach the wallet or UPI entry screen (a WalletFragment) or
 * the Net Banking list. openFromL1 stores the opened screen in the wallet field, and view, text,
 * type, pay and mandateSheet all read through it, so they only work after openFromL1 has opened a
 * WalletFragment. Results come from the listener's list, and the payment form that was sent is
 * read from the back end's request log by lastPayment. Every wait goes through
 * RecordingListener.await with this test's back end, so a timeout reports its requests.
 */
package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.payu.base.models.PayUSIParams;
import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.view.fragments.WalletFragment;
import com.payu.ui.viewmodel.CheckoutViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentbackend.PaymentBackend;
import socketserver.SocketServer;

/** The wallet/UPI entry screen (L3) and the SI mandate sheet, reached from the L1 list of a checkout. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    private PaymentBackend backend;
    private final List<String> results = new ArrayList<>();
    private CheckoutActivity activity;
    private CheckoutViewModel viewModel;
    /**
     * Null when the last screen opened is not a WalletFragment, for example after openFromL1(1,
     * "Net Banking").
     */
    private WalletFragment wallet;

    @Before
    public void open() throws Exception {
        backend = new PaymentBackend("salt");
        PayUbizApiLayer.setBaseUrl(backend.url());
        // Offers are on for every test, so openFromL1 may have to wait for the offer answer;
        // offerRowShowsDetailsAndRemoves relies on this.
        backend.setting("isOfferEnabled", true);
        activity = RecordingListener.openCheckout("txn1", "1000", results);
        viewModel = activity.checkoutViewModel;
        // Other options must be loaded before any test can tap an L1 row.
        await(() -> viewModel.getOtherOptionsData().getValue() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void walletScreenFollowsTheTypedNumber() {
        openFromL1(2, "L3 WALLET");
        assertEquals("PhonePe", text(R.id.tvWalletName));
        assertEquals("Enter mobile number", text(R.id.tvPhoneNumberLabel));
        assertFalse(view(R.id.btnPay).isEnabled());
        // Five digits are too short, so Pay stays disabled.
        type("98765");
        assertFalse(view(R.id.btnPay).isEnabled());
        type("9876543210");
        assertTrue(view(R.id.btnPay).isEnabled());
        assertNull(((EditText) view(R.id.etPhone)).getError());
        // These are ten digits that the screen rejects: Pay is disabled again and the field shows
        // the error, while the valid number left no error.
        type("1234567890");
        assertFalse(view(R.id.btnPay).isEnabled());
        assertEquals("Please enter a valid mobile number", ((EditText) view(R.id.etPhone)).getError().toString());
    }

    @Test
    public void payStartsTheWalletPaymentOnTheBackEnd() {
        openFromL1(2, "L3 WALLET");
        type("9876543210");
        pay();
        // Pay is disabled as soon as it is tapped, so a second tap cannot start another payment
        // while this one runs.
        assertFalse(view(R.id.btnPay).isEnabled());
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        // lastPayment returns the form body, so the typed number and the wallet's bank code appear
        // as key=value pairs.
        assertTrue(lastPayment().contains("phone=9876543210"));
        assertTrue(lastPayment().contains("bankcode=PHONEPE"));
    }

    @Test
    public void upiPaysWithTheMobileNumber() {
        openFromL1(3, "L3 UPI");
        assertEquals("Enter UPI ID or mobile number", text(R.id.tvPhoneNumberLabel));
        type("9876543210");
        pay();
        await(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        // The exact sequence bankcode, phone, pg is checked: a mobile number typed on the UPI
        // screen is sent as a TEZOMNI UPI payment.
        assertTrue(lastPayment(), lastPayment().contains("bankcode=TEZOMNI&phone=9876543210&pg=UPI"));
    }

    /** A UPI ID's collect: the UPI screen asks the socket server until the payer approves in the UPI app. */
    @Test
    public void upiIdCollectWaitsForThePayersApproval() throws Exception {
        SocketServer server = collect();
        // The @ of the UPI ID is percent-encoded as %40 in the form body.
        assertTrue(lastPayment().contains("vpa=abc%40okaxis"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PaymentResponseUpiSdkFragment"));
        // Nothing has been reported yet, because the back end has not settled pay1 and the waiting
        // screen holds the payment open.
        assertTrue(results.isEmpty());
        backend.transaction("pay1", "success");
        // Moving the clock one poll interval makes the UPI screen ask again, and this time the
        // back end answers success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PayUbizApiLayer.getUpiPollIntervalSeconds()));
        await(() -> !results.isEmpty());
        // The server is stopped only after the result, so it stays up for the whole wait.
        server.stop();
        assertEquals(List.of("success {\"payuId\":\"pay1\",\"status\":\"success\"}"), results);
    }

    /** Still pending at the time limit: finishTask asks the back end, whose answer ends the payment. */
    @Test
    public void upiCollectStillPendingEndsWithTheBackEndsAnswer() throws Exception {
        SocketServer server = collect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PayUbizApiLayer.getUpiTimeLimitSeconds()));
        await(() -> !results.isEmpty());
        server.stop();
        // This test never settles pay1, so the back end's answer is pending, and it arrives
        // through onPaymentFailure.
        assertEquals(List.of("failure {\"payuId\":\"pay1\",\"status\":\"pending\"}"), results);
        assertTrue(backend.requests.contains("POST /upi/finish {\"payuId\":\"pay1\"}"));
    }

    /** UPI, a UPI ID, Pay: the payment is pending until the UPI screen's socket asks about it. */
    private SocketServer collect() throws Exception {
        SocketServer server = new SocketServer(backend);
        // The socket URL is static, so it is set before Pay for the UPI screen to connect to this
        // server.
        PayUbizApiLayer.setUpiSocketUrl(server.url());
        openFromL1(3, "L3 UPI");
        type("abc@okaxis");
        pay();
        // One event means the UPI screen has connected and asked once; the caller then decides
        // what the back end answers next.
        await(() -> server.events.size() == 1);
        return server;
    }

    @Test
    public void offlinePayShowsTheMessageAndPaysNothing() {
        openFromL1(2, "L3 WALLET");
        type("9876543210");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pay();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No internet connection", message.getText().toString());
        // Pay is enabled again because no payment started, unlike a successful tap, which leaves
        // it disabled.
        assertTrue(view(R.id.btnPay).isEnabled());
        assertTrue(backend.requests.stream().noneMatch(request -> request.startsWith("POST /_payment")));
    }

    @Test
    public void phoneHintFillsTheNumberAndACancelStopsAsking() {
        openFromL1(2, "L3 WALLET");
        // Opening the wallet screen starts the phone-number picker for a result; the test answers
        // it as that activity would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(String.valueOf(picker), picker != null);
        // The credential carries a +91 prefix, and the field ends up with only the ten digits
        // 9876543210.
        Intent answer = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+91 9876543210").build());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        assertEquals("9876543210", text(R.id.etPhone));
        assertTrue(view(R.id.btnPay).isEnabled());

        // Popping the wallet screen lets the next openFromL1 build a new one, which starts the
        // picker again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        openFromL1(2, "L3 WALLET");
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // Focus moves away from the phone field and back; after a cancel, none of the started
        // intents may carry the picker's action.
        view(R.id.rlPhoneNumber).requestFocus();
        view(R.id.etPhone).requestFocus();
        for (Object next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertFalse(String.valueOf(next), String.valueOf(next).contains(picker.getAction()));
        }
        // A cancelled picker leaves the field empty.
        assertEquals("", text(R.id.etPhone));
    }

    /** An offer picked on a list (UPI50) is validated for UPI before its screen opens: the row and the discounted amount. */
    @Test
    public void offerRowShowsDetailsAndRemoves() throws Exception {
        // Row 1 of L1 opens the Net Banking list, and tapping its third row (index 2) picks the
        // UPI50 offer.
        RecyclerView offers = RecordingListener.laidOut(openFromL1(1, "Net Banking").requireView().findViewById(R.id.rvPaymentMethods));
        offers.getChildAt(2).performClick();
        // Back to L1, with the offer still picked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        openFromL1(3, "L3 UPI");
        assertEquals(View.VISIBLE, view(R.id.changeOfferOption).getVisibility());
        assertEquals("₹50 off on UPI", text(R.id.tvOfferDetails));
        // 1000 minus the ₹50 off gives the Pay ₹950.00 label on the activity.
        assertEquals("Pay ₹950.00", ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());
        view(R.id.tvOfferDetails).performClick();
        // getContentIfNotHandled gives the value once, so this read also consumes the event.
        assertEquals(Boolean.TRUE, viewModel.getOfferDetailsData().getValue().getContentIfNotHandled());
        Thread.sleep(600); // past the repeated-tap guard, whose last tap may be the previous test's Pay
        view(R.id.tvRemoveOfferButton).performClick();
        assertEquals(View.GONE, view(R.id.changeOfferOption).getVisibility());
    }

    @Test
    public void preAuthMandateSheetComesBeforeThePayment() throws Exception {
        PayUSIParams si = new PayUSIParams();
        si.setPreAuthTxn(true);
        si.setPaymentStartDate("2024-01-01");
        si.setPaymentEndDate("2025-01-01");
        // The SI parameters go on the shared api layer's payment params after the checkout has
        // opened, and they make Pay show the mandate sheet first.
        SdkUiInitializer.getApiLayer().getPayUPaymentParams().setPayUSIParams(si);
        openFromL1(2, "L3 WALLET");
        type("9876543210");
        pay();
        DialogFragment sheet = mandateSheet();
        // Cancelling the sheet must remove it, enable Pay again and send no payment.
        sheet.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a child fragment of the wallet screen tagged WalletFragment, so a null here
        // means it was dismissed.
        assertNull(wallet.getChildFragmentManager().findFragmentByTag("WalletFragment"));
        assertTrue(view(R.id.btnPay).isEnabled());
        assertTrue(backend.requests.stream().noneMatch(request -> request.startsWith("POST /_payment")));

        // A second Pay opens a new sheet.
        pay();
        sheet = mandateSheet();
        View content = sheet.requireView();
        // The 1000 amount is shown as ₹1,000.00, and the dates 2024-01-01 and 2025-01-01 come back
        // as 01 Jan 2024 and 01 Jan 2025.
        assertEquals("Upto ₹1,000.00", ((TextView) content.findViewById(R.id.tvMandateAmountValue)).getText().toString());
        assertEquals("01 Jan 2024 to 01 Jan 2025", ((TextView) content.findViewById(R.id.tvValidityValue)).getText().toString());
        assertEquals("By proceeding, you agree to the Terms and Privacy Policy",
                ((TextView) content.findViewById(R.id.tvPrivacyPolicy)).getText().toString());
        // Proceed closes the sheet and then starts the payment, so Pay is disabled and a POST
        // /_payment follows.
        content.findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(wallet.getChildFragmentManager().findFragmentByTag("WalletFragment"));
        assertFalse(view(R.id.btnPay).isEnabled());
        await(() -> !results.isEmpty());
        assertTrue(lastPayment().contains("phone=9876543210"));
    }

    /** Taps the L1 row; the screen opens with that tag (once the offer's answer is there, with an offer picked). */
    private Fragment openFromL1(int row, String tag) {
        RecordingListener.laidOut(activity.findViewById(R.id.rv_other_options)).getChildAt(row).performClick();
        // The fragment is added asynchronously, for example after the offer answer, so the test
        // waits for its tag first.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // One more idle lets the screen finish setting up its views before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Screens other than the wallet set wallet to null, so a stale WalletFragment is never
        // read.
        wallet = screen instanceof WalletFragment ? (WalletFragment) screen : null;
        return screen;
    }

    private DialogFragment mandateSheet() {
        // The idle comes first, so a sheet shown after Pay has been added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) wallet.getChildFragmentManager().findFragmentByTag("WalletFragment");
    }

    private View view(int id) {
        return wallet.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(String text) {
        ((EditText) view(R.id.etPhone)).setText(text);
        // The idle lets work posted by the text change, such as the Pay button's state, run before
        // the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Pay once the repeated-tap guard lets a new tap through. */
    private void pay() {
        try {
            // Sleeping first lets the repeated-tap guard accept this tap, even right after a
            // previous tap.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view(R.id.btnPay).performClick();
    }

    private String lastPayment() {
        // The walk starts from the newest request, so the latest payment wins; with no payment the
        // result is an empty string.
        for (int i = backend.requests.size() - 1; i >= 0; i--) {
            if (backend.requests.get(i).startsWith("POST /_payment")) {
                return backend.requests.get(i);
            }
        }
        return "";
    }

    private void await(BooleanSupplier done) {
        RecordingListener.await(done, backend);
    }
}
