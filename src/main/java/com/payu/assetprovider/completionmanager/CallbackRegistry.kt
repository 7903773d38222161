/*
 * The map is concurrent but each ArrayList in it is not, so adding or removing callbacks in one
 * list needs its own locking.
 */
package com.payu.assetprovider.completionmanager

import com.payu.assetprovider.BitmapCallback
import java.util.concurrent.ConcurrentHashMap

/** The callbacks waiting for each URL while its image is loaded. */
object CallbackRegistry {
    val callbacks: MutableMap<String?, ArrayList<BitmapCallback>> = ConcurrentHashMap()
}
