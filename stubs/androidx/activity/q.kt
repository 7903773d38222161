package androidx.activity

import com.payu.assetprovider.model.ImageDetails
import com.payu.base.listeners.OnFetchImageListener
import com.payu.checkoutpro.utils.CheckoutProUtils

/**
 * Stand-in for the merged class src/main/java/androidx/activity/q.kt while that file is kept out of
 * the build: only its kind 13 (an image delivered to an OnFetchImageListener, posted by
 * ImageDetailsDispatcher mode 0), the same steps. Delete this file when q.kt enters the build.
 */
class q(private val target: Any?, private val kind: Int, private val argument: Any?) : Runnable {
    override fun run() {
        check(kind == 13) { "kind $kind is in the merged androidx/activity/q.kt" }
        val source = argument as ImageDetails
        val type = CheckoutProUtils.toBaseDrawableType(source.drawableType)
        (target as OnFetchImageListener).onImageGenerated(com.payu.base.models.ImageDetails(type, source.image))
    }
}
