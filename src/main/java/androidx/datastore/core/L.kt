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
  /**
   * Any caseIndex outside 0 to 14 falls into the last branch, so out-of-range values are not
   * rejected.
   */
  override fun invoke(p1: Any?): Any? = when (caseIndex) {
    0 -> {
      val throwable = p1 as Throwable?
      val instance = this.receiver as P

      // An error is posted only for a failed completion, but the close below also runs on normal
      // completion.
      if (throwable != null) {
        instance.h_2.n(Q(throwable))
      }

      // Checking isInitialized first avoids creating the lazy value just to close it.
      if (instance.j_2.isInitialized()) {
        (instance.j_2.value as androidx.datastore.core.okio.h).close()
      }
      Unit
    }

    1 -> {
      val entry = p1 as Map.Entry<*, *>
      val accumulator = this.receiver as Collection<Any?>

      val view = entry.value as View
      // Kept when the view's transition name is among the names.
      accumulator.contains(androidx.core.view.ViewCompat.getTransitionName(view))
    }

    2 -> {
      val fetchedGaidInfo = p1 as GoogleAdIdInfo?
      var adId: Any? = null

      if (fetchedGaidInfo != null) {
        val adInfo = fetchedGaidInfo.info
        if (adInfo != null) {
          adId = adInfo.id
        }
      }

      // With no ad info, adId stays null and the listener receives the text "null".
      val result = adId.toString()

      val listener = this.receiver as OnFetchGaidListener
      listener.onFetchGaidResponse(result)
      Unit
    }

    3 -> {
      val string = p1 as String

      val output = this.receiver as StringBuilder
      output.append(string)
      Unit
    }

    4 -> {
      // A null or non-Boolean value counts as no consent here, while the nullable value is stored
      // as given.
      val hasConsent: Boolean = p1 as? Boolean ?: false
      val fragment = this.receiver as com.payu.ui.view.fragments.PaymentOptionFragment

      Utils.storeUserConsent(fragment.requireContext(), p1 as Boolean?)
      if (hasConsent) {
        val viewModel = fragment.viewModel
        viewModel?.A(true)
      }
      Unit
    }

    5 -> {
      val text = p1 as String
      val fragment = this.receiver as com.payu.ui.view.fragments.EmiFragment

      val model = fragment.viewModel
      model?.onCardNumber(text)
      Unit
    }

    6 -> {
      val text = p1 as String
      val model = this.receiver as com.payu.ui.viewmodel.CardViewModel
      model.onCardNumber(text)
      Unit
    }

    7 -> {
      val binBaseDetails = p1 as BinBaseDetails?
      val viewModel = this.receiver as com.payu.ui.viewmodel.CardViewModel

      // This Event(false) is posted before any bin data is applied.
      viewModel.e.value = Event(false)

      val cardBinInfo = binBaseDetails?.cardBinInfo
      // All occurrences of l0's text are removed, ignoring case.
      val cardNumber = viewModel.Y0.replace(viewModel.l0.toString(), "", true)

      val paymentOption = viewModel.j1
      paymentOption.cardBinInfo = cardBinInfo
      paymentOption.bankCode = cardBinInfo?.bankCode
      viewModel.k1.cardBinInfo = cardBinInfo

      val siParams = SdkUiInitializer.apiLayer?.payUPaymentParams?.payUSIParams
      val errorMessage = viewModel.cardNumberError

      // Support for SI is checked only when H() returns non-null, and unsupported cards also get
      // an error message.
      if (siParams != null) {
        if (cardBinInfo != null && cardBinInfo.isSiSupported) {
          viewModel.l1 = true
        } else {
          viewModel.l1 = false
          errorMessage.value = viewModel.getApplication<android.app.Application>().getString(com.payu.ui.R.string.payu_card_not_supported_error)
        }
      }

      // A bin needs six digits, so "4111111111111111" gives N0 = "411111".
      if (cardBinInfo != null && cardNumber.length >= 6) {
        viewModel.s1 = true
        viewModel.N0 = cardNumber.substring(0, 6)
        cardBinInfo.binNumber = viewModel.N0
        viewModel.o(cardBinInfo)

        val cardScheme = viewModel.cardScheme
        if (!viewModel.L(cardScheme.value)) {
          viewModel.M(cardScheme.value)
        } else if (cardBinInfo.message != null && viewModel.r1 != "EMI") {
          viewModel.N = false
          viewModel.n1 = cardBinInfo.message
          errorMessage.value = cardBinInfo.message
          viewModel.m1 = false
          viewModel.t1 = true
        } else {
          viewModel.m1 = true
          viewModel.n1 = null
          viewModel.t1 = false
        }

        val emiOption = cardBinInfo.emiOption
        val emiSupported = viewModel.v1

        // EMI tenures are offered only in the "Cards" flow, and never marked supported for an SI
        // transaction.
        if (emiOption != null && viewModel.r1 == "Cards") {
          val eligibleEmiTenuresList = Utils.getEligibleEmiTenuresList(cardBinInfo.emiOption?.optionList)
          if (eligibleEmiTenuresList != null && !eligibleEmiTenuresList.isEmpty()) {
            emiSupported.value = !Utils.isSiTxn()

            viewModel.s0.value = true
            // p is replaced with a new list, but r is appended to without being cleared.
            viewModel.p = ArrayList()

            // Entries that are not EMIOption are skipped, and the same clone goes into both r and
            // p.
            for (nextEmiOption in eligibleEmiTenuresList) {
              val clonedEmiOption = (nextEmiOption as? EMIOption)?.clone() as? EMIOption

              if (clonedEmiOption != null) {
                viewModel.r.add(clonedEmiOption)
              }

              if (clonedEmiOption != null) {
                val emiOptions = viewModel.p
                if (emiOptions != null) {
                  emiOptions.add(clonedEmiOption)
                }
              }
            }

            viewModel.s_2.value = eligibleEmiTenuresList
            viewModel.v.value = false
          }
        } else {
          emiSupported.value = false
        }
      } else {
        // With no bin info or fewer than six digits, bin state is cleared, though the "Sodexo"
        // flow keeps s1 and t1.
        if (cardBinInfo != null) {
          cardBinInfo.emiOption = null
        }
        viewModel.N0 = null
        if (viewModel.r1 != "Sodexo") {
          viewModel.s1 = false
          viewModel.t1 = true
        }
        viewModel.N = false
        viewModel.o(null)
      }

      // Fee combinations and the offer are applied whichever branch ran.
      viewModel.J()
      viewModel.j1.feeCombinations = binBaseDetails?.feeCombinations
      viewModel.a(binBaseDetails?.selectedOfferInfo)
      Unit
    }

    8 -> {
      val responseBinDetails = p1 as BinBaseDetails?
      val cardBinInfo = responseBinDetails?.cardBinInfo
      val viewModel = this.receiver as com.payu.ui.viewmodel.CardViewModel

      viewModel.onCardBinInfo(cardBinInfo)

      // Only spaces are stripped here, and the match is case-sensitive.
      val cardNumber = viewModel.Y0.replace(" ", "", false)
      val apiLayer = SdkUiInitializer.apiLayer
      // A missing or unparseable amount becomes 0.0.
      val transactionAmount = apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0

      val additionalParams = com.payu.ui.viewmodel.CardViewModel.n(viewModel)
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
      viewModel.H0.value = calculateEmiRequest
      Unit
    }

    9 -> {
      val paymentMethods = p1 as QuickOptionsModel?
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
            // Only the first option detail is checked for UPI, and wallets and Sodexo are matched
            // on the mode type.
            val paymentType = paymentMethod.optionDetail?.get(0)?.paymentType

            if (paymentType != PaymentType.UPI && paymentMethod.type != PaymentType.CLOSED_LOOP_WALLET &&
                paymentMethod.type != PaymentType.SODEXO) {
              filteredMethods.add(paymentMethod)
            }
          }
        }
      }

      val shouldFilterQuickPay = filteredMethods.isNotEmpty() && !InternalConfig.isEnforced
          && InternalConfig.isQuickPayBottomSheetEnabled
          && InternalConfig.isQuickPayEnabled
          && !Utils.isSiTxn()

      if (shouldFilterQuickPay) {
        // At most three quick modes are kept before "other options" is appended, so five filtered
        // modes become 3 + 1 = 4.
        if (filteredMethods.size > 3) {
          filteredMethods = ArrayList(filteredMethods.subList(0, 3))
        }

        filteredMethods.add(defaultPaymentMethod)
        viewModel.quickOptions.value = filteredMethods
        viewModel.quickOptionsLoading.value = false

        // Index 0 exists because shouldFilterQuickPay requires a non-empty list.
        val bankName = filteredMethods[0].optionDetail?.get(0)?.bankName ?: ""

        AnalyticsUtils.logQuickPayOptionsFetched(viewModel.getApplication(), filteredMethods.size,
            filteredMethods[0].type.toString(),
            bankName)
      } else {
        // When no quick-pay list can be shown, this event is posted instead.
        viewModel.openPaymentScreen.value = Event(true)
      }
      Unit
    }

    10 -> {
      val paymentOptions = p1 as QuickOptionsModel?
      val quickOptions = paymentOptions?.quickOptionsList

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
      val errorResponse = p1 as ErrorResponse?
      if (errorResponse != null) {
        val paymentResultHandler = this.receiver as com.payubiz.payu_checkoutpro_flutter.PaymentResultHandler
        paymentResultHandler.onError(errorResponse)
      }
      Unit
    }

    12 -> {
      // Printing the collection itself by name stops toString from recursing forever.
      if (p1 === (this.receiver as AbstractCollection<*>)) "(this Collection)" else p1.toString()
    }

    13 -> {
      val range = p1 as IntRange
      // IntRange.last is inclusive but the end of subSequence is exclusive, so 2..4 on "abcdef"
      // gives "cde".
      val nextChar = range.last + 1
      (this.receiver as String).subSequence(range.first, nextChar).toString()
    }

    14 -> {
      // The throwable is ignored, and the continuation always resumes with success.
      val throwable = p1 as Throwable?
      (this.receiver as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
      Unit
    }

    else -> {
      val throwable = p1 as Throwable?
      (this.receiver as kotlinx.coroutines.sync.Semaphore).release()
      Unit
    }
  }
}
