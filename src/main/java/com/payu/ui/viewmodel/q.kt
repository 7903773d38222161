package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The options list whose eligibility answers arrive: [u] tells the list to show them. */
class q : ViewModel() {
    @JvmField
    val u = MutableLiveData<Event<Boolean>>()
}
