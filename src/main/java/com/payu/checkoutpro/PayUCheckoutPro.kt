package com.payu.checkoutpro

import android.app.Activity
import android.content.Intent
import com.payu.base.listeners.PayUCheckoutProListener
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.layers.PayUbizApiLayer
import com.payu.ui.SdkUiInitializer
import com.payu.ui.view.activities.CheckoutActivity

/** The checkout's start: the merchant's app opens it with its payment params and a callback. */
object PayUCheckoutPro {
    @JvmStatic
    fun open(activity: Activity, paymentParams: PayUPaymentParams, listener: PayUCheckoutProListener) {
        SdkUiInitializer.apiLayer = PayUbizApiLayer(activity.applicationContext, paymentParams, listener)
        activity.startActivity(Intent(activity, CheckoutActivity::class.java))
    }

    /** The checkout's deferred steps (androidx.activity.l kinds 4-7), each run where it was posted. */
    @JvmStatic
    fun a(step: androidx.fragment.app.m) = step.invoke()

    @JvmStatic
    fun b(step: a) = step.invoke()

    @JvmStatic
    fun c(step: androidx.fragment.app.m) = step.invoke()

    @JvmStatic
    fun d(step: androidx.fragment.app.m) = step.invoke()
}
