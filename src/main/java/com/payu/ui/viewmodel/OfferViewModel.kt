/*
 * Acts as the OnValidateOfferListener of an offer check. event carries progress, and
 * onValidateOfferResponse posts false to end it, stores the returned OfferInfo in InternalConfig
 * and posts whether it is valid. isOfferEnabled lets callers skip validation when no offer was
 * picked.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.ui.model.utils.OffersUtils

/** Validates the user's offer for an option: progress while it runs, then whether it applied. */
open class OfferViewModel(application: Application) : AndroidViewModel(application), OnValidateOfferListener {
    /** Progress while an offer is validated. */
    val event = MutableLiveData<Event<Boolean>>()

    /** Whether the offer applied to the option. */
    val offerApplied = MutableLiveData<Event<Boolean>>()

    /** What the validation call takes: the key of the offer the user picked. */
    fun getOfferValidationParams(): String? = OffersUtils.getApplicableOfferKey()

    override fun onValidateOfferResponse(offerInfo: OfferInfo?) {
        event.value = Event(false)
        // Stored even when null, which replaces any offer stored before.
        InternalConfig.selectedOfferInfo = offerInfo
        // A null OfferInfo counts as not applied, because null == true is false.
        offerApplied.value = Event(offerInfo?.isValid == true)
    }

    companion object {
        /** Offers are validated when the user picked one. */
        @JvmStatic
        fun isOfferEnabled(): Boolean = InternalConfig.userSelectedOfferInfo != null
    }
}
