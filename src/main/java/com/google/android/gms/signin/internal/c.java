/*
 * Rebuilds payment model objects from a Parcel. The type code given to the constructor picks which
 * model is built. Each case reads its fields in a fixed order, so the parcel must hold exactly
 * that sequence. newArray uses the same code to choose the array's element class. The default case
 * returns an empty PaymentPostData without reading anything.
 */
package com.google.android.gms.signin.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.BinInfo;
import com.payu.india.Model.ListPair;
import com.payu.india.Model.ParcelableWrapper;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentMetadata;
import com.payu.india.Model.PaymentOptions;
import com.payu.india.Model.PaymentPostData;

// Second shared Parcelable.Creator of the payment models (the first is ParcelCreator); the type
// selects which one is built. Each case reads in the order the model's writeToParcel writes.
public final class c implements Parcelable.Creator {

    /**
     * Fixed at construction, and it drives both createFromParcel and newArray, so one instance
     * serves exactly one model; any code other than 9, 10, 12, 27 or 28 falls to the default
     * branch.
     */
    public final int type;

    public c(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 9:
                ParcelableWrapper wrapper = new ParcelableWrapper();
                // The payload's class name comes first, so its loader is known before it is read.
                String className = parcel.readString();
                // postData sits between the class name and the payload, so these three reads must
                // stay in this order or every later read is shifted.
                wrapper.postData = parcel.readParcelable(PaymentPostData.class.getClassLoader());
                try {
                    // The payload class must be loadable by name here; if it is not, the
                    // ClassNotFoundException is wrapped in a BadParcelableException, so callers
                    // see it as a malformed parcel.
                    wrapper.payload = parcel.readParcelable(Class.forName(className).getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new BadParcelableException(e);
                }
                return wrapper;
            case 10:
                // Both lists are typed lists of BinInfo, as in ItemLists, which has the same layout.
                ListPair listPair = new ListPair();
                listPair.firstList = parcel.createTypedArrayList(BinInfo.CREATOR);
                listPair.secondList = parcel.createTypedArrayList(BinInfo.CREATOR);
                return listPair;
            case 12:
                PaymentMetadata metadata = new PaymentMetadata();
                metadata.name = parcel.readString();
                metadata.value = parcel.readString();
                metadata.type = parcel.readString();
                metadata.label = parcel.readString();
                metadata.hint = parcel.readString();
                // Each boolean is stored as one byte and any nonzero byte reads as true, so 0
                // gives false and 1 (or 2) gives true.
                metadata.active = parcel.readByte() != 0;
                metadata.visible = parcel.readByte() != 0;
                metadata.required = parcel.readByte() != 0;
                metadata.optional = parcel.readByte() != 0;
                metadata.title = parcel.readString();
                metadata.subtitle = parcel.readString();
                metadata.footer = parcel.readString();
                metadata.locked = parcel.readByte() != 0;
                return metadata;
            case 27:
                PaymentDetails details = new PaymentDetails(0);
                details.status = parcel.readString();
                details.message = parcel.readString();
                details.errorCode = parcel.readInt();
                details.options = parcel.readParcelable(PaymentOptions.class.getClassLoader());
                // Both lists use PaymentDetails' class loader for their elements, and the
                // reference string sits between them, so the reads must keep this order.
                details.errors = parcel.readArrayList(PaymentDetails.class.getClassLoader());
                details.reference = parcel.readString();
                details.items = parcel.readArrayList(PaymentDetails.class.getClassLoader());
                return details;
            case 28:
                PaymentOptions options = new PaymentOptions(0);
                options.netBankingEnabled = parcel.readByte() != 0;
                options.cardsEnabled = parcel.readByte() != 0;
                options.upiEnabled = parcel.readByte() != 0;
                options.walletEnabled = parcel.readByte() != 0;
                options.emiEnabled = parcel.readByte() != 0;
                // This string list lies between the emi and pay-later flags; reading it at any
                // other point would misread every byte after it.
                options.hiddenBanks = parcel.createStringArrayList();
                options.payLaterEnabled = parcel.readByte() != 0;
                options.emandateEnabled = parcel.readByte() != 0;
                options.saveCardEnabled = parcel.readByte() != 0;
                options.debitCardEnabled = parcel.readByte() != 0;
                options.offlineEnabled = parcel.readByte() != 0;
                options.bankList = parcel.createStringArrayList();
                options.cashEnabled = parcel.readByte() != 0;
                return options;
            // An unrecognised code such as 5 also lands here, giving an empty PaymentPostData that
            // consumes no bytes.
            default:
                // PostData.CREATOR, which PaymentPostData inherits; nothing is written for it.
                return new PaymentPostData(0);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must return arrays of the class that createFromParcel builds for the same code; for
        // example, type 27 with size 3 gives a PaymentDetails[3], and size 0 gives an empty array.
        switch (this.type) {
            case 9:
                return new ParcelableWrapper[size];
            case 10:
                return new ListPair[size];
            case 12:
                return new PaymentMetadata[size];
            case 27:
                return new PaymentDetails[size];
            case 28:
                return new PaymentOptions[size];
            default:
                return new PaymentPostData[size];
        }
    }
}
