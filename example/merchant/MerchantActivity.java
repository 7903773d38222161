/*
 * onCreate fills the params and opens the checkout with this activity as both host and listener.
 * The three callbacks each write into the one TextView, which is the whole content view, so
 * whichever callback runs last decides what the screen shows.
 */
package merchant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.payu.base.listeners.PayUCheckoutProListener;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;

/** A merchant's screen: it opens the checkout for an order and shows what the callback returns. */
public class MerchantActivity extends Activity implements PayUCheckoutProListener {
    /**
     * MerchantExample polls this view until its text is non-empty, which is how it learns that one
     * of the callbacks has run.
     */
    public TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new TextView(this);
        setContentView(result);
        PayUPaymentParams params = new PayUPaymentParams();
        params.setKey("merchant1");
        params.setTransactionId("order-42");
        params.setAmount("1000");
        params.setProductInfo("Headphones");
        params.setFirstName("Asha");
        params.setEmail("asha@example.com");
        params.setPhone("9876543210");
        // Passing this as the listener routes the outcome back to onPaymentSuccess,
        // onPaymentFailure or onError below.
        PayUCheckoutPro.open(this, params, this);
    }

    @Override
    public void onPaymentSuccess(Object response) {
        result.setText("Paid: " + response);
    }

    @Override
    public void onPaymentFailure(Object response) {
        result.setText("Payment failed: " + response);
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        result.setText("Error: " + errorResponse.getErrorMessage());
    }
}
