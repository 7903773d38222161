/*
 * Each test uses a plain FragmentActivity as the merchant, turns on quick pay, its bottom sheet
 * and offers in the back end's settings, starts PayUCheckoutPro for merchant1, txn1 and 1000, and
 * waits until the QuickPayViewModel of that activity holds quick options. The helpers sheet, rows
 * and clickRow find the quick-pay bottom sheet by its tag prefix, lay out its list and click a row
 * by position, idling the main looper first so pending transactions have run. Settings are made
 * before the start call; one test changes a setting afterwards and opens a second activity to see
 * the other path.
 */
package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PaymentMode;
import com.payu.base.models.PaymentOption;
import com.payu.base.models.PaymentType;
import com.payu.base.models.QuickOptionsModel;
import com.payu.base.models.SodexoCardOption;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.checkoutpro.utils.CheckoutProUtils;
import com.payu.ui.model.models.FragmentModel;
import com.payu.ui.model.widgets.RoundedCornerBottomSheet;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.viewmodel.Event;
import com.payu.ui.viewmodel.QuickPayViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Pair;
import kotlin.Unit;
import paymentbackend.PaymentBackend;

/** The quick-pay sheet over the merchant's activity, from the start call with quick pay and offers on in the back end's config. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {
    private PaymentBackend backend;
    private final List<String> results = new ArrayList<>();
    /**
     * The merchant activity gets a MaterialComponents theme before setup creates it; the quick-pay
     * sheet is shown over it.
     */
    private FragmentActivity merchant;
    private QuickPayViewModel viewModel;

    @Before
    public void open() throws Exception {
        backend = new PaymentBackend("salt");
        PayUbizApiLayer.setBaseUrl(backend.url());
        backend.setting("isQuickPayEnabled", true);
        backend.setting("isQuickPayBottomSheetEnabled", true);
        backend.setting("isOfferEnabled", true);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        merchant = controller.setup().get();
        PayUPaymentParams params = new PayUPaymentParams();
        params.setKey("merchant1");
        params.setTransactionId("txn1");
        params.setAmount("1000");
        PayUCheckoutPro.open(merchant, params, new RecordingListener(results));
        // Using the merchant as owner gives the same view model instance the sheet uses.
        viewModel = new ViewModelProvider(merchant).get(QuickPayViewModel.class);
        await(() -> viewModel.getQuickOptions().getValue() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The sheet's options are validated against the back end's first offer (NB10), then paid. */
    @Test
    public void quickOptionValidatesItsOfferAndPays() {
        // Three rows: two payment options, then "Other options".
        assertEquals(List.of("HDFC Bank", "PhonePe", "Other options"), rows());
        clickRow(0);
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success "));
        assertTrue(results.get(0).contains("\"bankcode\":\"HDFB\""));
        // The offer validation is the second-to-last request and the payment is the last, so both
        // are found by counting back from the end of the log.
        int validation = backend.requests.size() - 2;
        assertTrue(backend.requests.get(validation), backend.requests.get(validation).startsWith("POST /validateOffer")
                && backend.requests.get(validation).contains("\"offerKey\":\"NB10\",\"category\":\"NET_BANKING\",\"bankCode\":\"HDFB\""));
        // With the offer applied, 1000 is paid as 900.00 and the payment carries offer_key=NB10.
        assertTrue(backend.requests.get(validation + 1).contains("amount=900.00&") && backend.requests.get(validation + 1).contains("offer_key=NB10"));
        // After paying, no quick-pay sheet is left.
        assertNull(sheet());
    }

    /** An offer not available for the option: paid in full once the back end said so. */
    @Test
    public void quickOptionWithoutItsOfferPaysInFull() {
        // The PhonePe row still sends validateOffer, but the result shows the full amount of 1000.
        clickRow(1);
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success ") && results.get(0).contains("\"amount\":\"1000\""));
        assertTrue(backend.requests.get(backend.requests.size() - 2).startsWith("POST /validateOffer"));
    }

    @Test
    public void viewModelEventsChangeTheScreen() {
        FragmentManager fm = merchant.getSupportFragmentManager();
        Fragment child = new Fragment();
        // Posting a FragmentModel adds the fragment under its tag into android.R.id.content;
        // removing it leaves no back-stack entry.
        viewModel.getAddFragment().setValue(new FragmentModel(child, "child"));
        assertTrue(fm.findFragmentByTag("child") == child && child.getId() == android.R.id.content);
        viewModel.getRemoveFragment().setValue(true);
        assertNull(fm.findFragmentByTag("child"));
        assertEquals(0, fm.getBackStackEntryCount());

        // An Event of true shows a progress dialog, and false hides that same dialog.
        viewModel.getEvent().setValue(new Event<>(true));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        viewModel.getEvent().setValue(new Event<>(false));
        assertFalse(progress.isShowing());

        // Showing the confirm sheet is a pending transaction, so it is executed before the
        // fragment is looked up; clicking No dismisses it.
        viewModel.getShowBottomSheet().setValue(new Pair<>(R.layout.quick_pay_confirm_bottom_sheet, null));
        fm.executePendingTransactions();
        RoundedCornerBottomSheet confirm = (RoundedCornerBottomSheet) fm.findFragmentByTag("bottomSheetFragment");
        confirm.requireView().findViewById(R.id.btnNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("bottomSheetFragment"));

        // The "Other options" row starts CheckoutActivity for result with request code 102 and
        // removes the sheet.
        clickRow(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
        assertEquals(CheckoutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        assertNull(sheet());
    }

    /** Without the quick-pay sheet (L case 9 posts openPaymentScreen), the start opens the checkout instead. */
    @Test
    public void withoutTheSheetTheStartOpensTheCheckout() {
        // The setting is turned off after setup's start call, so a second activity is needed to
        // see the start without the sheet.
        backend.setting("isQuickPayBottomSheetEnabled", false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        FragmentActivity other = controller.setup().get();
        // The payment params are reused from the API layer that setup's start call left.
        PayUCheckoutPro.open(other, SdkUiInitializer.getApiLayer().getPayUPaymentParams(), new RecordingListener(results));
        await(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        // On this path the new activity's view model never gets quick options.
        assertNull(new ViewModelProvider(other).get(QuickPayViewModel.class).getQuickOptions().getValue());
    }

    @Test
    public void walletAndSodexoQuickOptionsGetTheirBalanceOnce() {
        // The two modes are appended after the entries already in the shared quick-options list;
        // the answers show them at indexes 3 and 4.
        ArrayList<PaymentMode> quickOptions = CheckoutProUtils.INSTANCE.getQuickOptionsList();
        PaymentMode sodexo = new PaymentMode();
        sodexo.setType(PaymentType.SODEXO);
        PaymentMode wallet = new PaymentMode();
        wallet.setType(PaymentType.CLOSED_LOOP_WALLET);
        quickOptions.add(wallet);
        quickOptions.add(sodexo);
        // The wallet gets a numeric balance, while the Sodexo balance is the non-numeric text
        // "abc".
        backend.balance("CLOSED_LOOP_WALLET", "120.50");
        backend.balance("SODEXO", "abc");
        List<Object> answers = new ArrayList<>();
        PayUbizApiLayer layer = SdkUiInitializer.getApiLayer();
        // The callback is a Kotlin function, so it returns Unit.INSTANCE; the test waits for
        // exactly one answer.
        layer.refreshQuickOption(0, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        await(() -> answers.size() == 1);
        // The entry at index 3, the wallet, carries a SodexoCardOption detail with balance 120.50
        // and fetched status 1.
        SodexoCardOption card = (SodexoCardOption) ((QuickOptionsModel) answers.get(0)).getQuickOptionsList().get(3)
                .getOptionDetail().get(0);
        assertEquals("120.50", card.getBalance());
        assertEquals(1, card.getFetchedStatus());

        // Refreshing with 1 replaces the Sodexo entry at index 4 with a new PaymentMode whose
        // detail has fetched status 0.
        layer.refreshQuickOption(1, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        await(() -> answers.size() == 2);
        PaymentMode rebuilt = ((QuickOptionsModel) answers.get(1)).getQuickOptionsList().get(4);
        assertTrue(rebuilt != sodexo && rebuilt.getType() == PaymentType.SODEXO);
        assertEquals(0, ((SodexoCardOption) rebuilt.getOptionDetail().get(0)).getFetchedStatus());
        // Idling afterwards delivers no further answers, so each refresh calls back once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
    }

    /**
     * Idles first so added or removed sheets are settled; returns null once no sheet tagged with
     * the QuickPayController prefix remains.
     */
    private RoundedCornerBottomSheet sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment each : merchant.getSupportFragmentManager().getFragments()) {
            if (each instanceof RoundedCornerBottomSheet && each.getTag().startsWith("QuickPayController")) {
                return (RoundedCornerBottomSheet) each;
            }
        }
        return null;
    }

    /**
     * Needs the sheet to be present, otherwise sheet() returns null and requireView cannot be
     * called.
     */
    private List<String> rows() {
        RecyclerView recycler = RecordingListener.laidOut(sheet().requireView().findViewById(R.id.rv_main));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * rows() lays the list out first, so the child at the given position exists before it is
     * clicked.
     */
    private void clickRow(int row) {
        rows();
        ((RecyclerView) sheet().requireView().findViewById(R.id.rv_main)).getChildAt(row).performClick();
    }

    private void await(BooleanSupplier done) {
        RecordingListener.await(done, backend);
    }
}
