/*
 * Drives the EMI section. Turning the switch on stores the plans and posts calculateEvent, and
 * refresh posts it again. calculateEmi sends a request through the API layer, and its callback
 * fills emiOptionsData, or errorData when no plans come back. Choosing a plan, by a months string
 * or directly, sets selectedEmiOption and formats footerText from it.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.EMIOption
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer

/** The EMI part of the card screen: the plans, their monthly amounts from the back end, the chosen plan. */
class EmiViewModel(application: Application) : AndroidViewModel(application) {
    var emiOptions: List<EMIOption>? = null
    var focusLocked = false
    var selectedEmiOption: EMIOption? = null

    val tenuresVisible = MutableLiveData<Boolean>()
    val calculateEvent = MutableLiveData<Event<Boolean>>()
    val emiOptionsData = MutableLiveData<ArrayList<EMIOption>?>()
    val loading = MutableLiveData<Event<Boolean>>()
    val errorData = MutableLiveData<String?>()
    val footerText = MutableLiveData<String?>()

    /** EMI turned on: the plans are calculated for the amount; either way no plan is chosen yet. */
    fun onEmiSwitch(on: Boolean, plans: List<EMIOption>?) {
        tenuresVisible.value = on
        // Cleared on both branches, so a plan chosen before the switch was toggled is never kept.
        selectedEmiOption = null
        if (on) {
            emiOptions = plans
            calculateEvent.value = Event(true)
        } else {
            // Only turning EMI off removes the footer text of the plan chosen earlier.
            footerText.value = null
        }
    }

    /**
     * Matches months as text, e.g. tenure "6" picks the first plan with months 6. No match, or no
     * plans yet, passes null, which clears the choice and the footer.
     */
    fun setSelectedTenure(tenure: String) =
        onEmiOptionSelected(emiOptionsData.value?.firstOrNull { it.months.toString() == tenure }, null, null)

    fun setLoading(loading: Boolean) {
        this.loading.value = Event(loading)
    }

    fun calculateEmi(request: CalculateEmiRequest?) {
        // Without an API layer or a request, nothing is sent and no loading event is posted.
        val layer = SdkUiInitializer.apiLayer ?: return
        request ?: return
        setLoading(true)
        layer.calculateEmi(request) { plans ->
            setLoading(false)
            // A null answer shows the not-available message. Any other answer, even an empty list,
            // clears the error.
            errorData.value = if (plans == null) getApplication<Application>().getString(R.string.payu_emi_not_available) else null
            emiOptionsData.value = plans
        }
    }

    fun refresh() {
        calculateEvent.value = Event(true)
    }

    fun onEmiOptionSelected(option: EMIOption?, appId: String?, brandId: String?) {
        selectedEmiOption = option
        footerText.value = option?.let {
            // A missing emiAmount is formatted as 0.0 rather than left out of the footer.
            getApplication<Application>().getString(R.string.payu_emi_footer, it.bankName, it.emiAmount ?: 0.0, it.months)
        }
    }
}
