/*
 * Runs one checkout step chosen by kind. Only kind 18 does anything, and null data logs the text
 * "null".
 */
package com.payu.ui.model.utils

import android.content.Context

/** A checkout step run with a context. Kind 18: an offer was validated for the chosen option (logged with its data). */
class ContextCommand(private val kind: Int, private val context: Context) {
    fun execute(data: Any?) {
        if (kind == 18) AnalyticsUtils.logData(context, "Offer Validated", data.toString())
    }
}
