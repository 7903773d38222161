/*
 * call runs on whatever thread the Callable is handed to and passes params as they are at that
 * moment; target must be a SmartcardDownloadTask.
 */
package com.google.android.gms.measurement.internal

import com.payu.nfc.tasks.SmartcardDownloadTask
import java.util.concurrent.Callable

/**
 * Holder whose role is chosen by [kind]. Kind 6 is the background worker of [SmartcardDownloadTask]
 * ([target]): it downloads the list with the parameters in [params].
 */
class o0(@JvmField val kind: Int, @JvmField val target: Any?) : Callable<Any?> {
    @JvmField
    var params: Array<Any?> = arrayOf()

    override fun call(): Any? = (target as SmartcardDownloadTask).downloadSmartcardList(params)
}
