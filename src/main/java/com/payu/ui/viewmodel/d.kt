/*
 * Holds one LiveData e of one-shot Boolean Events, exposed as a plain Java field.
 */
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A checkout view model whose event [e] shows or hides its screen's state. */
class d : ViewModel() {
    @JvmField
    val e = MutableLiveData<Event<Boolean>>()
}
