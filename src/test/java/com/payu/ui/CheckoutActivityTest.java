/*
 * Drives the checkout screens end to end under Robolectric: each test opens CheckoutActivity
 * through PayUCheckoutPro.open from a plain merchant activity, with the API layer pointed at a
 * local PaymentBackend, then clicks through lists, sheets and dialogs. Merchant results collect in
 * the shared results list through RecordingListener, and backend.requests records what the back
 * end received, so tests assert on both the screen text and the request format. Payments finish
 * asynchronously, so every wait polls through await. Setup opens once per test; a test that needs
 * other back-end settings or params calls open again, which replaces activity, viewModel and
 * fragment.
 */
package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.base.listeners.OnDeleteSavedOptionListener;
import com.payu.base.models.ApiResponse;
import com.payu.base.models.BnplOption;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.ImageDetails;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PaymentMode;
import com.payu.base.models.PaymentOption;
import com.payu.base.models.PaymentType;
import com.payu.base.models.UPIOption;
import com.payu.base.models.CardOption;
import com.payu.base.models.EMIOption;
import com.payu.base.models.PayUBeneficiaryAccountType;
import com.payu.base.models.PayUBeneficiaryDetail;
import com.payu.base.models.PayUSIParams;
import com.payu.base.models.PaymentModel;
import com.payu.base.models.SavedCardOption;
import com.payu.base.models.SodexoCardOption;
import com.payu.base.models.WalletOption;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.payuanalytics.analytics.listener.OnEventsLogListener;
import com.payu.payuanalytics.analytics.network.ListenerAdapter;
import com.payu.ui.model.adapters.CardOptionListener;
import com.payu.ui.model.adapters.PaymentOptionListener;
import com.payu.ui.model.listeners.VerificationResultListener;
import com.payu.ui.model.managers.OfferFilterManager;
import com.payu.ui.model.models.VerificationResult;
import com.payu.ui.model.utils.Utils;
import com.payu.ui.view.customViews.ImageContainerView;
import com.payu.ui.view.customViews.PayUCustomDialog;
import com.payu.ui.view.customViews.PayUCustomDialogBuilder;
import com.payu.ui.view.fragments.FragmentActionHandler;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.view.fragments.DispatchHandler;
import com.payu.ui.view.fragments.EmiFragment;
import com.payu.ui.view.fragments.BottomSheetHostFragment;
import com.payu.ui.view.fragments.ManageCardsFragment;
import com.payu.ui.view.fragments.PaymentMethodsFragment;
import com.payu.ui.view.fragments.PaymentOptionFragment;
import com.payu.ui.viewmodel.CheckoutViewModel;
import com.payu.ui.viewmodel.EligibilityViewModel;
import com.payu.ui.viewmodel.EmiBankViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.android.gms.internal.measurement.PaymentSheetAction;
import com.payu.ui.view.customViews.PaymentBottomSheet;

import kotlin.jvm.internal.Ref;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import paymentbackend.PaymentBackend;

