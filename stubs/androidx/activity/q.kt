package androidx.activity

import android.content.Intent
import com.payu.assetprovider.model.ImageDetails
import com.payu.base.listeners.OnFetchImageListener
import com.payu.checkoutpro.utils.CheckoutProUtils
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.`PayUNetworkHandler$networkCall$2`
import com.payu.otpassist.viewmodel.OtpAssistViewModel

/**
 * Temporary stand-in for the merged class src/main/java/androidx/activity/q.kt while that file is kept
 * out of the build: only the cases that the parts already built post, with the same steps: 13 (an image
 * delivered to an OnFetchImageListener, from ImageDetailsDispatcher mode 0), 22 (one OTP-assist back-end
 * call) and 23 (relaunch the OTP-assist activity with the response). Delete this file when q.kt is built.
 */
class q(target: Any?, kind: Int, argument: Any?) : Runnable {
    @JvmField
    val a_2: Int = kind

    @JvmField
    val b_2: Any? = target

    @JvmField
    val c_2: Any? = argument

    override fun run() {
        when (a_2) {
            13 -> {
                val source = c_2 as ImageDetails
                val type = CheckoutProUtils.toBaseDrawableType(source.drawableType)
                (b_2 as OnFetchImageListener).onImageGenerated(com.payu.base.models.ImageDetails(type, source.image))
            }
            22 -> `PayUNetworkHandler$networkCall$2`.a(b_2 as PayUAsyncTaskResponse, c_2 as PayUNetworkData)
            23 -> {
                val response = c_2 as String
                val viewModel = b_2 as OtpAssistViewModel
                viewModel.h0 = response
                val activity = viewModel.n0
                if (activity != null) {
                    val intent = Intent(activity, activity.javaClass)
                    intent.addFlags(603979776)
                    intent.putExtra("response", response)
                    viewModel.n0?.startActivity(intent)
                }
            }
            else -> error("kind $a_2 is in the merged androidx/activity/q.kt")
        }
    }
}
