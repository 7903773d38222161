package com.payu.india.Model;

import android.os.Parcelable;

/** Parcelable base of the payment options (PaymentOption2, BankDetails); each writes its own fields. */
public abstract class BasePaymentOption implements Parcelable {
}
