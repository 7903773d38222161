package jmjou

import android.content.Context
import com.payu.ui.model.utils.AnalyticsUtils

/** Merged command class (issue 11 writes it in full); kind 18: an offer was applied, logged with its data. */
class c(private val kind: Int, private val context: Context) {
    fun b(value: Any?) {
        when (kind) {
            18 -> AnalyticsUtils.logData(context, "Offer applied", value.toString())
        }
    }
}
