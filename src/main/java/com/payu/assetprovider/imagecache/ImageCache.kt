/*
 * One process-wide map; nothing here evicts entries, so each stays until it is replaced or
 * removed.
 */
package com.payu.assetprovider.imagecache

import com.payu.assetprovider.model.ImageDetails
import java.util.concurrent.ConcurrentHashMap

/** Downloaded images by URL, each with the updatedOn it was fetched for. */
object ImageCache {
    val cache: MutableMap<String?, ImageDetails> = ConcurrentHashMap()
}
