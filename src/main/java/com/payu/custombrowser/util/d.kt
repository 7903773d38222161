package com.payu.custombrowser.util

/** A custom-browser task; [a] its state, FINISHED once its result is delivered (androidx.activity.q kind 18). */
open class d {
    @JvmField
    var a: g = g.PENDING
}
