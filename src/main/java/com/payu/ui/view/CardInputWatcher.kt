/*
 * Formats text as the user edits it, in one of two modes chosen by the view id. The expiry field
 * is kept to an MM/YY shape. Every other field is regrouped with a separator, and card numbers
 * starting 34 or 37 in the add-card field get a 4-6-5 layout. beforeTextChanged records the old
 * length so afterTextChanged can tell a deletion from typing, and previousLength carries the
 * grouped length between passes to decide which way to nudge the cursor. Each rewrite runs with
 * this watcher detached, and every pass ends by reporting the resulting text to the listener.
 */
package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.R
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.fragments.FieldTextListener
import java.util.regex.Pattern

/**
 * Formats card-style fields by inserting separators, and formats the expiry field
 * (R.id.etExpiry) as MM/YY. Every change is reported to the listener.
 */
class CardInputWatcher: TextWatcher {

    /**
     * Length of the grouped text from the last formatting pass, reset to 0 when the field empties;
     * compared with the new length to tell growth from shrinkage.
     */
    var previousLength = 0
    var isAmex = false
    /**
     * Text length just before the current edit, compared in the expiry branch to detect a
     * deletion.
     */
    var beforeLength = 0

    val editText :EditText?
    val listener: FieldTextListener
    /**
     * A group plus its separator: a separator follows every groupSize - 1 characters, and cursor
     * positions divisible by groupSize count as just past a separator. With groupSize 5 and a
     * space, 4111111111111111 becomes 4111 1111 1111 1111.
     */
    val groupSize: Int
    /**
     * Char.MIN_VALUE turns grouping off, and the text is then reported unchanged.
     */
    val separator : Char


    constructor(editText: EditText?, groupSize : Int, separator: Char, listener: FieldTextListener)
    {
        this.editText = editText
        this.groupSize = groupSize
        this.separator =  separator
        this.listener = listener
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeLength = s?.length ?: 0
    }

