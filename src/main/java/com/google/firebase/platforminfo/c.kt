package com.google.firebase.platforminfo

import android.graphics.Bitmap
import com.payu.base.listeners.OnFetchImageListener
import com.payu.base.models.ImageDetails
import com.payu.ui.view.fragments.EmiFragment

/** Image results for a screen; kind 16 puts the card scheme's logo on the card-entry screen. */
class c(val kind: Int, val owner: Any) : OnFetchImageListener {
    override fun onImageGenerated(imageDetails: ImageDetails?) {
        (owner as EmiFragment).ivCardSchemeLayout?.setImageBitmap(imageDetails?.image as Bitmap?)
    }
}
