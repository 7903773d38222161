/*
 * url tells a callback that waits on several images which one this answer is for; imageDetails may
 * be null.
 */
package com.payu.assetprovider

import com.payu.assetprovider.model.ImageDetails

/** Receives the image that AssetManager found for a payment code or URL. */
interface BitmapCallback {
    fun onBitmapReceived(url: String?, imageDetails: ImageDetails?)
}
