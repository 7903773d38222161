/*
 * A PostData subtype that adds no fields or behaviour of its own.
 */
package com.payu.india.Model;

import com.payu.paymentparamhelper.PostData;

public final class PaymentPostData extends PostData {

    public PaymentPostData() {
    }

    public PaymentPostData(int unused) {
    }

}
