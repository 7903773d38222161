/*
 * Sets or clears a single window flag on an activity's window; the caller decides when.
 */
package com.payu.commonui.utils

import android.app.Activity
import android.view.WindowManager

/** View helpers shared by the checkout screens. */
object CommonUIViewUtils {
    /** Protects the screen from screenshots and recording (FLAG_SECURE) while secure is true. */
    @JvmStatic
    fun updateLayoutSecurity(activity: Activity, secure: Boolean) {
        // addFlags and clearFlags touch only FLAG_SECURE, so other window flags stay as they are.
        if (secure) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
