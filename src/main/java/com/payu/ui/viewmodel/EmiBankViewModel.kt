/*
 * Holds two nullable LiveData values for one bank row; @JvmField makes them plain public fields,
 * so Java code reads them without getters.
 */
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.payu.base.models.ImageDetails

/** An EMI bank's logo ([bankLogo]) and name ([bankName]) once its image is fetched. */
class EmiBankViewModel : ViewModel() {
    @JvmField
    val bankLogo = MutableLiveData<ImageDetails?>()

    @JvmField
    val bankName = MutableLiveData<String?>()
}