    override fun afterTextChanged(editable: Editable) {

        if(editText?.id == R.id.etExpiry){

            // Detached before any setText, clear or replace so those edits do not re-enter this
            // method; re-added after the listener call.
            editText?.removeTextChangedListener(this)

            // Deletion: if the slash is gone and more than two characters remain, the slash is put
            // back when the first two form a valid month, otherwise the field is cleared. E.g.
            // deleting the slash from 12/25 leaves 1225, which becomes 12/25 again.
            if(beforeLength > 0 && beforeLength > editable.length)
            {
                if (-1 == editable.indexOf("/", 0, true) && editable.length > 2) {
                    if (isValidMonth(editable.subSequence(0, 2).toString())) {
                        val expiryDateText = formatExpiry(editable.toString())
                        editText?.setText(expiryDateText)
                        editText?.setSelection(expiryDateText.length)
                    } else
                        editText?.text?.clear()
                }

            } else if(editable.length == 5){
                if(!isValidMonth(editable.subSequence(0, 2).toString())) {
                    editable.replace(0,2,"")
                }
            } else if(editable.length == 3){
                if (isValidMonth(editable.subSequence(0, 2).toString())) {
                    val expiryDateText = formatExpiry(editable.toString())
                    editText?.setText(expiryDateText)
                    editText?.setSelection(expiryDateText.length)
                } else
                    editText?.text?.clear()

            } else if(editable.length < 3){
                if (!isValidMonth(editable.toString())) {
                    editText?.text?.clear()
                }
            }

            // Read back from the view, so the listener gets the text after any rewrite above.
            var input = editText?.text.toString()
            listener.onFieldTextChanged(editText?.id, input)
            editText?.addTextChangedListener(this)

        } else {
            var groupedText = ""
            val textLength = editable.length

            if (textLength > 0 && separator != Char.MIN_VALUE) {

                var input: String = editable.toString()


                /* remove whitespace from input, then apply the separator */

                var normalizedText: String = Pattern.compile("\\s").matcher(input).replaceAll("")

                if (editText?.id == R.id.et_add_card) {
                    // Numbers beginning 34 or 37 get separators after the 4th and 10th digits,
                    // e.g. 371234567890123 becomes 3712 345678 90123.
                    isAmex = Pattern.compile("^3[47][\\d]+").matcher(normalizedText).matches()
                }

                if (!TextUtils.isEmpty(normalizedText) && !normalizedText.contains(separator.toString(), true)) {

                    val sb = StringBuilder()
                    for (i in 0 until normalizedText.length) {
                        sb.append(normalizedText[i])
                        if (isAmex) {
                            // The i + 1 != length check keeps a separator from trailing the last
                            // character.
                            if ((i + 1 == 4 || i + 1 == 10) && i + 1 != normalizedText.length) {
                                sb.append(separator)
                            }
                        } else {
                            if ((i + 1) % (groupSize - 1) == 0 && i + 1 != normalizedText.length) {
                                sb.append(separator)
                            }
                        }
                    }
                    groupedText = sb.toString()

                }

                // Cursor in the text as typed, read before setText moves it.
                var selection = editText?.selectionStart


                /* after having formed the modified input string with separator, set the same in editbox (and avoid recursive calls to this method via removing listener) */

                editText?.removeTextChangedListener(this)
                editText?.setText(groupedText)
                val newLength = groupedText.length
                // When the cursor was not at the end, a cursor just past a separator position
                // moves one further if the text grew and one back if it shrank.
                if (selection != newLength && newLength > 0) {
                    if (isAmex) {
                        // Amex separators sit at grouped indices 4 and 11, so cursors 5 and 12 are
                        // just past them; a cursor at 15 is moved to the end.
                        if (selection == 5 || selection == 12) {
                            selection = if (newLength > previousLength) {
                                selection!!.plus(1)
                            } else if (newLength < previousLength) {
                                selection!!.minus(1)
                            } else {
                                selection
                            }
                        } else {
                            if (selection != null) {
                                if (selection.toInt() == 15) {
                                    selection = newLength
                                }
                            }
                        }
                    } else {
                        if (selection!! > 0 && (selection % groupSize == 0)) {
                            selection = if (newLength > previousLength) {
                                selection!!.plus(1)
                            } else if (newLength < previousLength) {
                                selection!!.minus(1)
                            } else {
                                selection
                            }
                        }
                    }


                    editText?.setSelection(selection!!)
                } else {
                    editText?.setSelection(editText!!.text?.length ?: 0)
                }

                editText?.addTextChangedListener(this)

                previousLength = newLength

            } else if (textLength == 0) {
                previousLength = 0
            }

            // The listener gets the grouped text when grouping ran, otherwise the raw editable
            // text.
            val input = if (textLength > 0 && separator != Char.MIN_VALUE) groupedText else editable.toString()
            listener.onFieldTextChanged(editText?.id, input)

        }
    }


    companion object {

        /**
         * One digit must be 0 or 1 so that a second digit can still form a month. Two digits must
         * be 01 to 12.
         */
        fun isValidMonth(s: String) = if (Utils.isValidNumberFormat(s) && s.length == 1) {
            // Single digit: only 0 or 1 pass. Two digits: 01 to 12. Any other length, including
            // empty, fails.
            s.toInt() < 2
        } else Utils.isValidNumberFormat(s) && s.length == 2 && s.toInt() in 1..12


        /**
         * Inserts a slash before the third character only: 1225 becomes 12/25, and 12 stays 12. A
         * null argument throws at data!!.
         */
        fun formatExpiry(data: String?): String {
            val sb = StringBuilder()
            var count = 0
            for (numbers in data!!) {
                if (count == 2) {
                    sb.append("/")
                }
                sb.append(numbers)
                count++
            }
            return sb.toString()
        }
    }


}
