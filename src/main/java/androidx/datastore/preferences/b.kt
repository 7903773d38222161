package androidx.datastore.preferences

import android.content.Context
import android.util.Log
import com.payu.base.models.CardOption
import com.payu.base.models.CardScheme
import com.payu.base.models.EMIOption
import com.payu.base.models.ErrorResponse
import com.payu.base.models.OfferInfo
import com.payu.base.models.PayUApiResponse
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.QuickOptionsModel
import com.payu.base.models.SavedCardOption
import com.payu.base.models.SodexoCardOption
import com.payu.base.models.UPIOption
import com.payu.base.models.WalletOption
import com.payu.checkoutpro.models.B
import com.payu.checkoutpro.models.t
import com.payu.india.Model.K
import com.payu.india.Model.PayuResponse
import com.payu.paymentparamhelper.PaymentParams
import com.payu.socketverification.socketclient.client.SocketResponseHolder
import com.payu.ui.viewmodel.CheckoutViewModel
import java.io.File
import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * Dispatches on kind 0 to 4; any other kind selects proxies. The subject and payload are cast to
 * the types each branch expects, so a mismatch throws ClassCastException.
 */
class b(val subject: Any?, val kind: Int, val payload: Any?) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    0 -> {
      // The cast only checks the payload's type and throws if it is wrong; its result is not used.
      payload as c
      // The preferences file lives under the app's files directory.
      File((subject as Context).applicationContext.filesDir, "datastore/" + "FlutterSharedPreferences" + ".preferences_pb")
    }
    1 -> {
      val layout = subject as androidx.window.layout.b
      val displayFeatures = payload as androidx.window.layout.i
      val layoutHelper = layout.b as androidx.window.layout.adapter.a
      layoutHelper.b(displayFeatures)
      // This branch returns Unit, not the result of layoutHelper.b.
      Unit
    }
    2 -> {
      val paramsModel = subject as t
      val apiLayer = paramsModel.c
      val splitPaymentDetails = apiLayer.payUPaymentParams.splitPaymentDetails
      val paymentParams = paramsModel.a_2 as PaymentParams
      // Split details are copied only when present and non-empty; otherwise paymentParams keeps
      // whatever it already had.
      if (!splitPaymentDetails.isNullOrEmpty()) {
        paymentParams.setSplitPaymentDetails(apiLayer.payUPaymentParams.splitPaymentDetails)
      }
      val hash = payload as HashMap<*, *>
      // Null when the map has no entry for l(); that null is then passed to setHash.
      val value = hash.get(paramsModel.l()) as String?
      Log.d(paramsModel.e, "PaymentType =" + paramsModel.f_2)
      val paymentType = paramsModel.f_2
      // Branch numbers come from the payment-type lookup table, not from the enum ordinal.
      val paymentTypeCase = if (paymentType == null) -1
        else com.payu.checkoutpro.models.s.`$SwitchMap$com$payu$base$models$PaymentType`[paymentType.ordinal]
      var nbMap: HashMap<*, *>?
      when (paymentTypeCase) {
        10 -> {
          val paymentOption2 = paramsModel.k
          if (paymentOption2 != null) {
            // Without a bankCode, this branch sets nothing on paymentParams and never calls j.
            val hashMap2 = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", paymentOption2.otherParams as? HashMap<String, Any?>) as String?
            if (hashMap2 != null) {
              paymentParams.setBankCode(hashMap2)
              paymentParams.setHash(value)
              // The phone is overwritten only by a non-empty number.
              if (paymentOption2.phoneNumber.length > 0) {
                paymentParams.setPhone(paymentOption2.phoneNumber)
              }
              paramsModel.j(paymentOption2)
            } else {
              null
            }
          } else {
            null
          }
        }
        4 -> {
          val paymentOption3 = paramsModel.k
          // Throws ClassCastException if k is not a WalletOption.
          val aadhaarOption = paymentOption3 as WalletOption
          val value2 = hash.get(paramsModel.l()) as String?
          val value3 = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", aadhaarOption.otherParams as? HashMap<String, Any?>) as String?
          if (value3 != null) {
            paymentParams.setBankCode(value3)
            paymentParams.setPgAppVersion(aadhaarOption.pgAppVersion)
            paymentParams.setHash(value2)
            if (aadhaarOption.phoneNumber.length > 0) {
              paymentParams.setPhone(aadhaarOption.phoneNumber)
            }
            paramsModel.j(aadhaarOption)
          } else {
            null
          }
        }
        1, 2, 3 -> {
          val paymentOption4 = paramsModel.k as PaymentOption
          val value4 = hash.get(paramsModel.l()) as String?
          nbMap = paymentOption4.otherParams as? HashMap<*, *>
          // bankCode must be present and be a String. Otherwise nothing is set and j is not
          // called.
          if (nbMap != null && nbMap.containsKey("bankCode")) {
            val bankCode = nbMap.get("bankCode")
            if (bankCode is String) {
              paymentParams.setBankCode(bankCode)
              paymentParams.setHash(value4)
              // Standing-instruction params are attached only when the payment params carry them.
              val siParam = apiLayer.payUPaymentParams.payUSIParams
              if (siParam != null) {
                val bankSIParam = t.k(siParam)
                val value7 = siParam.beneficiaryDetail?.beneficiaryName
                val value5 = siParam.beneficiaryDetail?.beneficiaryAccountNumber
                val value6 = siParam.beneficiaryDetail?.beneficiaryIfsc
                val value8 = siParam.beneficiaryDetail?.beneficiaryAccountType
                // A null or unmapped account type leaves bAccountType null.
                val accountTypeCase = if (value8 == null) -1
                  else com.payu.checkoutpro.utils.d.`$SwitchMap$com$payu$base$models$PayUBeneficiaryAccountType`[value8.ordinal]
                var bAccountType: com.payu.paymentparamhelper.siparams.enums.a? = null
                when (accountTypeCase) {
                  1 -> {
                    bAccountType = com.payu.paymentparamhelper.siparams.enums.a.CURRENT
                  }
                  2 -> {
                    bAccountType = com.payu.paymentparamhelper.siparams.enums.a.SAVINGS
                  }
                }
                val beneficiaryParam = com.payu.paymentparamhelper.siparams.a()
                beneficiaryParam.a = value7
                beneficiaryParam.b = value5
                beneficiaryParam.c = value6
                beneficiaryParam.e = bAccountType
                val value9 = siParam.beneficiaryDetail
                if (value9 != null) {
                  val value10 = value9.verificationMode
                  // The verification mode is optional; when it is missing, d is left unassigned.
                  if (value10 != null) {
                    beneficiaryParam.d = value10.paymentApiParam
                  }
                }
                bankSIParam.g = beneficiaryParam
                paymentParams.setSiParams(bankSIParam)
              }
              paramsModel.j(paymentOption4)
            } else {
              null
            }
          } else {
            null
          }
        }
        6 -> {
          val paymentOption5 = paramsModel.k
          val vpa = paymentOption5 as UPIOption
          val value11 = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", vpa.otherParams as? HashMap<String, Any?>) as String?
          if (value11 != null) {
            paymentParams.setBankCode(value11)
            paymentParams.setHash(value)

            // For the TEZOMNI bank code the VPA is not sent: the payer's mobile number is.
            if (value11 != "TEZOMNI") {
              paymentParams.setVpa(vpa.vpa)
            } else if (vpa.phoneNumber.length > 0) {
              paymentParams.setPhone(vpa.phoneNumber)
            }

            val siParam2 = apiLayer.payUPaymentParams.payUSIParams
            if (siParam2 != null) {
              val bankSiParam = t.k(siParam2)
              paymentParams.setSiParams(bankSiParam)
            }
            paramsModel.j(vpa)
          } else {
            null
          }
        }
        8 -> {
          val paymentOption6 = paramsModel.k
          val sodexoCardOption = paymentOption6 as SodexoCardOption
          val sodexoNbMap = sodexoCardOption.otherParams as? HashMap<String, Any?>
          val value12 = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", sodexoNbMap) as String?
          if (sodexoCardOption.isNewCard) {
            paymentParams.setSaveSodexoCard((if (sodexoCardOption.shouldSaveCard) 1 else 0))
            paymentParams.setCardNumber(sodexoCardOption.cardNumber)
            paymentParams.setExpiryMonth(sodexoCardOption.expiryMonth)
            paymentParams.setExpiryYear(sodexoCardOption.expiryYear)
            paymentParams.setCvv(sodexoCardOption.cvv)
            paymentParams.setCardName(sodexoCardOption.nameOnCard)
            paymentParams.setHash(value)
          }
          // Unlike the other branches, a missing bankCode is passed through as null here.
          paymentParams.setBankCode(value12)
          // The hash is set even when the card is not new.
          paymentParams.setHash(value)
          if (sodexoCardOption.isNewCard) {
            // New cards get an empty source id. This happens after the bank code is set.
            paymentParams.setSodexoSourceId("")
          }
          paramsModel.j(sodexoCardOption)
        }
        9 -> {
          val paymentOption9 = paramsModel.k
          val sodexoCardOption = paymentOption9 as SodexoCardOption
          val sodexoNbMap = sodexoCardOption.otherParams as? HashMap<String, Any?>
          paymentParams.setBankCode(com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", sodexoNbMap) as String?)
          paymentParams.setHash(value)
          paymentParams.setWalletUrn(sodexoCardOption.walletUrn)
          paymentParams.setLoadAmount(sodexoCardOption.loadAmount)
          paramsModel.j(sodexoCardOption)
        }
        5 -> {
          val paymentOption7 = paramsModel.k
          // Saved cards go by token. Any other option is cast to CardOption and handed to i.
          if (paymentOption7 is SavedCardOption) {
            val cardOption2 = paymentOption7
            paymentParams.setCardToken(cardOption2.cardToken)
            paymentParams.setCardName(cardOption2.cardAlias)
            paymentParams.setExpiryYear(cardOption2.expiryYear)
            paymentParams.setExpiryMonth(cardOption2.expiryMonth)
            paymentParams.setCvv(cardOption2.cvv)
            paymentParams.setLookupId(cardOption2.lookupId)
            paymentParams.setHash(value)
            val siParam3 = apiLayer.payUPaymentParams.payUSIParams
            if (siParam3 != null) {
              val bankSIParam2 = t.k(siParam3)
              bankSIParam2.f = cardOption2.cardBinInfo?.cardType?.name
              // The card category is preferred. Failing that, the scheme name is used, and an
              // unlisted or null scheme leaves an empty string.
              if (cardOption2.cardBinInfo?.cardCategory != null) {
                bankSIParam2.e = cardOption2.cardBinInfo?.cardCategory
              } else {
                val cardScheme = cardOption2.cardBinInfo?.cardScheme
                var bankSIParam3 = ""
                when (cardScheme) {
                  CardScheme.MAST -> {
                    bankSIParam3 = "MAST"
                  }
                  CardScheme.MAES -> {
                    bankSIParam3 = "MAES"
                  }
                  CardScheme.SMAE -> {
                    bankSIParam3 = "SMAE"
                  }
                  CardScheme.VISA -> {
                    bankSIParam3 = "VISA"
                  }
                  CardScheme.AMEX -> {
                    bankSIParam3 = "AMEX"
                  }
                  CardScheme.JCB -> {
                    bankSIParam3 = "JCB"
                  }
                  CardScheme.RUPAY -> {
                    bankSIParam3 = "RUPAY"
                  }
                  CardScheme.RUPAYCC -> {
                    bankSIParam3 = "RUPAYCC"
                  }
                  CardScheme.DINR -> {
                    bankSIParam3 = "DINR"
                  }
                  CardScheme.DISCOVER -> {
                    bankSIParam3 = "DISCOVER"
                  }
                  else -> {}
                }
                bankSIParam2.e = bankSIParam3
              }
              paymentParams.setSiParams(bankSIParam2)
            }
            // The card bin is cleared for saved cards.
            paymentParams.setCardBin(null)
            // The network token is sent only when it is non-empty.
            if (cardOption2.networkToken.length > 0) {
              paymentParams.setNetworkToken(cardOption2.networkToken)
            }
            paramsModel.j(cardOption2)
          } else {
            paramsModel.i(paymentOption7 as CardOption, value)
          }
        }
        7 -> {
          val paymentOption8 = paramsModel.k
          nbMap = paymentOption8?.otherParams as? HashMap<*, *>
          if (nbMap != null && nbMap.containsKey("bankCode")) {
            val value13 = nbMap.get("bankCode")
            if (value13 is String) {
              // LAZYPAY (any case) is submitted directly. Every other bank code is treated as EMI,
              // and the cast throws if k is not an EMIOption.
              if ("LAZYPAY".equals(nbMap.get("bankCode").toString(), ignoreCase = true)) {
                paymentParams.setBankCode(
                  if (nbMap.get("bankCode") is String) nbMap.get("bankCode") as String else null,
                )

                paymentParams.setHash(value)
                // Throws if k is null when it is read again here.
                paramsModel.j(paramsModel.k!!)
              } else {
                val emiOption = paramsModel.k as EMIOption
                val value14 = emiOption.otherParams as? HashMap<*, *>
                if (value14 != null && value14.containsKey("bankCode")) {
                  val value15 = value14.get("bankCode")
                  if (value15 is String) {
                    paymentParams.setBankCode(
                      if (value14.get("bankCode") is String) value14.get("bankCode") as String else null,
                    )
                    // The bank code is copied back onto the EMI option before i receives it.
                    emiOption.bankCode = paymentParams.getBankCode()
                    paramsModel.i(emiOption, value)
                  } else {
                    null
                  }
                } else {
                  null
                }
              }
            } else {
              null
            }
          } else {
            null
          }
        }
        else -> {
          // Covers every unlisted case, including a null payment type. It throws if k is not a
          // CardOption.
          val cardOption = paramsModel.k
          paramsModel.i(cardOption as CardOption, value)
        }
      }
    }
    3 -> {
      val model = QuickOptionsModel()
      val callback = subject as B
      val errResponse = ErrorResponse()
      val response = payload as PayuResponse
      // When statusInfo is null, both the message and the code are null.
      errResponse.errorMessage = response.statusInfo?.result
      errResponse.errorCode = response.statusInfo?.code
      model.errorResponse = errResponse
      val listOfPayModes = ArrayList<PaymentMode>()
      com.payu.phonepe.f.c(listOfPayModes)
      model.quickOptionsList = listOfPayModes
      val payuApiResponse = PayUApiResponse(callback.h, false, model)
      // The response and its listener are stored first, so whichever response arrives second can
      // fire both.
      SocketResponseHolder.response = payuApiResponse
      val listener = payuApiResponse.listener
      SocketResponseHolder.listener = listener
      // Listeners are only notified once the other response has arrived.
      if (SocketResponseHolder.pendingResponse != null) {
        listener?.invoke(payuApiResponse.response)
        val pendingListener = SocketResponseHolder.pendingListener
        if (pendingListener != null) {
          pendingListener.invoke(SocketResponseHolder.pendingResponse?.response)
        }
        // Both listeners are dropped once fired. SocketResponseHolder.listener is set again each time this branch runs.
        SocketResponseHolder.listener = null
        SocketResponseHolder.pendingListener = null
      }
      Unit
    }
    4 -> {
      val viewModel = subject as CheckoutViewModel
      viewModel.resetOfferValues()
      viewModel.bottomSheetData.setValue(Pair(com.payu.ui.R.layout.global_vault_info_bottomsheet, null))
      viewModel.updateHeaderAmount()
      viewModel.offerEventData = payload as OfferInfo
      Unit
    }
    else -> selectProxies()
  }

  /**
   * Returns a direct connection when the URI has no host or the selector gives nothing. Otherwise
   * it returns the selector's list as an immutable list.
   */
  fun selectProxies(): List<Proxy> {
    val uri = (payload as HttpUrl).toUri()
    // A URI with no host gets a direct connection without consulting the selector.
    if (uri.getHost() == null) {
      return immutableListOf(Proxy.NO_PROXY)
    }
    val proxiesOrNull = (subject as K).address.proxySelector.select(uri)
    // Both a null and an empty selector result fall back to a direct connection.
    if (proxiesOrNull.isNullOrEmpty()) {
      return immutableListOf(Proxy.NO_PROXY)
    }
    return proxiesOrNull.toImmutableList()
  }
}
