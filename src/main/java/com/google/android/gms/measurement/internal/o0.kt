package com.google.android.gms.measurement.internal

import com.payu.nfc.tasks.SmartcardDownloadTask
import java.util.concurrent.Callable

/**
 * Holder whose role is chosen by [a]. Kind 6 is the background worker of [SmartcardDownloadTask]
 * ([b_2]): it downloads the list with the parameters in [c].
 */
class o0(@JvmField val a: Int, @JvmField val b_2: Any?) : Callable<Any?> {
    @JvmField
    var c: Array<Any?> = arrayOf()

    override fun call(): Any? = (b_2 as SmartcardDownloadTask).downloadSmartcardList(c)
}
