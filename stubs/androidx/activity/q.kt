package androidx.activity

import android.content.Intent
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.`PayUNetworkHandler$networkCall$2`
import com.payu.otpassist.viewmodel.OtpAssistViewModel

/**
 * Temporary stand-in for the merged class src/main/java/androidx/activity/q.kt, which enters the
 * build with the other merged classes: only its OTP-assist cases, 22 (one back-end call) and 23
 * (relaunch the activity with the SDK-less response). Delete this file when q.kt is built.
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
        }
    }
}
