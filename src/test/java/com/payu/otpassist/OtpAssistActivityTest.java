/*
 * Runs OtpAssistActivity under Robolectric against a locally served PaymentBackend, built with the
 * same salt the hash callback signs with. Each test stores a config and the callback in
 * CheckoutConfigHolder's static fields before building the activity. The callback appends every
 * call to events, so whole sequences can be asserted. The back end answers on its own threads, so
 * await idles the main looper and polls until a condition holds, while idleFor moves Robolectric's
 * clock to fire the screen's timers. The card number in the config picks the back end's path: OTP
 * entry, a direct outcome or a bank-page fallback.
 */
package com.payu.otpassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.payu.checkoutpro.parser.CheckoutConfigHolder;
import com.payu.otpassist.apis.OtpAssistManager;
import com.payu.otpassist.apis.StatusPollTask;
import com.payu.otpassist.javascriptinterface.PayUOtpAssistWebInterface;
import com.payu.otpassist.listeners.PayUHashGenerationListener;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.otpassist.models.PayUAcsRequest;
import com.payu.ui.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import paymentbackend.PaymentBackend;

/** The OTP-assist jobs, run from the screen against the payment back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtpAssistActivityTest {
    /**
     * In these tests OTP_CARD leads to OTP entry, ISSUER_CARD to the issuer-page fallback and
     * ACS_CARD to the form-template fallback.
     */
    private static final String OTP_CARD = "4111111111111111";
    private static final String ISSUER_CARD = "5555555555554444";
    private static final String ACS_CARD = "5105105105105100";
    /**
     * The event the callback records for a hash request named check_secure_txn_status, built as
     * "hash:" plus the hash name.
     */
    private static final String HASH = "hash:check_secure_txn_status";
    private static final String SALT = "merchant-salt";
    private PaymentBackend backend;
    private final List<String> events = new ArrayList<>();
    private String result;
    /**
     * The answer shouldHandleFallback gives; one test sets it to false to see a refused fallback
     * end the screen.
     */
    private boolean fallback = true;
    /**
     * The salt appended before hashing; any value other than SALT gives hashes the back end
     * refuses.
     */
    private String hashSalt = SALT;

    private final PayUOtpAssistCallback callback = new PayUOtpAssistCallback() {
        @Override
        public void generateHash(HashMap<String, String> map, PayUHashGenerationListener listener) {
            events.add("hash:" + map.get("hashName"));
            HashMap<String, String> hash = new HashMap<>();
            // Signs hashString plus the salt with SHA-512 and hands the result back under the
            // requested hash name, so the back end, built with SALT, can check it.
            hash.put(map.get("hashName"), sha512(map.get("hashString") + hashSalt));
            listener.onHashGenerated(hash);
        }

        @Override
        public void onPaymentInitiate(String response) {
            events.add("initiate");
        }

        @Override
        public void onPaymentSuccess(String paymentId, String response) {
            events.add("success");
            result = paymentId + " " + response;
        }

        @Override
        public void onPaymentFailure(String paymentId, String response) {
            events.add("failure");
            result = paymentId + " " + response;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            events.add("error:" + errorCode);
        }

        @Override
        public boolean shouldHandleFallback(PayUAcsRequest request) {
            events.add("fallback");
            return fallback;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh back end, so requests.get(0) is that test's first request and the
        // first payment is ref1.
        backend = new PaymentBackend(SALT);
        online(true);
    }

    @After
    public void tearDown() {
        backend.stop();
        // The manager's timer is static and outlives the activity; cancelling it keeps a poll from
        // running into the next test.
        if (OtpAssistManager.timer != null) {
            OtpAssistManager.timer.cancel();
        }
    }

    @Test
    public void startShowsTheOtpEntry() {
        OtpAssistActivity activity = startOtpEntry();
        assertEquals(List.of("initiate"), events);
        // The first request posts the config string with the flow and platform fields added after
        // it.
        assertTrue(backend.requests.get(0).startsWith(
                "POST / key=K&txnid=T1&amount=10.00&ccnum=" + OTP_CARD + "&txn_s2s_flow=4&sdk_platform="));
        assertEquals(activity.getString(R.string.payu_auto_reading_otp), text(activity, R.id.otp_message));
        assertFalse(activity.findViewById(R.id.otp_input).isEnabled());
        idleFor(1);
        assertEquals(activity.getString(R.string.payu_tap_to_enter_otp, 29), text(activity, R.id.otp_timer));
    }

    @Test
    public void startEndsThePaymentByTheAnswer() {
        // Each row gives the card, the payment URL and the last event expected. The down/ path and
        // port 1 on loopback, where nothing answers, give the two error codes.
        String[][] outcomes = {
            {"4242424242424242", backend.url(), "success"},
            {"4000000000000002", backend.url(), "failure"},
            {OTP_CARD, backend.url() + "down/", "error:1003"},
            {OTP_CARD, "http://127.0.0.1:1/", "error:1002"},
        };
        for (String[] outcome : outcomes) {
            events.clear();
            OtpAssistActivity activity = start(outcome[0], outcome[1], false);
            // await returns once the activity starts finishing; the last event is checked because
            // the outcome follows initiate.
            await(activity::isFinishing);
            assertEquals(outcome[2], events.get(events.size() - 1));
        }
        // the gateway timeout was retried once
        assertEquals(2, backend.requests.stream().filter(r -> r.startsWith("POST /down/")).count());
        online(false);
        events.clear();
        start(OTP_CARD, backend.url(), false);
        // Offline, start reports error:1001 during setup and before any initiate, so this check
        // needs no await.
        assertEquals(List.of("error:1001"), events);
    }

    @Test
    public void rightOtpPaysAfterAWrongOne() {
        OtpAssistActivity activity = startOtpEntry();
        submit(activity, "wrong");
        // A wrong OTP shows the failure view, whose text here is the reference ref1, and turns
        // submit off until new text is typed; submit() then finds it on again.
        await(() -> activity.findViewById(R.id.otp_failure).getVisibility() == View.VISIBLE);
        assertEquals("ref1", text(activity, R.id.otp_failure));
        assertFalse(activity.findViewById(R.id.otp_submit).isEnabled());
        submit(activity, backend.otp("ref1"));
        await(activity::isFinishing);
        assertEquals(List.of("initiate", "success"), events);
    }

    @Test
    public void lastWrongOtpFailsThePayment() {
        OtpAssistActivity activity = startOtpEntry();
        for (int i = 0; i < 3; i++) {
            submit(activity, "wrong");
            // The last wrong OTP finishes the screen instead of showing the failure view, so
            // either state ends the wait.
            await(() -> activity.findViewById(R.id.otp_failure).getVisibility() == View.VISIBLE || activity.isFinishing());
        }
        await(activity::isFinishing);
        assertEquals(List.of("initiate", "failure"), events);
    }

    @Test
    public void resendSendsANewOtp() {
        OtpAssistActivity activity = startOtpEntry();
        View input = activity.findViewById(R.id.otp_input);
        View resend = activity.findViewById(R.id.otp_resend);
        // Input and resend come on only after 15 seconds of the clock.
        idleFor(15);
        assertTrue(input.isEnabled() && resend.isEnabled());
        resend.performClick();
        // The resend's success is seen through its toast, and its request goes to /resendOtp with
        // the same reference.
        await(() -> ShadowToast.showedToast("Otp sent successfully!"));
        assertFalse(input.isEnabled());
        assertTrue(backend.requests.get(1).startsWith("POST /resendOtp referenceId=ref1"));
        idleFor(15);
        assertTrue(input.isEnabled());
        submit(activity, backend.otp("ref1"));
        await(activity::isFinishing);
        assertEquals("success", events.get(events.size() - 1));
    }

    @Test
    public void inputStaysOffWhenNoResendIsLeft() {
        OtpAssistActivity activity = startOtpEntry();
        for (int round = 1; round <= 2; round++) {
            idleFor(15);
            activity.findViewById(R.id.otp_resend).performClick();
            // A copy of round is needed because a lambda can capture only an effectively final
            // local; each resend shows one more toast.
            int shown = round;
            await(() -> ShadowToast.shownToastCount() == shown);
        }
        // After two resends, the third 15-second wait no longer turns input on.
        idleFor(15);
        assertFalse(activity.findViewById(R.id.otp_input).isEnabled());
    }

    @Test
    public void cancelSendsThePageCookies() {
        OtpAssistActivity activity = startOtpEntry();
        // A cookie on the back end's URL, which the cancel request has to carry.
        CookieManager.getInstance().setCookie(backend.url(), "session=abc");
        activity.findViewById(R.id.otp_cancel).performClick();
        // error:1004 and the cleared callback are in place as soon as the click returns, while the
        // cancel request reaches the back end later on another thread.
        assertEquals("error:1004", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
        assertNull(CheckoutConfigHolder.callback);
        await(() -> backend.requests.stream().anyMatch(r -> r.startsWith("POST /ref1/paytxn") && r.endsWith("Cookie: session=abc")));
        assertEquals("cancelled", backend.status("ref1"));
    }

    @Test
    public void paymentTimesOutAfterThreeMinutes() {
        OtpAssistActivity activity = startOtpEntry();
        // 180 seconds of clock, the three minutes of the test's name, end the payment with
        // error:1006 and send status 6 for ref1 to the back end.
        idleFor(180);
        assertEquals("error:1006", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
        await(() -> backend.requests.stream().anyMatch(r -> r.startsWith("POST /payuAuth?enableRetry=1&mihpayid=ref1&status=6")));
        assertEquals("cancelled", backend.status("ref1"));
    }

    @Test
    public void offlineTimeoutReportsBothErrors() {
        startOtpEntry();
        online(false);
        idleFor(180);
        assertEquals(List.of("initiate", "error:1001", "error:1006"), events);
    }

    @Test
    public void bankPageFallbackShowsTheIssuerPageOrTheTemplate() {
        OtpAssistActivity issuer = start(ISSUER_CARD, backend.url(), false);
        // The fallback event marks the moment the screen asked the merchant; after it, the view
        // model holds the issuer URL and the form fields to post there.
        await(() -> events.contains("fallback"));
        assertEquals(backend.url() + "issuer", issuer.getViewModel().getIssuerUrlLive().getValue());
        assertEquals("MD=ref1&PaReq=PAREQ-ref1&TermUrl=" + URLEncoder.encode(backend.url() + "term", StandardCharsets.UTF_8),
                issuer.getViewModel().getPostDataLive().getValue());
        assertEquals(View.VISIBLE, issuer.findViewById(R.id.otp_bank_page).getVisibility());

        OtpAssistActivity template = start(ACS_CARD, backend.url(), false);
        // events is not cleared between starts, so the second screen's fallback is the second one
        // counted.
        await(() -> events.stream().filter("fallback"::equals).count() == 2);
        // The template is loaded as data with a base URL, and its form posts to the back end's acs
        // path.
        String page = shadowOf((WebView) template.findViewById(R.id.otp_bank_page)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<form action=\"" + backend.url() + "acs\""));

        fallback = false;
        // With the fallback refused, the screen ends without reporting success or failure.
        OtpAssistActivity declined = start(ISSUER_CARD, backend.url(), false);
        await(declined::isFinishing);
        assertFalse(events.contains("success") || events.contains("failure"));
    }

    @Test
    public void bankPageResultReachesTheMerchant() {
        OtpAssistActivity paid = start(ISSUER_CARD, backend.url(), false);
        // The bank page's script object is registered some time after start, so the test waits for
        // it before calling it.
        await(() -> bankPageScript(paid) != null);
        bankPageScript(paid).onPayuSuccess("ref1", "{\"status\":\"success\"}");
        // idleFor(0) runs the work already due on the main looper without moving the clock.
        idleFor(0);
        assertTrue(paid.isFinishing());
        assertEquals("ref1 {\"status\":\"success\"}", result);
        OtpAssistActivity failed = start(ACS_CARD, backend.url(), false);
        await(() -> bankPageScript(failed) != null);
        bankPageScript(failed).onPayuFailure("ref2", "{}");
        idleFor(0);
        assertTrue(failed.isFinishing());
        // Both starts share one events list: each screen initiates, falls back, then reports the
        // page's result.
        assertEquals(List.of("initiate", "fallback", "success", "initiate", "fallback", "failure"), events);
    }

    @Test
    public void secureWebViewPollsTheStatus() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // A non-GMT zone and the French locale are set while the hash is built, so a date
        // formatted with the device defaults would fail the parse below. The finally block
        // restores both for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.FRANCE);
        OtpAssistActivity activity = start(OTP_CARD, backend.url(), true);
        try {
            await(() -> events.contains(HASH));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
        // the hashed date is the time in GMT with English names, whatever the device's zone and locale
        SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The date is parsed back in GMT with English names and must lie within a minute of now;
        // the date itself is the failure message.
        assertTrue(OtpAssistManager.hashDate, Math.abs(gmt.parse(OtpAssistManager.hashDate).getTime() - System.currentTimeMillis()) < 60_000);
        WebView bankPage = activity.findViewById(R.id.otp_bank_page);
        await(() -> shadowOf(bankPage).getLastLoadDataWithBaseURL() != null);
        assertEquals(List.of("initiate", HASH), events);
        // The first request carries additional_param holding the URL-encoded seamless_sdk flag set
        // to 0.
        assertTrue(backend.requests.get(0).contains("additional_param=%7B%22seamless_sdk%22%3A%220%22%7D"));
        // the payer types the OTP on the bank page
        RequestBody form = RequestBody.create("md=ref1&otp=" + backend.otp("ref1"), MediaType.get("application/x-www-form-urlencoded"));
        // Posts the OTP to the back end's acs path, as the bank page's form would.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "acs").post(form).build()).execute().close();
        // Runs one status poll directly instead of waiting for the timer to fire it.
        new StatusPollTask().run();
        await(activity::isFinishing);
        assertEquals("success", events.get(events.size() - 1));
        assertNull(OtpAssistManager.timer);
    }

    @Test
    public void refusedHashIsAskedForAgainAndAnEmptyOneStops() {
        // A salt the back end does not have, so every hash it is sent fails its check.
        hashSalt = "stale";
        start(OTP_CARD, backend.url(), true);
        await(() -> events.contains(HASH));
        new StatusPollTask().run();
        // The poll that met a refused hash asks the callback for a new one.
        await(() -> events.stream().filter(HASH::equals).count() == 2);
        HashMap<String, String> empty = new HashMap<>();
        empty.put("check_secure_txn_status", "");
        // An empty hash value fed straight to the manager ends the payment with error:1001 once
        // the looper runs.
        OtpAssistManager.INSTANCE.onHashGenerated(empty);
        idleFor(0);
        assertEquals("error:1001", events.get(events.size() - 1));
    }

    /**
     * Starts a screen for the given card, payment URL and secure-web-view flag. The config and
     * callback go into static fields before the build, because setup() runs the activity's create,
     * start and resume in one go.
     */
    private OtpAssistActivity start(String card, String paymentUrl, boolean secureWebView) {
        CheckoutConfigHolder.config = new PayUOtpAssistConfig("key=K&txnid=T1&amount=10.00&ccnum=" + card,
                paymentUrl, 30000L, false, false, secureWebView);
        CheckoutConfigHolder.callback = callback;
        return Robolectric.buildActivity(OtpAssistActivity.class).setup().get();
    }

    private OtpAssistActivity startOtpEntry() {
        OtpAssistActivity activity = start(OTP_CARD, backend.url(), false);
        // Waits for the OTP entry view, which appears only after the back end's first answer.
        await(() -> activity.findViewById(R.id.otp_entry).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void submit(OtpAssistActivity activity, String otp) {
        ((TextView) activity.findViewById(R.id.otp_input)).setText(otp);
        View submit = activity.findViewById(R.id.otp_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    /** Robolectric's WebView runs no script: the test calls the bank page's "PayU" object as its script would. */
    private static PayUOtpAssistWebInterface bankPageScript(OtpAssistActivity activity) {
        return (PayUOtpAssistWebInterface) shadowOf((WebView) activity.findViewById(R.id.otp_bank_page)).getJavascriptInterface("PayU");
    }

    private static String text(OtpAssistActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task due by then; 0
     * runs only what is due now.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until done, while the back end answers on other threads. */
    private void await(BooleanSupplier done) {
        // Allows ten seconds of wall time, polling every 5 ms; the timeout message lists events
        // and requests to show where the flow stopped.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, events " + events + ", requests " + backend.requests);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void online(boolean on) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Only the on state adds Wi-Fi transport, and capabilities with no transport on the active
        // network read as offline.
        if (on) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Returns the lower-case hex of the SHA-512 digest of the UTF-8 bytes, 128 characters long;
     * checked exceptions become AssertionError.
     */
    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
