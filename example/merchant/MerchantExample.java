/*
 * Builds the merchant screen, then builds the checkout activity from the intent the merchant
 * started, and drives both by idling the main looper in await until each expected state appears.
 * Each list is forced through measure and layout before its rows are printed. Then the first quick
 * row is clicked, and the merchant's text and the checkout's finishing state are printed.
 */
package merchant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.ui.R;
import com.payu.ui.view.activities.CheckoutActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paymentbackend.PaymentBackend;

/**
 * Runs MerchantActivity under Robolectric against the payment back-end stand-in: prints what the
 * checkout's options screen shows, pays with the first quick option and prints what the merchant got and
 * that the checkout closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantExample {
    @Test
    public void run() throws Exception {
        PaymentBackend backend = new PaymentBackend("salt");
        // Set before any activity is built, so the checkout's first calls already use backend's
        // URL.
        PayUbizApiLayer.setBaseUrl(backend.url());
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        await(() -> checkout.checkoutViewModel.getQuickOptionsData().getValue() != null);
        System.out.println("Checkout: " + ((TextView) checkout.findViewById(R.id.tvAmount)).getText());
        print(checkout, "Quick options", R.id.rv_quick_options);
        print(checkout, "Recommended", R.id.rvrecommendedoptions);
        print(checkout, "Other options", R.id.rv_other_options);
        System.out.println("Tapping the first quick option ...");
        ((RecyclerView) checkout.findViewById(R.id.rv_quick_options)).getChildAt(0).performClick();
        // All three callbacks write a non-empty text, so this returns for success, failure or
        // error alike.
        await(() -> merchant.result.getText().length() > 0);
        System.out.println("Merchant callback: " + merchant.result.getText());
        await(checkout::isFinishing);
        System.out.println("Checkout closed: " + checkout.isFinishing());
        backend.stop();
    }

    private static void print(CheckoutActivity checkout, String title, int id) {
        RecyclerView list = checkout.findViewById(id);
        // A RecyclerView only creates child rows during layout, so the list is measured 1080 wide
        // with at most 4000 height and then laid out; rows that fall past that height are not
        // printed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        System.out.println(title + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  - " + ((TextView) list.getChildAt(i)).getText());
        }
    }

    /**
     * Waits at most 10000 ms, idling the main looper every 5 ms so posted work runs; on timeout it
     * just returns, and the next print shows the unmet state.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
