/*
 * Holds one LiveData of Event values, so each posted Boolean is acted on once even when the
 * LiveData redelivers it.
 */
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The options list whose eligibility answers arrive: [eligibilityEvent] tells the list to show them. */
class EligibilityViewModel : ViewModel() {
    @JvmField
    val eligibilityEvent = MutableLiveData<Event<Boolean>>()
}
