/*
 * Registers at most one connectivity receiver for the process and keeps it in a static field, so
 * later calls return at once. Each connectivity broadcast checks for a connected network. Only
 * when one is present does it dismiss the snackbar that ViewUtils last showed.
 */
package com.payu.ui.model.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.payu.ui.model.utils.ViewUtils

/** Watches connectivity once the no-internet message is up, and takes the message away when the network is back. */
object NetworkManager {
    private var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun registerReceiver(context: Context) {
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ViewUtils.isInternetAvailable(context)) ViewUtils.dismissSnackBar()
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
