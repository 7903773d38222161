/*
 * Callback through which CardInputWatcher hands EmiFragment each field's new text.
 */
package com.payu.ui.view.fragments

/** Gets the text of a card-entry field (by its view id) after each change. */
interface FieldTextListener {
    fun onFieldTextChanged(id: Int?, text: String)
}
