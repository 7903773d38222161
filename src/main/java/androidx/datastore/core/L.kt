/*
 * Bundles small callbacks into one invoke: closing a data store, matching views by transition
 * name, passing on an ad ID, appending text, saving consent, handling card numbers and bin
 * details, picking quick-pay and Sodexo options, passing on errors, formatting collections and
 * substrings, and resuming or releasing coroutine primitives. Each case casts receiver and
 * argument to the types its body needs, so pairing a caseIndex with the wrong receiver fails with
 * ClassCastException. Most cases return Unit; cases 1, 12 and 13 return a Boolean or String. In
 * cases 7 to 10 the order of field and .value assignments on the view models decides what each
 * holder ends up showing.
 */
package androidx.datastore.core

import android.view.View
import com.payu.base.listeners.OnFetchGaidListener
import com.payu.base.models.BinBaseDetails
import com.payu.base.models.EMIOption
import com.payu.base.models.ErrorResponse
import com.payu.base.models.GoogleAdIdInfo
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.QuickOptionsModel
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.viewmodel.Event
import kotlin.jvm.internal.Lambda

// Several single-argument lambdas sharing one class; caseIndex selects the body.
class L(
  val caseIndex: Int,
  val receiver: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(argument: Any?): Any? = when (caseIndex) {
    0 -> {
      // A null throwable leaves the cache alone, but the connection is still closed.
      val throwable = argument as Throwable?
      val instance = this.receiver as P

      if (throwable != null) {
        instance.inMemoryCache.tryUpdate(Q(throwable))
      }

      // The connection is closed only if it was already initialized, so none is obtained just to
      // be closed.
      if (instance.storageConnectionDelegate.isInitialized()) {
        instance.storageConnectionDelegate.value.close()
      }
      Unit
    }

    1 -> {
      // The entry's value must be a View, and the result is a Boolean for filtering entries.
      val entry = argument as Map.Entry<*, *>
      val accumulator = this.receiver as Collection<Any?>

      val view = entry.value as View
      // Kept when the view's transition name is among the names.
      accumulator.contains(androidx.core.view.ViewCompat.getTransitionName(view))
    }

    2 -> {
      val fetchedGaidInfo = argument as GoogleAdIdInfo?
      var adId: Any? = null

      // If the info or its id is missing, adId stays null and Kotlin's null toString() yields
      // "null", so the listener receives the text "null" rather than nothing.
      if (fetchedGaidInfo != null) {
        val adInfo = fetchedGaidInfo.info
        if (adInfo != null) {
          adId = adInfo.id
        }
      }

      val result = adId.toString()

      val listener = this.receiver as OnFetchGaidListener
      listener.onFetchGaidResponse(result)
      Unit
    }

    3 -> {
      val string = argument as String

      val output = this.receiver as StringBuilder
      output.append(string)
      Unit
    }

    4 -> {
      // A null or non-Boolean argument counts as no consent; only true reaches setConsent, and
      // false never calls setConsent(false).
      val hasConsent: Boolean = argument as? Boolean ?: false
      val fragment = this.receiver as com.payu.ui.view.fragments.PaymentOptionFragment

      Utils.storeUserConsent(fragment.requireContext(), argument as Boolean?)
      if (hasConsent) {
        val viewModel = fragment.viewModel
        viewModel?.setConsent(true)
      }
      Unit
    }

    5 -> {
      val text = argument as String
      val fragment = this.receiver as com.payu.ui.view.fragments.EmiFragment

      // With no view model attached, the text is dropped.
      val model = fragment.viewModel
      model?.onCardNumber(text)
      Unit
    }

    6 -> {
      val text = argument as String
      val model = this.receiver as com.payu.ui.viewmodel.CardViewModel
      model.onCardNumber(text)
      Unit
    }

    7 -> {
      val binBaseDetails = argument as BinBaseDetails?
      val viewModel = this.receiver as com.payu.ui.viewmodel.CardViewModel

      // The bin-fetch event is set to false before any bin handling.
      viewModel.binFetchEvent.value = Event(false)

      val cardBinInfo = binBaseDetails?.cardBinInfo
      // All occurrences of cardNumberSeparator's text are removed, ignoring case.
      val cardNumber = viewModel.cardNumber.replace(viewModel.cardNumberSeparator.toString(), "", true)

      // A null cardBinInfo clears the bin info and bank code on the card option and on k1.
      val paymentOption = viewModel.cardOption
      paymentOption.cardBinInfo = cardBinInfo
      paymentOption.bankCode = cardBinInfo?.bankCode
      viewModel.k1.cardBinInfo = cardBinInfo

      val siParams = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams
      val errorMessage = viewModel.cardNumberError

      // The SI check runs only when SI params exist; null bin info there also counts as
      // unsupported and sets the error text.
      if (siParams != null) {
        if (cardBinInfo != null && cardBinInfo.isSiSupported) {
          viewModel.isSiSupported = true
        } else {
          viewModel.isSiSupported = false
          errorMessage.value = viewModel.getApplication<android.app.Application>().getString(com.payu.ui.R.string.payu_card_not_supported_error)
        }
      }

      // A bin needs six digits, so "4111111111111111" gives binNumber = "411111".
      if (cardBinInfo != null && cardNumber.length >= 6) {
        viewModel.hasBinInfo = true
        viewModel.binNumber = cardNumber.substring(0, 6)
        cardBinInfo.binNumber = viewModel.binNumber
        viewModel.updateCardScheme(cardBinInfo)

        val cardScheme = viewModel.cardScheme
        // An unsupported scheme wins over any bin message, and in the "EMI" flow a bin message
        // never marks the card invalid.
        if (!viewModel.isSchemeSupported(cardScheme.value)) {
          viewModel.onSchemeNotSupported(cardScheme.value)
        } else if (cardBinInfo.message != null && viewModel.initiatedFrom != "EMI") {
          viewModel.isCardValid = false
          viewModel.binMessage = cardBinInfo.message
          errorMessage.value = cardBinInfo.message
          viewModel.m1 = false
          viewModel.t1 = true
        } else {
          viewModel.m1 = true
          viewModel.binMessage = null
          viewModel.t1 = false
        }

        val emiOption = cardBinInfo.emiOption
        val emiSupported = viewModel.emiSupported

        // EMI tenures are built only in the "Cards" flow; if emiOption exists but no eligible
        // tenures come back, emiSupported keeps its previous value.
        if (emiOption != null && viewModel.initiatedFrom == "Cards") {
          val eligibleEmiTenuresList = Utils.getEligibleEmiTenuresList(cardBinInfo.emiOption?.optionList)
          if (eligibleEmiTenuresList != null && !eligibleEmiTenuresList.isEmpty()) {
            // EMI is offered only when this is not an SI transaction.
            emiSupported.value = !Utils.isSiTxn()

            viewModel.hasEmiTenures.value = true
            // emiTenures is replaced with a new list, but allEmiTenures is appended to without being cleared.
            viewModel.emiTenures = ArrayList()

            // Entries that are not EMIOption are skipped, and the same clone goes into both allEmiTenures
            // and emiTenures.
            for (nextEmiOption in eligibleEmiTenuresList) {
              val clonedEmiOption = (nextEmiOption as? EMIOption)?.clone() as? EMIOption

              if (clonedEmiOption != null) {
                viewModel.allEmiTenures.add(clonedEmiOption)
              }

              if (clonedEmiOption != null) {
                val emiOptions = viewModel.emiTenures
                if (emiOptions != null) {
                  emiOptions.add(clonedEmiOption)
                }
              }
            }

            viewModel.eligibleEmiTenures.value = eligibleEmiTenuresList
            viewModel.v.value = false
          }
        } else {
          emiSupported.value = false
        }
      } else {
        // With no bin info or fewer than six digits, bin state is cleared, though the "Sodexo"
        // flow keeps hasBinInfo and t1.
        if (cardBinInfo != null) {
          cardBinInfo.emiOption = null
        }
        viewModel.binNumber = null
        if (viewModel.initiatedFrom != "Sodexo") {
          viewModel.hasBinInfo = false
          viewModel.t1 = true
        }
        viewModel.isCardValid = false
        viewModel.updateCardScheme(null)
      }

      // These run whatever the bin outcome; a null binBaseDetails clears feeCombinations and
      // passes a null offer.
      viewModel.updateCvvLength()
      viewModel.cardOption.feeCombinations = binBaseDetails?.feeCombinations
      viewModel.applyOffer(binBaseDetails?.selectedOfferInfo)
      Unit
    }

    8 -> {
      val responseBinDetails = argument as BinBaseDetails?
      val cardBinInfo = responseBinDetails?.cardBinInfo
      val viewModel = this.receiver as com.payu.ui.viewmodel.CardViewModel

      viewModel.onCardBinInfo(cardBinInfo)

      // Only plain spaces are stripped here, case-sensitively. An amount of "500.50" gives 500.5,
      // while a missing or unparsable amount gives 0.0.
      val cardNumber = viewModel.cardNumber.replace(" ", "", false)
      val apiLayer = SdkUiInitializer.apiLayer
      val transactionAmount = apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0

      val additionalParams = com.payu.ui.viewmodel.CardViewModel.additionalParams(viewModel)
      val calculateEmiRequest = CalculateEmiRequest(
          null,
          false,
          null,
          additionalParams,
          null,
          false,
          transactionAmount,
          cardNumber
      )
      viewModel.calculateEmiRequest.value = calculateEmiRequest
      Unit
    }

    9 -> {
      val paymentMethods = argument as QuickOptionsModel?
      var filteredMethods = ArrayList<PaymentMode>()

      val defaultPaymentMethod = PaymentMode()
      val defaultPaymentOption = PaymentOption()
      val viewModel = this.receiver as com.payu.ui.viewmodel.QuickPayViewModel

      defaultPaymentOption.bankName = viewModel.getApplication<android.app.Application>().getString(com.payu.ui.R.string.payu_other_options)

      val paymentInstrumentList = ArrayList<PaymentOption>()
      paymentInstrumentList.add(defaultPaymentOption)

      defaultPaymentMethod.optionDetail = paymentInstrumentList

      if (paymentMethods != null) {
        val quickPayPaymentModes = paymentMethods.quickOptionsList
        if (quickPayPaymentModes != null) {
          for (paymentMethod in quickPayPaymentModes) {
            // UPI is judged by the first option detail's paymentType, but wallets and Sodexo by
            // the mode's own type; a null optionDetail gives a null paymentType, which passes the
            // UPI test.
            val paymentType = paymentMethod.optionDetail?.get(0)?.paymentType

            if (paymentType != PaymentType.UPI && paymentMethod.type != PaymentType.CLOSED_LOOP_WALLET &&
                paymentMethod.type != PaymentType.SODEXO) {
              filteredMethods.add(paymentMethod)
            }
          }
        }
      }

      // All four conditions must hold, or the full payment screen is opened instead. For example,
      // five kept modes are cut to three, then the "other options" entry makes four, and four is
      // the size logged.
      val shouldFilterQuickPay = filteredMethods.isNotEmpty() && !InternalConfig.isEnforced
          && InternalConfig.isQuickPayBottomSheetEnabled
          && InternalConfig.isQuickPayEnabled
          && !Utils.isSiTxn()

      if (shouldFilterQuickPay) {
        if (filteredMethods.size > 3) {
          filteredMethods = ArrayList(filteredMethods.subList(0, 3))
        }

        filteredMethods.add(defaultPaymentMethod)
        viewModel.quickOptions.value = filteredMethods
        viewModel.quickOptionsLoading.value = false

        // The default entry is appended last, so index 0 is always a fetched mode here; a missing
        // bank name is logged as "".
        val bankName = filteredMethods[0].optionDetail?.get(0)?.bankName ?: ""

        AnalyticsUtils.logQuickPayOptionsFetched(viewModel.getApplication(), filteredMethods.size,
            filteredMethods[0].type.toString(),
            bankName)
      } else {
        viewModel.openPaymentScreen.value = Event(true)
      }
      Unit
    }

    10 -> {
      val paymentOptions = argument as QuickOptionsModel?
      val quickOptions = paymentOptions?.quickOptionsList

      // Nothing is posted for a null or empty list; if no entry is Sodexo, an empty list is
      // posted.
      if (quickOptions != null && !quickOptions.isEmpty() && paymentOptions != null) {
        val sodexoPaymentOptions = paymentOptions.quickOptionsList
        if (sodexoPaymentOptions != null) {
          val filteredSodexoPaymentOptions = sodexoPaymentOptions.filterTo(ArrayList<PaymentMode>()) {
            it.type == PaymentType.SODEXO
          }

          val viewModel = this.receiver as com.payu.ui.viewmodel.CheckoutViewModel
          viewModel.sodexoOptions.value = filteredSodexoPaymentOptions
        }
      }
      Unit
    }

    11 -> {
      val errorResponse = argument as ErrorResponse?
      if (errorResponse != null) {
        // A null error response is ignored.
        val paymentResultHandler = this.receiver as com.payubiz.payu_checkoutpro_flutter.PaymentResultHandler
        paymentResultHandler.onError(errorResponse)
      }
      Unit
    }

    12 -> {
      // The identity check keeps a collection that contains itself from formatting itself again; a
      // null element prints as "null".
      if (argument === (this.receiver as AbstractCollection<*>)) "(this Collection)" else argument.toString()
    }

    13 -> {
      val range = argument as IntRange
      // IntRange is inclusive but subSequence's end is exclusive, so 2..4 on "abcdef" gives "cde".
      val nextChar = range.last + 1
      (this.receiver as String).subSequence(range.first, nextChar).toString()
    }

    14 -> {
      // The continuation resumes normally whether or not a throwable arrives.
      val throwable = argument as Throwable?
      (this.receiver as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
      Unit
    }

    else -> {
      // Any caseIndex outside 0 to 14, negatives included, ends here and releases the semaphore.
      val throwable = argument as Throwable?
      (this.receiver as kotlinx.coroutines.sync.Semaphore).release()
      Unit
    }
  }
}
