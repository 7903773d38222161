package com.payu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.payu.base.listeners.PayUCheckoutProListener;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.InternalConfig;
import com.payu.base.models.OfferInfo;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PaymentOffer;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.view.fragments.BottomSheetHostFragment;
import com.payu.ui.viewmodel.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The details form as the checkout screen shows it, its state bound by ViewStateObserver. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetHostTest {
    private BottomSheetHostFragment form;

    @Before
    public void open() {
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        PayUPaymentParams params = new PayUPaymentParams();
        params.setKey("merchant1");
        params.setAmount("1000");
        PayUCheckoutPro.open(merchant, params, new PayUCheckoutProListener() {
            @Override
            public void onPaymentSuccess(Object response) {
            }

            @Override
            public void onPaymentFailure(Object response) {
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
            }
        });
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        form = new BottomSheetHostFragment();
        activity.z.loadFragment(form, "form", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formShowsItsState() {
        form.getStates().get(1).setValue("Invalid IFSC");
        assertEquals(View.VISIBLE, form.getMessageTextView().getVisibility());
        assertEquals(0xFFDE350B, form.getMessageTextView().getCurrentTextColor());
        form.getStates().get(1).setValue(null);
        assertEquals(View.GONE, form.getMessageTextView().getVisibility());

        form.getStates().get(5).setValue("HDFC0001234");
        assertEquals("HDFC0001234", form.getInputField().getText().toString());
        form.getStates().get(13).setValue(false);
        assertFalse(form.getActionButton().isEnabled());
        form.getStates().get(22).setValue(true);
        assertEquals(View.VISIBLE, form.getProgressBar().getVisibility());

        form.setSkipThirdStrokeUpdate(true);
        form.getStates().get(19).setValue(R.color.payu_color_de350b);
        form.getStates().get(20).setValue(R.color.payu_color_de350b);
        assertTrue(stroke(form.getThirdStrokeView()) != 0xFFDE350B);
        assertEquals(0xFFDE350B, stroke(form.getFourthStrokeView()));
    }

    @Test
    public void offersAreCountedByTheirKeys() {
        OfferInfo offers = new OfferInfo();
        offers.setPaymentOffers(new ArrayList<>(List.of(new PaymentOffer("A", "10% off", "on HDFC"),
                new PaymentOffer("B", "5% off", null))));
        InternalConfig.INSTANCE.setSelectedOfferInfo(offers);
        form.getStates().get(9).setValue(true);
        assertEquals("2 offers applied", form.getOfferTitleTextView().getText().toString());
        assertEquals(View.GONE, form.getOfferDescriptionTextView().getVisibility());
        offers.setPaymentOffers(new ArrayList<>());
        form.getStates().get(9).setValue(true);
        assertEquals(View.GONE, form.getOfferLayout().getVisibility());
        InternalConfig.INSTANCE.setSelectedOfferInfo(null);
    }

    @Test
    public void pickerSheetsOpenWithTheirTagsAndClose() {
        form.getStates().get(11).setValue(R.layout.quick_pay_confirm_bottom_sheet);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.getChildFragmentManager().findFragmentByTag("VerificationMode_Bottom_Sheet_Tag") != null);
        form.getStates().get(14).setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(form.getChildFragmentManager().findFragmentByTag("VerificationMode_Bottom_Sheet_Tag"));
        form.getStates().get(12).setValue(R.layout.quick_pay_confirm_bottom_sheet);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.getChildFragmentManager().findFragmentByTag("AccountType_Bottom_Sheet_Tag") != null);
    }

    private static int stroke(View view) {
        return shadowOf((GradientDrawable) view.getBackground()).getStrokeColor();
    }
}
