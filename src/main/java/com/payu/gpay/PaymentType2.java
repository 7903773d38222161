package com.payu.gpay;

/** The current payment type of the Google Pay flow; PayUGPayState only stores it. */
public final class PaymentType2 {
}