/** The checkout jobs, from the merchant's start call, against the payment back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    /**
     * A new back end for each test; stop() shuts it down after the test.
     */
    private PaymentBackend backend;
    /**
     * Filled by RecordingListener with the merchant's results and by some tests' own listeners;
     * tests wait on its size, and pay() clears it before each payment.
     */
    private final List<String> results = new ArrayList<>();
    private CheckoutActivity activity;
    private CheckoutViewModel viewModel;
    /**
     * The options screen tagged "L1"; view, text, click and the int-id rows helper all look up
     * views inside this fragment only.
     */
    private PaymentOptionFragment fragment;

    @Before
    public void open() throws Exception {
        backend = new PaymentBackend("salt");
        // Must point at the back end before open, because opening the checkout fetches its options
        // from this base URL.
        PayUbizApiLayer.setBaseUrl(backend.url());
        open(params());
    }

    private static PayUPaymentParams params() {
        PayUPaymentParams params = new PayUPaymentParams();
        params.setKey("merchant1");
        params.setTransactionId("txn1");
        params.setAmount("1000");
        // This payment_hash value is what the payment requests carry as hash=h1 in the
        // request-string assertions below.
        params.getAdditionalParams().put("payment_hash", "h1");
        return params;
    }

    private void open(PayUPaymentParams params) {
        // The merchant activity exists only to launch the checkout; its shadow records the intent
        // that open starts.
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        PayUCheckoutPro.open(merchant, params, new RecordingListener(results));
        // Building CheckoutActivity from the recorded intent is what hands the params and listener
        // set up by open to the checkout.
        Intent intent = shadowOf(merchant).getNextStartedActivity();
        activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        viewModel = activity.checkoutViewModel;
        // The cast fails if the fragment under tag "L1" is not the options screen.
        fragment = (PaymentOptionFragment) activity.getSupportFragmentManager().findFragmentByTag("L1");
        // Every test starts only after the quick options have arrived from the back end, so row
        // assertions never see an empty list.
        await(() -> viewModel.getQuickOptionsData().getValue() != null);
    }

    @After
    public void stop() {
        backend.stop();
        // Clears preferences so a stored vault token, phone or consent written by one test does
        // not carry into the next.
        Utils.getPreferences(viewModel.getApplicationContext()).edit().clear().commit();
    }

    @Test
    public void opensWithTheOptionsTheBackEndSent() {
        assertEquals(List.of("HDFC Bank Saved net banking", "payer@okaxis Saved UPI ID"), rows(R.id.rv_quick_options));
        assertEquals("View all", text(R.id.tvViewAll));
        assertEquals(List.of("Cards Credit and debit cards", "Net Banking", "Wallets", "UPI Pay by any UPI app"),
                rows(R.id.rv_other_options));
        assertEquals(List.of("UPI", "HDFC Bank", "Cards"), rows(R.id.rvrecommendedoptions));
        // The amount "1000" is shown formatted with two decimals.
        assertEquals("Pay ₹1000.00", ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());
        // The config arrives apart from the options, so it needs its own wait before its flag can
        // be read.
        await(() -> SdkUiInitializer.getApiLayer().getConfig() != null);
        assertEquals(Boolean.TRUE, SdkUiInitializer.getApiLayer().getConfig().getEnableREOptions());
    }

    @Test
    public void quickOptionsExpandAndCollapse() {
        // View all grows the quick options from two rows to three and renames itself; a second
        // click restores two.
        click(R.id.tvViewAll);
        assertEquals(3, rows(R.id.rv_quick_options).size());
        assertEquals("View less", text(R.id.tvViewAll));
        click(R.id.tvViewAll);
        assertEquals(2, rows(R.id.rv_quick_options).size());
    }

    /** Offers on: the list shows the back end's offers; the one picked is validated for the bank, which pays the discounted amount. */
    @Test
    public void offerPickedOnTheListPaysTheDiscountedAmount() {
        PaymentMethodsFragment list = openWithOffers();
        // Row 0 is the search field with empty text; the two offers come before the banks, so HDFC
        // Bank sits at index 4.
        assertEquals(List.of("", "10% off on net banking", "₹50 off on UPI", "State Bank of India", "HDFC Bank", "ICICI Bank",
                "All banks", "Yes Bank"), rows(list, R.id.rvPaymentMethods));
        rowView(list, R.id.rvPaymentMethods, 1).performClick();
        assertEquals("10% off on net banking ✓", rows(list, R.id.rvPaymentMethods).get(1));
        // The payment goes with the picked offer: 10% off 1000 gives the 900.00 the merchant sees.
        rowView(list, R.id.rvPaymentMethods, 4).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"amount\":\"900.00\"")
                && results.get(0).contains("\"offer_key\":\"NB10\""));
        // The request just before the last one is the offer validation, naming the offer, its
        // category and HDFC's code; the last one is the payment.
        assertTrue(backend.requests.get(backend.requests.size() - 2).contains("\"offerKey\":\"NB10\",\"category\":\"NET_BANKING\",\"bankCode\":\"HDFB\""));
        assertEquals("Pay ₹900.00", ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());
    }

    /** An offer not available for the bank: the payer is told why, the offer goes, and the bank then pays in full. */
    @Test
    public void offerNotAvailableForTheBankIsDropped() {
        PaymentMethodsFragment list = openWithOffers();
        // Row 2 is the ₹50 UPI offer, which the back end refuses for HDFC Bank when row 4 is
        // clicked.
        rowView(list, R.id.rvPaymentMethods, 2).performClick();
        rowView(list, R.id.rvPaymentMethods, 4).performClick();
        await(() -> "Offer not applicable on this option".equals(snackbar()));
        assertTrue(results.isEmpty());
        // HDFC Bank, at index 4 before, now stands at index 2, which is why the next click uses 2;
        // the payment then carries the full, unformatted amount and no offer_key.
        assertEquals("HDFC Bank", rows(list, R.id.rvPaymentMethods).get(2));
        rowView(list, R.id.rvPaymentMethods, 2).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).contains("\"amount\":\"1000\"") && !results.get(0).contains("offer_key"));
    }

    /** Remove on the options screen drops the offer picked on a list: a quick option then pays in full, unvalidated. */
    @Test
    public void removeDropsThePickedOffer() {
        // The offer is picked on the net-banking list, then the list is popped so the options
        // screen shows the picked offer in its change-offer panel.
        rowView(openWithOffers(), R.id.rvPaymentMethods, 1).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(View.VISIBLE, view(R.id.changeOfferOption).getVisibility());
        assertEquals("10% off on net banking", text(R.id.tvOfferTitle));
        click(R.id.tvRemoveOfferButton);
        assertEquals(View.GONE, view(R.id.changeOfferOption).getVisibility());
        clickRow(R.id.rv_quick_options, 0);
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).contains("\"amount\":\"1000\""));
        // No validateOffer request was ever sent, showing that removing the offer also removed its
        // validation.
        assertTrue(backend.requests.stream().noneMatch(request -> request.startsWith("POST /validateOffer")));
    }

    private PaymentMethodsFragment openWithOffers() {
        // The setting is read when the checkout opens, so it must be set before reopening; row 1
        // of the other options is Net Banking.
        backend.setting("isOfferEnabled", true);
        open(params());
        return openList(1);
    }

    @Test
    public void siSummaryAndStoredVaultLogin() {
        // The stored vault token and phone must be in preferences before open, so the opened
        // screen starts in the logged-in state.
        Utils.getPreferences(viewModel.getApplicationContext()).edit().putString("gv_token", "gv1").putString("gv_phone", "9876543210").commit();
        PayUPaymentParams params = params();
        params.setPayUSIParams(new PayUSIParams());
        params.getPayUSIParams().setPaymentStartDate("2024-01-01");
        params.getPayUSIParams().setPaymentEndDate("2025-01-01");
        open(params);
        assertEquals(View.VISIBLE, view(R.id.siSummary).getVisibility());
        // The yyyy-MM-dd dates appear as day, short month and year, and 1000 as ₹1,000.00 with
        // grouping.
        assertEquals("Autopay of up to ₹1,000.00, from 01 Jan 2024 to 01 Jan 2025", text(R.id.tv_si_summary_title));
        assertEquals(View.VISIBLE, view(R.id.tvGlobalVaultPhoneNumber).getVisibility());
        click(R.id.tvGvUnlockSavedOptionsResultInfo);
        // Idling the main looper commits the sheet's fragment transaction, without which the tag
        // lookup finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.global_vault_info_bottomsheet)));
        click(R.id.ivGvSettings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.tvGlobalVaultPhoneNumber).getVisibility());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.global_vault_logout_bottomsheet)))
                .requireView().performClick();
        assertNull(Utils.getGlobalVaultStoredUserToken(viewModel.getApplicationContext()).getFirst());
    }

    @Test
    public void quickOptionPaysAndTheMerchantGetsTheResult() {
        // Quick option 0 is HDFC Bank saved net banking, so the result carries bankcode HDFB and
        // the unformatted amount 1000.
        clickRow(R.id.rv_quick_options, 0);
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        assertTrue(results.get(0).contains("\"bankcode\":\"HDFB\""));
        assertTrue(results.get(0).contains("\"amount\":\"1000\""));
        // After reporting, the checkout finishes itself and leaves RESULT_OK for the merchant.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deviceIdGoesToSavedOptionDeleteAndWallet() {
        // ANDROID_ID is set before the calls so the device id the layer reads is "dev-1".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        PayUbizApiLayer layer = SdkUiInitializer.getApiLayer();
        PaymentMode saved = viewModel.getQuickOptionsData().getValue().get(0);
        OnDeleteSavedOptionListener listener = new OnDeleteSavedOptionListener() {
            @Override
            public void onSuccess() {
                results.add("deleted");
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                results.add(errorResponse.getErrorMessage());
            }
        };
        // The first delete succeeds; deleting the same option again gets the back end's "Unknown
        // saved option", showing it was really removed; each call is awaited alone so the result
        // order is fixed.
        layer.deleteSavedOption(saved.getOptionDetail().get(0), listener);
        await(() -> results.size() == 1);
        layer.deleteSavedOption(saved.getOptionDetail().get(0), listener);
        await(() -> results.size() == 2);
        assertEquals(List.of("deleted", "Unknown saved option"), results);
        assertTrue(backend.requests.get(backend.requests.size() - 1).contains("deviceId=dev-1"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("walletName", "PhonePe");
        // The callback is a Kotlin function type, hence the explicit return of
        // kotlin.Unit.INSTANCE.
        layer.launchWallet(params, answer -> {
            results.add(String.valueOf(answer));
            return kotlin.Unit.INSTANCE;
        });
        await(() -> results.size() == 3);
        // The layer writes the device id into the very map the caller passed, and also into its
        // own biz params.
        assertEquals("dev-1", params.get("deviceId"));
        assertEquals("dev-1", layer.getPayuBizparams().getDeviceDetails());
        assertTrue(results.get(2).contains("\"status\":\"linked\""));
    }

    @Test
    public void netBankingListSearchesAndPays() {
        PaymentMethodsFragment list = openList(1);
        List<String> all = List.of("", "State Bank of India", "HDFC Bank", "ICICI Bank", "All banks", "Yes Bank");
        assertEquals(all, rows(list, R.id.rvPaymentMethods));
        // Row 0 of the list is the search field; its text becomes the first row in each filtered
        // result, and filtering is awaited because it is not applied at once.
        TextView search = (TextView) rowView(list, R.id.rvPaymentMethods, 0);
        search.setText("kotak");
        // "kotak" matches no bank, so only the fixed "All banks" row follows the query; an empty
        // query restores the full list.
        await(() -> rows(list, R.id.rvPaymentMethods).equals(List.of("kotak", "All banks")));
        search.setText("");
        await(() -> rows(list, R.id.rvPaymentMethods).equals(all));
        search.setText("bank");
        // "bank" matches every bank, and the filtered order puts "All banks" first.
        await(() -> rows(list, R.id.rvPaymentMethods).equals(List.of("bank", "All banks", "State Bank of India", "HDFC Bank", "ICICI Bank", "Yes Bank")));
        search.setText("icici");
        await(() -> rows(list, R.id.rvPaymentMethods).equals(List.of("icici", "All banks", "ICICI Bank")));
        // In the "icici" result, index 2 is ICICI Bank, so the payment carries bankcode ICIB.
        rowView(list, R.id.rvPaymentMethods, 2).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"bankcode\":\"ICIB\""));
    }

    @Test
    public void offlineChoiceShowsTheNetworkError() {
        PaymentMethodsFragment list = openList(1);
        int requests = backend.requests.size();
        // A null active network makes the checkout see itself offline; the request count staying
        // the same proves the HDFC click sent nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        rowView(list, R.id.rvPaymentMethods, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", snackbar());
        assertEquals(requests, backend.requests.size());
    }

    @Test
    public void manageIconOpensTheSavedOptionsWhichDelete() {
        click(R.id.ivManageOption);
        shadowOf(Looper.getMainLooper()).idle();
        // The manage screen replaces the options screen in the container and lists three saved
        // options, including the saved wallet.
        ManageCardsFragment cards = (ManageCardsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutFragmentContainer);
        assertEquals(List.of("HDFC Bank Saved net banking", "payer@okaxis Saved UPI ID", "PhonePe Saved wallet"),
                savedRows(cards));
        // The HDFC option is kept before deletion so it can be deleted a second time.
        PaymentMode hdfc = cards.savedOptions.get(0);
        ((ViewGroup) rowView(cards, R.id.rvSavedOptions, 0)).getChildAt(1).performClick();
        await(() -> Boolean.TRUE.equals(cards.viewModel.getSavedOptionsChanged().getValue()));
        assertEquals(List.of("payer@okaxis Saved UPI ID", "PhonePe Saved wallet"), savedRows(cards));
        assertTrue(OfferFilterManager.getPaymentStack().isEmpty());
        // The delete request carries the HDFC option's token.
        assertTrue(backend.requests.get(backend.requests.size() - 1).contains("token=tok_hdfc"));

        // Deleting the already-removed option makes the back end answer "Unknown saved option",
        // which shows as a snackbar.
        cards.onDeleteClicked(hdfc);
        await(() -> "Unknown saved option".equals(snackbar()));
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.checkoutFragmentContainer) instanceof PaymentOptionFragment);
    }

    private PaymentMethodsFragment openList(int row) {
        // Idling commits the fragment transaction the click started; the cast fails if another
        // fragment fills the container.
        clickRow(R.id.rv_other_options, row);
        shadowOf(Looper.getMainLooper()).idle();
        return (PaymentMethodsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutFragmentContainer);
    }

    private List<String> rows(androidx.fragment.app.Fragment screen, int id) {
        // Rows are either a TextView or a group whose child 0 is the TextView; only the children
        // attached after laidOut are read, so off-screen rows are not counted.
        RecyclerView recycler = RecordingListener.laidOut(screen.requireView().findViewById(id));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0))).getText().toString());
        }
        return rows;
    }

    private List<String> savedRows(ManageCardsFragment cards) {
        return rows(cards, R.id.rvSavedOptions);
    }

    private View rowView(androidx.fragment.app.Fragment screen, int id, int row) {
        // Laying out through rows first makes getChildAt return a real row; the index counts
        // attached children.
        rows(screen, id);
        return ((RecyclerView) screen.requireView().findViewById(id)).getChildAt(row);
    }

    private String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is shown, which is why await conditions put the expected text
        // first in equals.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void recommendedTileSheetsPayWithTheirOption() {
        // Builds by hand the sheet a tile click builds; recommended index 1 is the HDFC Bank tile.
        PaymentMode nbTile = viewModel.getRecommendedOptionsData().getValue().get(1);
        PaymentBottomSheet nbSheet = new PaymentBottomSheet(fragment.getChildFragmentManager(), fragment.getBottomSheetTag());
        nbSheet.setSubText(nbTile.getL1OptionSubText());
        nbSheet.setAdapterListener(new CardOptionListener(fragment, nbTile.getOptionDetail().get(0), nbTile, 1));
        nbSheet.build(true).show();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(fragment.getBottomSheetTag())).requireView();
        // The net-banking sheet hides the VPA field, and paying through it selects HDFC Bank as
        // the current mode.
        assertEquals(View.GONE, sheet.findViewById(R.id.etSheetVpa).getVisibility());
        sheet.findViewById(R.id.btnSheetPay).performClick();
        await(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).contains("\"bankcode\":\"HDFB\""));
        assertEquals("HDFC Bank", viewModel.getSelectedMode().getName());

        PaymentMode upiTile = viewModel.getRecommendedOptionsData().getValue().get(0);
        UPIOption upi = (UPIOption) upiTile.getOptionDetail().get(0);
        PaymentBottomSheet upiSheet = new PaymentBottomSheet(fragment.getChildFragmentManager(), fragment.getBottomSheetTag());
        upiSheet.setVpaHint(activity.getString(R.string.payu_enter_vpa_id));
        upiSheet.getEligibilityData().setValue(false);
        upiSheet.setEligible(true);
        upiSheet.setPrimaryAction(new PaymentSheetAction(fragment, upi, 28, false));
        upiSheet.setAdapterListener(new PaymentOptionListener(0, 2, fragment, upi));
        upiSheet.build(true).show();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(fragment.getBottomSheetTag())).requireView();
        ((EditText) sheet.findViewById(R.id.etSheetVpa)).setText("abc@okaxis");
        sheet.findViewById(R.id.btnSheetPay).performClick();
        // A UPI collect: its verification ends at the time limit (no socket server here)
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PaymentResponseUpiSdkFragment") != null);
        // Advances the main looper's clock by the whole UPI time limit, so the collect's
        // verification times out and the merchant gets a second result.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(PayUbizApiLayer.getUpiTimeLimitSeconds()));
        await(() -> results.size() == 2);
        assertTrue(backend.requests.toString(), backend.requests.stream().anyMatch(r -> r.contains("bankcode=UPI&hash=h1&vpa=abc%40okaxis")));
    }

    @Test
    public void consentDialogReportsTheAnswer() {
        // The same dialog runs twice, confirmed then refused; the onDismiss callback records each
        // answer, giving "true" then "false".
        for (boolean confirm : new boolean[] {true, false}) {
            Ref.ObjectRef<PayUCustomDialog> dialogRef = new Ref.ObjectRef<>();
            PayUCustomDialogBuilder builder = new PayUCustomDialogBuilder(fragment.getChildFragmentManager(), fragment.getDialogHost());
            builder.setTitle(activity.getString(R.string.payu_unlock_your_personalised_rewards));
            builder.setShowPositiveButton(true);
            builder.setShowNegativeButton(true);
            builder.setOnPositiveClick(new FragmentActionHandler(fragment, 1));
            // The negative action gets the ref while it is still empty and the dialog is put in it
            // only afterwards, so the ref must be read only when the button is clicked.
            builder.setOnNegativeClick(new androidx.datastore.preferences.core.DismissDialogAction(2, dialogRef));
            builder.setOnDismiss(answer -> results.add(String.valueOf(answer)));
            dialogRef.element = builder.build(false);
            dialogRef.element.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialogRef.element.requireView().findViewById(confirm ? R.id.btnDialogPositive : R.id.btnDialogNegative).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After either button the dialog is gone from the fragment's child manager.
            assertNull(fragment.getChildFragmentManager().findFragmentByTag(fragment.getDialogHost()));
        }
        assertEquals(List.of("true", "false"), results);
    }

    private View view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
    }

    private List<String> rows(int id) {
        // Unlike the fragment overload, every row here must itself be a TextView.
        RecyclerView recycler = RecordingListener.laidOut((RecyclerView) view(id));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private void clickRow(int id, int row) {
        // Lays the recycler out first so the row at that index exists.
        rows(id);
        ((RecyclerView) view(id)).getChildAt(row).performClick();
    }

    /** Pays with the option through the api layer; the merchant's result and the back end's request. */
    private String pay(PaymentOption option, PaymentType type, String pg, String bankCode) {
        // Sets the payment type and the pg and bankCode params as the checkout would, and skips
        // bankCode when null, so an option can lack it.
        option.setPaymentType(type);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pg", pg);
        if (bankCode != null) {
            params.put("bankCode", bankCode);
        }
        option.setOtherParams(params);
        results.clear();
        // Requests before this count belong to earlier steps; the first request after it is taken
        // as this payment's.
        int seen = backend.requests.size();
        SdkUiInitializer.getApiLayer().updatePaymentState(new PaymentModel(option), null);
        await(() -> !results.isEmpty());
        // Returns the first word of the result plus that request, e.g. "error " with nothing after
        // the space when no request was sent.
        return results.get(0).split(" ")[0] + " " + (backend.requests.size() > seen ? backend.requests.get(seen) : "");
    }

    @Test
    public void bankCodeFamiliesPay() {
        WalletOption wallet = new WalletOption();
        wallet.setPhoneNumber("9876543210");
        wallet.setPgAppVersion("5.1");
        // The whole request is compared, so the parameter order and the added phone and app
        // version are part of the check.
        assertEquals("success POST /_payment key=merchant1&txnid=txn1&amount=1000&bankcode=PHONEPE&pg_app_version=5.1&hash=h1"
                + "&phone=9876543210&pg=CASH", pay(wallet, PaymentType.WALLET, "CASH", "PHONEPE"));
        UPIOption upi = new UPIOption();
        upi.setVpa("payer@okaxis");
        // A TEZOMNI UPI payment sends no vpa even though the option has one.
        assertFalse(pay(upi, PaymentType.UPI, "UPI", "TEZOMNI").contains("vpa="));
        PaymentOption bnpl = new PaymentOption();
        bnpl.setPhoneNumber("9123456789");
        assertTrue(pay(bnpl, PaymentType.BNPL, "BNPL", "LAZYPAY").startsWith("success "));
        PayUSIParams si = new PayUSIParams();
        si.setPaymentStartDate("2024-01-01");
        si.setBeneficiaryDetail(new PayUBeneficiaryDetail());
        si.getBeneficiaryDetail().setBeneficiaryName("Payer");
        si.getBeneficiaryDetail().setBeneficiaryAccountType(PayUBeneficiaryAccountType.SAVINGS);
        // SI params put on the layer's payment params stay there for the next payment, which must
        // then carry si=1 and URL-encoded si_details.
        SdkUiInitializer.getApiLayer().getPayUPaymentParams().setPayUSIParams(si);
        String mandate = pay(new PaymentOption(), PaymentType.NB, "NB", "HDFB");
        assertTrue(mandate, mandate.startsWith("success ") && mandate.contains("si=1&si_details="));
        // Decoding the request shows the beneficiary details as JSON inside si_details.
        assertTrue(mandate, java.net.URLDecoder.decode(mandate, java.nio.charset.StandardCharsets.UTF_8)
                .contains("\"beneficiaryDetails\":{\"beneficiaryName\":\"Payer\",\"beneficiaryAccountType\":\"SAVINGS\"}"));
    }

    @Test
    public void cardFamiliesPay() {
        CardOption card = new CardOption();
        card.setCardNumber("4111111111111111");
        card.setCvv("123");
        assertTrue(pay(card, PaymentType.CARD, "CC", "CC").contains("bankcode=CC&ccnum=4111111111111111"));
        SavedCardOption saved = new SavedCardOption();
        saved.setCardToken("tok_card");
        saved.setCvv("123");
        saved.setNetworkToken("nt1");
        // A null bank code leaves bankCode out of the params; the request still carries the card
        // token and the network token.
        String savedPay = pay(saved, PaymentType.SAVED_CARDS, "CC", null);
        assertTrue(savedPay, savedPay.startsWith("success ") && savedPay.contains("store_card_token=tok_card") && savedPay.contains("network_token=nt1"));
        EMIOption emi = new EMIOption();
        emi.setCardNumber("4111111111111111");
        assertTrue(pay(emi, PaymentType.EMI, "EMI", "EMI03").startsWith("success "));
        // The EMI option takes on the bank code passed in the params.
        assertEquals("EMI03", emi.getBankCode());
        PaymentOption lazyPay = new PaymentOption();
        // A plain option paid as EMI with "lazypay" sends no card fields, only the bank code, hash
        // and pg.
        assertTrue(pay(lazyPay, PaymentType.EMI, "EMI", "lazypay").contains("bankcode=lazypay&hash=h1&pg=EMI"));
    }

    @Test
    public void closedLoopCardsPay() {
        SodexoCardOption sodexo = new SodexoCardOption();
        sodexo.setNewCard(true);
        sodexo.setCardNumber("4242424242424242");
        String newCard = pay(sodexo, PaymentType.SODEXO, "SODEXO", "SODEXO");
        // A new meal card goes out with save_sodexo_card=0 and an empty sodexoSourceId.
        assertTrue(newCard, newCard.startsWith("success ") && newCard.contains("save_sodexo_card=0") && newCard.contains("sodexoSourceId=&"));
        SodexoCardOption clw = new SodexoCardOption();
        clw.setWalletUrn("urn1");
        clw.setLoadAmount("100");
        // The wallet URN and load amount close the request, just before pg.
        assertTrue(pay(clw, PaymentType.CLOSED_LOOP_WALLET, "CLW", "CLW").endsWith("bankcode=CLW&hash=h1&walletUrn=urn1&loadAmount=100&pg=CLW"));
    }

    @Test
    public void optionWithoutBankCodeIsAnErrorAndSplitGoesAlong() {
        // With no bank code the payment fails before any request, so only "error " comes back.
        assertEquals("error ", pay(new PaymentOption(), PaymentType.NB, "NB", null));
        // Split details stay on the layer and go out URL-encoded with the next payment.
        SdkUiInitializer.getApiLayer().getPayUPaymentParams().setSplitPaymentDetails("{\"type\":\"absolute\"}");
        assertTrue(pay(new PaymentOption(), PaymentType.NB, "NB", "HDFB").contains("splitRequest=%7B%22type%22"));
    }

    /** CB1: any answer of the upload, even an error status, counts as logged; only an I/O failure is a failed upload. */
    @Test
    public void analyticsUploadResult() throws Exception {
        // A copy-on-write list, because OkHttp runs enqueue callbacks on its own dispatcher
        // threads rather than the test thread.
        List<String> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        EventsLogRequest request = new EventsLogRequest(new OnEventsLogListener() {
            @Override public void onEventsLoggedSuccessful(Response response) { uploads.add("logged " + response.code()); }
            @Override public void onEventsLoggedFailed() { uploads.add("failed"); }
        });
        OkHttpClient client = new OkHttpClient();
        // An unknown path on the back end answers 404, which still counts as logged.
        client.newCall(new Request.Builder().url(backend.url() + "no-such-path").build()).enqueue(new ListenerAdapter(0, request));
        await(() -> uploads.size() == 1);
        // Nothing answers on port 1 of the loopback address, so this call gets an I/O failure and
        // is reported as failed.
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).enqueue(new ListenerAdapter(0, request));
        await(() -> uploads.size() == 2);
        assertEquals(List.of("logged 404", "failed"), uploads);
    }

    /** CB2: the OTP read from the SMS goes into the checkout's OTP field, not into the log; a refusal resets the state and stops the timer. */
    @Test
    public void smsOtpIntoTheCheckout() {
        ListenerAdapter sms = new ListenerAdapter(0, viewModel);
        sms.onOtpReceived("123456");
        assertEquals("123456", viewModel.getOtpText().getValue().toString());
        // No log line may contain the OTP.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("123456")));
        // A started timer is needed to show that the refusal stops it.
        viewModel.setOtpTimer(new CountDownTimer(60_000, 1_000) {
            @Override public void onTick(long millisUntilFinished) {}
            @Override public void onFinish() {}
        }.start());
        sms.onUserDenied();
        assertEquals(Integer.valueOf(0), viewModel.getOtpState().getValue());
        assertFalse(shadowOf(viewModel.getOtpTimer()).hasStarted());
    }

    /** CB4 and DH2: a fetched image goes into its view; an EMI bank's logo and name into their view model. */
    @Test
    public void imagesIntoViews() {
        Bitmap logo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ImageContainerView view = new ImageContainerView(activity);
        new ListenerAdapter(17, view).onImageGenerated(new ImageDetails(null, logo));
        // The view must show the very bitmap delivered, not a copy.
        assertSame(logo, ((BitmapDrawable) view.getImageView().getDrawable()).getBitmap());
        EmiBankViewModel emiBanks = new EmiBankViewModel();
        EMIOption hdfc = new EMIOption();
        hdfc.setBankName("HDFC Bank");
        // Delivers the logo for the EMI option; the view model ends up with both the image and the
        // option's bank name.
        new DispatchHandler(emiBanks, 0, hdfc).onImageGenerated(new ImageDetails(null, logo));
        assertSame(logo, emiBanks.bankLogo.getValue().getImage());
        assertEquals("HDFC Bank", emiBanks.bankName.getValue());
    }

    /** DH1: pay-later eligibility for the payer's number (flag 0) and a closed-loop wallet's eligibility in the list. */
    @Test
    public void eligibilityResults() {
        List<VerificationResult> verified = new ArrayList<>();
        ApiResponse answer = new ApiResponse();
        BnplOption payLater = new BnplOption();
        payLater.setEligible(false);
        answer.setPaymentOptionList(new ArrayList<>(List.of(payLater)));
        // Flag 0 reports to the listener: an ineligible pay-later option yields an unverified
        // result with the not-eligible message.
        new DispatchHandler(fragment, 0, (VerificationResultListener) verified::add).eligibilityDetails(answer);
        assertFalse(verified.get(0).isVerified());
        assertEquals(activity.getString(R.string.payu_mobile_not_eligible_error), verified.get(0).getErrorMessage());

        PaymentMode wallet = new PaymentMode();
        wallet.setType(PaymentType.CLOSED_LOOP_WALLET);
        BnplOption walletOption = new BnplOption();
        walletOption.setPaymentType(PaymentType.CLOSED_LOOP_WALLET);
        wallet.setOptionDetail(new ArrayList<>(List.of(walletOption)));
        ApiResponse walletAnswer = new ApiResponse();
        walletAnswer.setPaymentOptionList(new ArrayList<>(List.of(walletOption)));
        EligibilityViewModel list = new EligibilityViewModel();
        // Flag 1 marks the wallet option eligible and posts an event whose first read gives true.
        new DispatchHandler(wallet, 1, list).eligibilityDetails(walletAnswer);
        assertTrue(walletOption.isEligible());
        assertTrue(list.eligibilityEvent.getValue().getContentIfNotHandled());
    }

    @Test
    public void recommendedTileClickOpensItsSheet() {
        FragmentManager sheets = fragment.getChildFragmentManager();
        // Recommended row 1 (HDFC Bank) opens the net-banking sheet without a VPA field, row 0
        // (UPI) a sheet whose VPA field has the hint, and row 2 (Cards) the EmiFragment.
        clickRow(R.id.rvrecommendedoptions, 1);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment nbSheet = (DialogFragment) sheets.findFragmentByTag(fragment.getBottomSheetTag());
        assertEquals(View.GONE, nbSheet.requireView().findViewById(R.id.etSheetVpa).getVisibility());
        nbSheet.dismiss();
        clickRow(R.id.rvrecommendedoptions, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText vpa = ((DialogFragment) sheets.findFragmentByTag(fragment.getBottomSheetTag())).requireView().findViewById(R.id.etSheetVpa);
        assertEquals(activity.getString(R.string.payu_enter_vpa_id), vpa.getHint().toString());
        ((DialogFragment) sheets.findFragmentByTag(fragment.getBottomSheetTag())).dismiss();
        clickRow(R.id.rvrecommendedoptions, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.checkoutFragmentContainer) instanceof EmiFragment);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // While offline, the same HDFC tile opens no sheet.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickRow(R.id.rvrecommendedoptions, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheets.findFragmentByTag(fragment.getBottomSheetTag()));
    }

    @Test
    public void consentDialogForAStoredVaultLogin() {
        backend.setting("isOfferEnabled", true);
        // Both settings and the stored login must exist before reopening, so the consent dialog
        // shows on open; confirming stores consent as true.
        backend.setting("isUserPersonalizedOffersAvailable", true);
        Utils.getPreferences(viewModel.getApplicationContext()).edit().putString("gv_token", "gv1").putString("gv_phone", "9876543210").commit();
        open(params());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(fragment.getDialogHost());
        dialog.requireView().findViewById(R.id.btnDialogPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, Utils.getUserConsent(activity));
        assertEquals("true", viewModel.getConsentData().getValue());
    }

    @Test
    public void mealCardLoadsAndPays() {
        // The balance must be set before open; the meal card is quick option 3, which only appears
        // after View all.
        backend.balance("CLOSED_LOOP_WALLET", "120.50");
        open(params());
        click(R.id.tvViewAll);
        clickRow(R.id.rv_quick_options, 3);
        await(() -> fragment.getChildFragmentManager().findFragmentByTag("bottomSheetFragment") != null);
        View sheet = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("bottomSheetFragment")).requireView();
        assertEquals("Meal card", ((TextView) sheet.findViewById(R.id.tvClwName)).getText().toString());
        assertEquals("Balance ₹120.50", ((TextView) sheet.findViewById(R.id.tvClwBalance)).getText().toString());
        // Load and pay sends a payment with bankcode CLW.
        sheet.findViewById(R.id.btnLoadAndPay).performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"bankcode\":\"CLW\""));
    }

    /** A standing instruction by net banking asks for the payer's bank account before it pays. */
    @Test
    public void siNetBankingAsksForTheAccount() {
        PayUPaymentParams params = params();
        params.setPayUSIParams(new PayUSIParams());
        // Even empty SI params make the saved net-banking option ask for an account number before
        // paying.
        open(params);
        clickRow(R.id.rv_quick_options, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetHostFragment form = (BottomSheetHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutFragmentContainer);
        assertEquals("HDFC Bank", form.getPrimaryTextView().getText().toString());
        // Five digits are refused: the message shows and the button is disabled; twelve digits
        // clear the message, and that number appears in the last request.
        form.getInputField().setText("12345");
        assertEquals(View.VISIBLE, form.getMessageTextView().getVisibility());
        assertEquals("Enter a valid account number", form.getMessageTextView().getText().toString());
        assertFalse(form.getActionButton().isEnabled());
        form.getInputField().setText("123456789012");
        assertEquals(View.GONE, form.getMessageTextView().getVisibility());
        form.getActionButton().performClick();
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        assertTrue(backend.requests.get(backend.requests.size() - 1).contains("123456789012"));
    }

    private void await(BooleanSupplier done) {
        // Every wait polls through RecordingListener.await with the back end, so no test moves on
        // before an asynchronous step is done.
        RecordingListener.await(done, backend);
    }
}
