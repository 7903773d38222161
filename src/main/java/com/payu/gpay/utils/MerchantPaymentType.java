package com.payu.gpay.utils;

/** The merchant's payment type of the Google Pay flow; PayUGPayState only stores it. */
public final class MerchantPaymentType {
}
