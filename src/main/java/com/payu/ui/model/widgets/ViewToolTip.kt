/*
 * Holds TooltipView, a TextView subclass. Its static dismiss removes the view from its parent
 * ViewGroup and does nothing when there is no such parent.
 */
package com.payu.ui.model.widgets

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

/** A tooltip over the screen. */
class ViewToolTip {
    companion object {
        /** The tooltip's view; [dismiss] takes it off the screen (run when its time is up). */
        class TooltipView(context: Context) : TextView(context) {
            companion object {
                @JvmStatic
                fun dismiss(view: TooltipView) {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
            }
        }
    }
}
