package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.payu.base.models.ImageDetails

/** An EMI bank's logo ([v0]) and name ([w0]) once its image is fetched. */
class i : ViewModel() {
    @JvmField
    val v0 = MutableLiveData<ImageDetails?>()

    @JvmField
    val w0 = MutableLiveData<String?>()
}
