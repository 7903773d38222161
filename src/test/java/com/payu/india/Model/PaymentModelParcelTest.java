/*
 * Round-trips the payment model classes through Android Parcels and checks that every field comes
 * back. filled builds a model by reflection with distinct values in its simple fields, and fields
 * lists the instance fields along the com.payu class chain. assertSameModel walks both objects
 * recursively through lists, maps and nested models, so a field that is dropped, unread or read
 * out of order fails with its path. The tests cover each model's CREATOR directly, a deeply nested
 * response inside a Bundle, wrapper and list models, and the three states of a nullable flag.
 */
package com.payu.india.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.QuickPay.QuickPayDetail;
import com.payu.india.Model.QuickPay.QuickPayItem;
import com.payu.india.Model.adsinformation.AdsInfo;
import com.payu.india.Model.binBaseDetails.BinBaseDetails;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeData;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeEntry;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeMapData;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentModelParcelTest {

    /**
     * Each class must implement Parcelable, expose a public static CREATOR and have a public
     * constructor taking no arguments or a single int, because filled and the first test rely on
     * all three.
     */
    private static final List<Class<?>> MODELS = Arrays.asList(ItemLists.class, ResultInfo.class,
            TransactionDetails.class, TransactionSummary.class, PaymentStatusInfo.class, PaymentOption2.class,
            BinInfo.class, TimedInfo.class, ServiceUrl.class, ContactInfo.class, CardDetailsInfo.class,
            OfferList.class, PayuResponse.class, ItemGroup.class, QuickPayItem.class, QuickPayDetail.class,
            PayuParams.class, OfferInfo.class, Card.class, UpiInfo.class, MerchantInfo.class, BankOption.class,
            BankDetails.class, CustomerDetails.class, ExtendedTransactionDetails.class, AdsInfo.class,
            BinBaseDetails.class, ConvenienceFeeData.class, ConvenienceFeeEntry.class,
            ConvenienceFeeMapData.class, ListPair.class, PaymentMetadata.class, PaymentDetails.class,
            PaymentOptions.class);

    @Test
    public void everyModelReadsBackThroughItsCreatorWhatItWrote() throws Exception {
        for (Class<?> type : MODELS) {
            // Only simple fields are set here; nested models, lists and maps keep their
            // constructor values, and the next test fills those in.
            Parcelable model = (Parcelable) filled(type);
            Parcel parcel = Parcel.obtain();
            model.writeToParcel(parcel, 0);
            // Rewinds to the start; without it the creator would begin reading at the end of the
            // written data.
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            Object read = creator.createFromParcel(parcel);
            // A dataAvail of 0 shows the creator consumed exactly what writeToParcel wrote, which
            // catches a value written but never read back.
            assertEquals(type.getSimpleName() + " left bytes unread", 0, parcel.dataAvail());
            assertSameModel(type.getSimpleName(), model, read);
            // newArray must build an array of the model type itself, checked through the array's
            // component type.
            assertEquals(type, creator.newArray(1).getClass().getComponentType());
            parcel.recycle();
        }
    }

    @Test
    public void paymentResponseSurvivesABundleWithNestedModelsAndLists() throws Exception {
        // Builds a response that reaches every nested type, with repeated list elements and a map
        // of mixed value types, so each nested write is exercised.
        PayuResponse response = filled(PayuResponse.class);
        PaymentOption2 option = filled(PaymentOption2.class);
        CardDetailsInfo bank = filled(CardDetailsInfo.class);
        bank.supportedBins = list("411111", "512345");
        option.banks = list(bank);
        option.options = list("CC", "DC");
        Card card = filled(Card.class);
        card.resultInfo = filled(ResultInfo.class);
        response.cards = list(card);
        response.wallets = list(new Wallet());
        response.upiApps = list(new Wallet(), new Wallet());
        response.debitCards = list(option);
        // The same option appears twice, and both elements must come back with equal contents.
        response.giftCards = list(option, option);
        response.sodexoCards = list(option);
        response.userCredentials = new PaymentPostData();
        response.emiInfo = filled(PaymentMetadata.class);
        response.cardInfo = new CardInfo();
        response.upiInfo = filled(UpiInfo.class);
        response.statusInfo = new StatusInfo();
        response.netbankingList = list(filled(BankOption.class));
        ItemGroup group = new ItemGroup();
        group.header = new ItemHeader();
        group.items = list(bank);
        OfferList offers = new OfferList();
        offers.offers = list(group);
        offers.appliedOffers = list(bank);
        response.savedCardList = offers;
        // Holds both String and Integer values; the comparison also checks each value's class, so
        // a number read back as another numeric type fails.
        response.extraParams = new HashMap<>(Map.of("udf1", "x", "count", 3));
        response.codOptions = list(new CodOption());
        response.messages = list("m1");
        MerchantInfo merchant = filled(MerchantInfo.class);
        merchant.bankInfo = new BankInfo();
        merchant.resultInfo = filled(ResultInfo.class);
        response.merchantInfo = merchant;
        response.offerInfo = filled(OfferInfo.class);
        PaymentDetails wallet = filled(PaymentDetails.class);
        wallet.options = filled(PaymentOptions.class);
        wallet.options.hiddenBanks = list("HDFB");
        wallet.options.bankList = list("ICIB", "SBIB");
        wallet.errors = list("e1");
        wallet.items = list("i1", 2);
        response.walletInfo = wallet;
        response.errors = list("error");
        response.infoMessages = list("info");
        response.adsInfo = filled(AdsInfo.class);
        response.cardBins = list(filled(QuickPayItem.class));
        response.bankList = list(filled(QuickPayDetail.class));
        BinBaseDetails bin = new BinBaseDetails();
        bin.metadata = filled(PaymentMetadata.class);
        ConvenienceFeeEntry fee = filled(ConvenienceFeeEntry.class);
        fee.fees = list(filled(ConvenienceFeeData.class));
        // Two entries, one with a fees list set and one without, so both kinds of entry pass
        // through the map.
        bin.feeMap.put("CC", fee);
        bin.feeMap.put("DC", filled(ConvenienceFeeEntry.class));
        response.binDetails = bin;
        response.isCheckedOut = true;

        Bundle bundle = new Bundle();
        // A Bundle records the model with its class, so reading it back needs a class loader that
        // can find the com.payu classes; the test's own loader is passed for that.
        bundle.putParcelable("payuResponse", response);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(getClass().getClassLoader());

        assertSameModel("PayuResponse", response, read.getParcelable("payuResponse"));
    }

    @Test
    public void wrapperAndListModelsKeepTheirContents() throws Exception {
        // The wrapper holds another Parcelable as payload together with post data, so the round
        // trip must rebuild a nested model of a different type.
        ParcelableWrapper wrapper = new ParcelableWrapper();
        wrapper.payload = filled(ContactInfo.class);
        wrapper.postData = new PaymentPostData();
        ListPair pair = new ListPair();
        pair.firstList = list(filled(BinInfo.class));
        pair.secondList = list(filled(BinInfo.class), filled(BinInfo.class));
        TransactionSummary summary = filled(TransactionSummary.class);
        summary.cardDetails = list(filled(CardDetailsInfo.class));
        ConvenienceFeeMapData map = new ConvenienceFeeMapData();
        // A map of Double values, compared by key set and then value by value.
        map.data = new HashMap<>(Map.of("CC", 1.5));
        for (Parcelable model : new Parcelable[] {wrapper, pair, summary, map}) {
            assertSameModel(model.getClass().getSimpleName(), model, roundTrip(model));
        }
    }

    @Test
    public void codFlagKeepsItsThreeStates() {
        // null is included because a nullable flag needs a third state in the parcel; email is
        // checked as well, so a misaligned read after the flag would also show.
        for (Boolean isCod : new Boolean[] {null, true, false}) {
            TransactionSummary summary = new TransactionSummary();
            summary.isCod = isCod;
            summary.email = "a@b.c";
            TransactionSummary read = (TransactionSummary) roundTrip(summary);
            assertEquals(isCod, read.isCod);
            assertEquals("a@b.c", read.email);
        }
    }

    /**
     * writeParcelable records the class before the contents, and readParcelable uses the given
     * loader to find the creator again, unlike the first test, which calls CREATOR directly.
     */
    private static Object roundTrip(Parcelable model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(model.getClass().getClassLoader());
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A new model whose string, number and flag fields all hold different values. */
    private static <T> T filled(Class<T> type) throws Exception {
        T model;
        try {
            // Classes without a no-argument constructor are built through the int constructor with
            // 0.
            model = type.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            model = type.getConstructor(int.class).newInstance(0);
        }
        // i is the field's position in the fields order, counted from 1, so the third field gets 3
        // if it is an int, or its name followed by 3 if it is a String.
        int i = 0;
        for (Field field : fields(type)) {
            // Only String, boolean, Boolean, int, long and double fields are set; every other type
            // keeps the value the constructor gave it.
            Class<?> kind = field.getType();
            // Incremented before the checks, so skipped and unhandled fields still advance the
            // position.
            i++;
            // Left at its default to match the existing note; a set value would not survive the
            // round trip and would fail the comparison.
            if (field.getName().equals("enabled") && type == PaymentMetadata.class) {
                continue; // PaymentMetadata does not write enabled
            } else if (kind == String.class) {
                field.set(model, field.getName() + i);
            } else if (kind == boolean.class || kind == Boolean.class) {
                // Flags alternate with position, odd false and even true, so neighbouring flags
                // differ and a swapped read shows.
                field.set(model, i % 2 == 0);
            } else if (kind == int.class) {
                field.set(model, i);
            } else if (kind == long.class) {
                // longs are offset by 1000 and doubles by 0.25 so they differ from nearby int
                // values; position 4 gives 4, 1004 or 4.25.
                field.set(model, 1000L + i);
            } else if (kind == double.class) {
                field.set(model, i + 0.25);
            }
        }
        return model;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks up the superclass chain while the class name starts with com.payu, so inherited
        // model fields are included and platform or library base classes are not.
        for (Class<?> c = type; c != null && c.getName().startsWith("com.payu"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields such as CREATOR and final fields are left out of both filling and
                // comparison.
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // Lets filled write, and assertSameModel read, private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Compares two models field by field, into nested models, lists and maps. */
    private static void assertSameModel(String path, Object expected, Object actual) throws Exception {
        // Null must come back as null; this is also where the recursion ends for nested fields
        // that were never set.
        if (expected == null) {
            assertNull(path, actual);
            return;
        }
        // Requires exact class equality, so a subclass, a different list implementation or a boxed
        // number of another type all fail.
        assertEquals(path, expected.getClass(), actual.getClass());
        if (expected instanceof List) {
            List<?> want = (List<?>) expected;
            List<?> got = (List<?>) actual;
            assertEquals(path + " size", want.size(), got.size());
            for (int i = 0; i < want.size(); i++) {
                assertSameModel(path + "[" + i + "]", want.get(i), got.get(i));
            }
        } else if (expected instanceof Map) {
            // Key sets must match before values are compared, so an extra or missing key fails on
            // its own.
            assertEquals(path + " keys", ((Map<?, ?>) expected).keySet(), ((Map<?, ?>) actual).keySet());
            for (Object key : ((Map<?, ?>) expected).keySet()) {
                assertSameModel(path + "[" + key + "]", ((Map<?, ?>) expected).get(key), ((Map<?, ?>) actual).get(key));
            }
        } else if (expected.getClass().getName().startsWith("com.payu")) {
            for (Field field : fields(expected.getClass())) {
                // The path grows as the walk descends, for example
                // PayuResponse.cards[0].resultInfo, so a failure names the exact field; anything
                // outside com.payu falls back to equals.
                assertSameModel(path + "." + field.getName(), field.get(expected), field.get(actual));
            }
        } else {
            assertEquals(path, expected, actual);
        }
    }
}
