/*
 * Deletes one saved payment option through the API layer and reports the outcome through LiveData.
 * On success it edits the caller's list in place and signals deletedData and savedOptionsData. On
 * error it posts a progress-off event and the ErrorResponse.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnDeleteSavedOptionListener
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PaymentMode
import com.payu.ui.SdkUiInitializer

/** The saved-options screen's state: the list, deletions on the back end and their results. */
class ManageCardsViewModel(application: Application) : AndroidViewModel(application) {
    val savedOptionsData = MutableLiveData<Unit>()
    val deletedData = MutableLiveData<Unit>()
    val errorData = MutableLiveData<ErrorResponse>()
    val progressEvent = MutableLiveData<Event<Boolean>>()

    /** Whether a saved option was changed (the list before this screen is out of date). */
    val savedOptionsChanged = MutableLiveData<Boolean>()

    /** Deletes the mode's saved option; on success it leaves savedOptions and the list is shown again. */
    fun deleteSavedOption(savedOptions: ArrayList<PaymentMode>?, mode: PaymentMode) {
        // Only the first optionDetail entry is deleted. A mode with none returns before any
        // progress event is posted.
        val option = mode.optionDetail?.firstOrNull() ?: return
        progressEvent.value = Event(true)
        SdkUiInitializer.apiLayer?.deleteSavedOption(option, object : OnDeleteSavedOptionListener {
            override fun onSuccess() {
                // The list is changed in place, so any holder of the same list sees the removal.
                savedOptions?.remove(mode)
                deletedData.value = Unit
                savedOptionsData.value = Unit
            }

            override fun onError(errorResponse: ErrorResponse) {
                progressEvent.value = Event(false)
                errorData.value = errorResponse
            }
        })
    }
}
