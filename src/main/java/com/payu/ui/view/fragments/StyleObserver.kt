/*
 * Observes values for an EmiFragment and restyles it by kind. Kind 0 reads the value as a colour
 * resource id and applies it to the title text. Any other kind reads it as a boolean: true strokes
 * the card layout with the configured primary colour, falling back to a resource colour, and false
 * restores the default stroke.
 */
package com.payu.ui.view.fragments

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ViewUtils

// kind 0 recolours the title text, any other kind updates the card layout stroke
class StyleObserver(
    val fragment: EmiFragment,
    val kind: Int,
) : Observer<Any?> {
    /**
     * A value of the wrong type for this kind throws at the cast.
     */
    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val colorRes = value as Int
                val title = this.fragment.titleText
                // If there is no title view, the colour is not applied.
                title?.setTextColor(
                    ContextCompat.getColor(this.fragment.requireContext(), colorRes)
                )
            }
            else -> {
                val isDark = value as Boolean
                if (isDark) {
                    ViewUtils.updateStrokeColor(
                        this.fragment.requireContext(),
                        this.fragment.cardLayout,
                        SdkUiInitializer.apiLayer?.config?.primaryColor,
                        R.color.one_payu_colorPrimary,
                    )
                } else {
                    ViewUtils.updateStrokeColor(this.fragment.requireContext(), this.fragment.cardLayout)
                }
            }
        }
    }
}
