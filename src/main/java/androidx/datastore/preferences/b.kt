/*
 * Bundles several unrelated deferred actions into one Function0. invoke picks a branch by kind and
 * casts subject and payload to the types that branch expects, so a mismatched pair throws before
 * any work is done. Kind 0 yields the preferences file path and 1 passes the payload to a layout's
 * consumer adapter. Kind 2 fills the payment parameters from the chosen payment option and a hash
 * map, then posts them. Kind 3 publishes a quick-options response through SocketResponseHolder, 4
 * resets checkout offer state, and any other kind resolves proxies for a URL. The result varies by
 * branch: a File, Unit, whatever postData or cardPostData returns or null, or a proxy list.
 */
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
import com.payu.checkoutpro.models.PayUbizPayment
import com.payu.checkoutpro.models.QuickOptionsCallback
import com.payu.india.Model.K
import com.payu.india.Model.PayuResponse
import com.payu.socketverification.socketclient.client.SocketResponseHolder
import com.payu.ui.viewmodel.CheckoutViewModel
import java.io.File
import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * subject and payload are untyped and get their meaning only from kind. All three are vals, so one
 * instance runs the same branch on every call.
 */
class b(val subject: Any?, val kind: Int, val payload: Any?) : Function0<Any?> {
  /**
   * The when is an expression, so each branch's last value is what invoke returns. In kind 2 that
   * is the value of the inner when on the payment type.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      payload as c
      // The preferences file lives under the app's files directory.
      File((subject as Context).applicationContext.filesDir, "datastore/" + "FlutterSharedPreferences" + ".preferences_pb")
    }
    1 -> {
      // Both casts run before accept, so a wrong subject or payload throws before the adapter is
      // reached.
      val layout = subject as androidx.window.layout.b
      val displayFeatures = payload as androidx.window.layout.i
      val layoutHelper = layout.consumerAdapter
      layoutHelper.accept(displayFeatures)
      // This branch returns Unit, not the result of layoutHelper.accept.
      Unit
    }
    2 -> {
      // paymentParams is read once below, and every setter in this branch goes to that one object.
      val paramsModel = subject as PayUbizPayment
      val apiLayer = paramsModel.apiLayer
      val splitPaymentDetails = apiLayer.payUPaymentParams.splitPaymentDetails
      val paymentParams = paramsModel.paymentParams
      // Split details are copied only when present and non-empty. Otherwise paymentParams keeps
      // whatever split value it already had.
      if (!splitPaymentDetails.isNullOrEmpty()) {
        paymentParams.setSplitPaymentDetails(apiLayer.payUPaymentParams.splitPaymentDetails)
      }
      // The map is keyed by paramsModel.hashName(), and every case below passes on the value
      // stored at that key.
      val hashes = payload as HashMap<*, *>
      // Null when the map has no entry for hashName(); that null is then passed to setHash.
      val paymentHash = hashes.get(paramsModel.hashName()) as String?
      Log.d(paramsModel.tag, "PaymentType =" + paramsModel.paymentType)
      val paymentType = paramsModel.paymentType
      // Branch numbers come from the payment-type lookup table, not from the enum ordinal.
      val paymentTypeCase = if (paymentType == null) -1
        else com.payu.checkoutpro.models.PaymentTypeSwitchMap.cases[paymentType.ordinal]
      // nbMap is shared by cases 1, 2, 3 and 7, and each of them assigns it before reading it.
      var nbMap: HashMap<*, *>?
      when (paymentTypeCase) {
        // Case 10 reads bankCode through getValueFromPaymentOption, so an otherParams that is not
        // a HashMap reaches that call as null. The phone is set only when it is non-empty. For
        // example, an empty phoneNumber leaves any earlier phone on paymentParams untouched.
        10 -> {
          val paymentOption = paramsModel.paymentOption
          if (paymentOption != null) {
            // Without a bankCode, this branch sets nothing on paymentParams and never calls postData.
            val bankCode = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", paymentOption.otherParams as? HashMap<String, Any?>) as String?
            if (bankCode != null) {
              paymentParams.setBankCode(bankCode)
              paymentParams.setHash(paymentHash)
              if (paymentOption.phoneNumber.length > 0) {
                paymentParams.setPhone(paymentOption.phoneNumber)
              }
              paramsModel.postData(paymentOption)
            } else {
              null
            }
          } else {
            null
          }
        }
        // The wallet case also carries pgAppVersion. Unlike case 10, a null paymentOption makes
        // the cast throw instead of returning null.
        4 -> {
          val paymentOption = paramsModel.paymentOption
          // Throws ClassCastException if paymentOption is not a WalletOption.
          val walletOption = paymentOption as WalletOption
          // This repeats the paymentHash lookup with the same map and key.
          val optionHash = hashes.get(paramsModel.hashName()) as String?
          val bankCode = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", walletOption.otherParams as? HashMap<String, Any?>) as String?
          if (bankCode != null) {
            paymentParams.setBankCode(bankCode)
            paymentParams.setPgAppVersion(walletOption.pgAppVersion)
            paymentParams.setHash(optionHash)
            if (walletOption.phoneNumber.length > 0) {
              paymentParams.setPhone(walletOption.phoneNumber)
            }
            paramsModel.postData(walletOption)
          } else {
            null
          }
        }
        // Cases 1, 2 and 3 share one path. They read bankCode straight from the otherParams map
        // rather than through getValueFromPaymentOption.
        1, 2, 3 -> {
          // The cast throws when paymentOption is null.
          val paymentOption = paramsModel.paymentOption as PaymentOption
          val optionHash = hashes.get(paramsModel.hashName()) as String?
          nbMap = paymentOption.otherParams as? HashMap<*, *>
          // bankCode must be present and be a String. Otherwise nothing is set and postData is not
          // called.
          if (nbMap != null && nbMap.containsKey("bankCode")) {
            val bankCode = nbMap.get("bankCode")
            if (bankCode is String) {
              paymentParams.setBankCode(bankCode)
              paymentParams.setHash(optionHash)
              // SI params are optional. When payUSIParams is null, setSiParams is skipped and only
              // the bank code and hash are added before the post.
              val siParam = apiLayer.payUPaymentParams.payUSIParams
              if (siParam != null) {
                val bankSIParam = PayUbizPayment.toSIParams(siParam)
                val beneficiaryName = siParam.beneficiaryDetail?.beneficiaryName
                val accountNumber = siParam.beneficiaryDetail?.beneficiaryAccountNumber
                val ifsc = siParam.beneficiaryDetail?.beneficiaryIfsc
                val accountType = siParam.beneficiaryDetail?.beneficiaryAccountType
                // The account type is mapped through a lookup table: case 1 gives CURRENT and case
                // 2 gives SAVINGS. Anything else, including -1 for a null type, leaves
                // bAccountType null.
                val accountTypeCase = if (accountType == null) -1
                  else com.payu.checkoutpro.utils.BeneficiaryAccountTypeSwitchMap.cases[accountType.ordinal]
                var bAccountType: com.payu.paymentparamhelper.siparams.enums.BeneficiaryAccountType? = null
                when (accountTypeCase) {
                  1 -> {
                    bAccountType = com.payu.paymentparamhelper.siparams.enums.BeneficiaryAccountType.CURRENT
                  }
                  2 -> {
                    bAccountType = com.payu.paymentparamhelper.siparams.enums.BeneficiaryAccountType.SAVINGS
                  }
                }
                // A BeneficiaryDetails object is attached whenever SI params exist. If
                // siParam.beneficiaryDetail is null, its name, account number, IFSC and account
                // type are all set to null.
                val beneficiaryParam = com.payu.paymentparamhelper.siparams.BeneficiaryDetails()
                beneficiaryParam.beneficiaryName = beneficiaryName
                beneficiaryParam.beneficiaryAccountNumber = accountNumber
                beneficiaryParam.beneficiaryIfsc = ifsc
                beneficiaryParam.beneficiaryAccountType = bAccountType
                val beneficiaryDetail = siParam.beneficiaryDetail
                if (beneficiaryDetail != null) {
                  val verificationMode = beneficiaryDetail.verificationMode
                  // The verification mode is optional; when it is missing, verificationMode is left unassigned.
                  if (verificationMode != null) {
                    beneficiaryParam.verificationMode = verificationMode.paymentApiParam
                  }
                }
                bankSIParam.beneficiaryDetails = beneficiaryParam
                paymentParams.setSiParams(bankSIParam)
              }
              paramsModel.postData(paymentOption)
            } else {
              null
            }
          } else {
            null
          }
        }
        // Case 6 converts the SI params as they stand and adds none of the beneficiary details
        // that cases 1 to 3 attach.
        6 -> {
          val paymentOption = paramsModel.paymentOption
          val upiOption = paymentOption as UPIOption
          val bankCode = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", upiOption.otherParams as? HashMap<String, Any?>) as String?
          if (bankCode != null) {
            paymentParams.setBankCode(bankCode)
            paymentParams.setHash(paymentHash)

            // For the TEZOMNI bank code the VPA is not sent: the payer's mobile number is.
            if (bankCode != "TEZOMNI") {
              paymentParams.setVpa(upiOption.vpa)
            } else if (upiOption.phoneNumber.length > 0) {
              paymentParams.setPhone(upiOption.phoneNumber)
            }

            val siParam = apiLayer.payUPaymentParams.payUSIParams
            if (siParam != null) {
              val bankSiParam = PayUbizPayment.toSIParams(siParam)
              paymentParams.setSiParams(bankSiParam)
            }
            paramsModel.postData(upiOption)
          } else {
            null
          }
        }
        // Case 8 sets the card number, expiry, CVV, name and save flag only for a new card. An
        // existing card goes by bank code and hash alone. Unlike cases 10, 4 and 6, a null
        // bankCode does not stop the post: it is set as it is, and postData still runs.
        8 -> {
          val paymentOption = paramsModel.paymentOption
          val sodexoCardOption = paymentOption as SodexoCardOption
          val sodexoNbMap = sodexoCardOption.otherParams as? HashMap<String, Any?>
          val bankCode = com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", sodexoNbMap) as String?
          if (sodexoCardOption.isNewCard) {
            // shouldSaveCard becomes 1 when true and 0 when false.
            paymentParams.setSaveSodexoCard((if (sodexoCardOption.shouldSaveCard) 1 else 0))
            paymentParams.setCardNumber(sodexoCardOption.cardNumber)
            paymentParams.setExpiryMonth(sodexoCardOption.expiryMonth)
            paymentParams.setExpiryYear(sodexoCardOption.expiryYear)
            paymentParams.setCvv(sodexoCardOption.cvv)
            paymentParams.setCardName(sodexoCardOption.nameOnCard)
            paymentParams.setHash(paymentHash)
          }
          paymentParams.setBankCode(bankCode)
          paymentParams.setHash(paymentHash)
          if (sodexoCardOption.isNewCard) {
            // A new card is sent with an empty source id.
            paymentParams.setSodexoSourceId("")
          }
          paramsModel.postData(sodexoCardOption)
        }
        // Case 9 sends the wallet URN and load amount from a SodexoCardOption. Like case 8, it
        // posts even when bankCode is null.
        9 -> {
          val paymentOption = paramsModel.paymentOption
          val sodexoCardOption = paymentOption as SodexoCardOption
          val sodexoNbMap = sodexoCardOption.otherParams as? HashMap<String, Any?>
          paymentParams.setBankCode(com.payu.ui.model.utils.Utils.getValueFromPaymentOption("bankCode", sodexoNbMap) as String?)
          paymentParams.setHash(paymentHash)
          paymentParams.setWalletUrn(sodexoCardOption.walletUrn)
          paymentParams.setLoadAmount(sodexoCardOption.loadAmount)
          paramsModel.postData(sodexoCardOption)
        }
        5 -> {
          val paymentOption = paramsModel.paymentOption
          // Saved cards go by token. Any other option is cast to CardOption and handed to cardPostData.
          if (paymentOption is SavedCardOption) {
            val savedCard = paymentOption
            // A saved card is identified by its token and lookup id, and its alias goes in as the
            // card name.
            paymentParams.setCardToken(savedCard.cardToken)
            paymentParams.setCardName(savedCard.cardAlias)
            paymentParams.setExpiryYear(savedCard.expiryYear)
            paymentParams.setExpiryMonth(savedCard.expiryMonth)
            paymentParams.setCvv(savedCard.cvv)
            paymentParams.setLookupId(savedCard.lookupId)
            paymentParams.setHash(paymentHash)
            val siParam = apiLayer.payUPaymentParams.payUSIParams
            if (siParam != null) {
              val bankSIParam = PayUbizPayment.toSIParams(siParam)
              // cardType is null whenever cardBinInfo or its cardType is null.
              bankSIParam.cardType = savedCard.cardBinInfo?.cardType?.name
              // cardCategory is used when present; otherwise the scheme name is used. For example,
              // a null cardCategory with scheme VISA gives "VISA". A null cardBinInfo, or a scheme
              // not listed, gives an empty string.
              if (savedCard.cardBinInfo?.cardCategory != null) {
                bankSIParam.cardCategory = savedCard.cardBinInfo?.cardCategory
              } else {
                val cardScheme = savedCard.cardBinInfo?.cardScheme
                var schemeName = ""
                when (cardScheme) {
                  CardScheme.MAST -> {
                    schemeName = "MAST"
                  }
                  CardScheme.MAES -> {
                    schemeName = "MAES"
                  }
                  CardScheme.SMAE -> {
                    schemeName = "SMAE"
                  }
                  CardScheme.VISA -> {
                    schemeName = "VISA"
                  }
                  CardScheme.AMEX -> {
                    schemeName = "AMEX"
                  }
                  CardScheme.JCB -> {
                    schemeName = "JCB"
                  }
                  CardScheme.RUPAY -> {
                    schemeName = "RUPAY"
                  }
                  CardScheme.RUPAYCC -> {
                    schemeName = "RUPAYCC"
                  }
                  CardScheme.DINR -> {
                    schemeName = "DINR"
                  }
                  CardScheme.DISCOVER -> {
                    schemeName = "DISCOVER"
                  }
                  else -> {}
                }
                bankSIParam.cardCategory = schemeName
              }
              paymentParams.setSiParams(bankSIParam)
            }
            // The card BIN is cleared for saved cards.
            paymentParams.setCardBin(null)
            // The network token is set only when it is non-empty.
            if (savedCard.networkToken.length > 0) {
              paymentParams.setNetworkToken(savedCard.networkToken)
            }
            paramsModel.postData(savedCard)
          } else {
            // Here the hash goes to cardPostData as an argument and is not set on paymentParams in
            // this path.
            paramsModel.cardPostData(paymentOption as CardOption, paymentHash)
          }
        }
        // Case 7 first checks bankCode on paymentOption's otherParams. A null paymentOption ends
        // in null through the safe call.
        7 -> {
          val paymentOption = paramsModel.paymentOption
          nbMap = paymentOption?.otherParams as? HashMap<*, *>
          if (nbMap != null && nbMap.containsKey("bankCode")) {
            val bankCode = nbMap.get("bankCode")
            if (bankCode is String) {
              // LAZYPAY (any case) is submitted directly. Every other bank code is treated as EMI,
              // and the cast throws if paymentOption is not an EMIOption.
              if ("LAZYPAY".equals(nbMap.get("bankCode").toString(), ignoreCase = true)) {
                paymentParams.setBankCode(
                  if (nbMap.get("bankCode") is String) nbMap.get("bankCode") as String else null,
                )

                paymentParams.setHash(paymentHash)
                // Throws if paymentOption is null when it is read again here.
                paramsModel.postData(paramsModel.paymentOption!!)
              } else {
                // For codes other than LAZYPAY, the option is read again and its own otherParams
                // must also hold a String bankCode; otherwise the result is null.
                val emiOption = paramsModel.paymentOption as EMIOption
                val emiParams = emiOption.otherParams as? HashMap<*, *>
                if (emiParams != null && emiParams.containsKey("bankCode")) {
                  val emiBankCode = emiParams.get("bankCode")
                  if (emiBankCode is String) {
                    paymentParams.setBankCode(
                      if (emiParams.get("bankCode") is String) emiParams.get("bankCode") as String else null,
                    )
                    // The bank code is copied back onto the EMI option before cardPostData receives it.
                    emiOption.bankCode = paymentParams.getBankCode()
                    // As in case 5, cardPostData takes the hash as an argument.
                    paramsModel.cardPostData(emiOption, paymentHash)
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
          // Covers every unlisted case, including a null payment type. It throws if paymentOption is not a
          // CardOption.
          val cardOption = paramsModel.paymentOption
          paramsModel.cardPostData(cardOption as CardOption, paymentHash)
        }
      }
    }
    3 -> {
      // Kind 3 builds the error response from statusInfo and the quick-options list without
      // checking the status first.
      val model = QuickOptionsModel()
      val callback = subject as QuickOptionsCallback
      val errResponse = ErrorResponse()
      val response = payload as PayuResponse
      // When statusInfo is null, both the message and the code are null.
      errResponse.errorMessage = response.statusInfo?.result
      errResponse.errorCode = response.statusInfo?.code
      model.errorResponse = errResponse
      val listOfPayModes = ArrayList<PaymentMode>()
      // The list holds only what addTo puts into this new, empty list.
      com.payu.phonepe.PhonePeQuickOption.addTo(listOfPayModes)
      model.quickOptionsList = listOfPayModes
      // callback.listener travels inside the response and is then published as
      // SocketResponseHolder.listener.
      val payuApiResponse = PayUApiResponse(callback.listener, false, model)
      // The response and listener are stored before the pending check, so they stay in the holder
      // whether or not any listener fires now.
      SocketResponseHolder.response = payuApiResponse
      val listener = payuApiResponse.listener
      SocketResponseHolder.listener = listener
      // Listeners are only notified once the other response has arrived.
      if (SocketResponseHolder.pendingResponse != null) {
        // This response's listener fires first with the model, then the pending listener with the
        // pending response's payload. A null listener is skipped.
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
      // Offers are reset, the bottom sheet is requested and the header amount is updated, all
      // before the new OfferInfo is stored in offerEventData.
      val viewModel = subject as CheckoutViewModel
      viewModel.resetOfferValues()
      // The bottom sheet value is a pair of a layout id and null.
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
    // The payload is converted to a java.net.URI before the host check and the selector call.
    val uri = (payload as HttpUrl).toUri()
    if (uri.getHost() == null) {
      return immutableListOf(Proxy.NO_PROXY)
    }
    // The selector is taken from the subject's address. Its result may be null, which the next
    // check treats the same as an empty list.
    val proxiesOrNull = (subject as K).address.proxySelector.select(uri)
    if (proxiesOrNull.isNullOrEmpty()) {
      return immutableListOf(Proxy.NO_PROXY)
    }
    return proxiesOrNull.toImmutableList()
  }
}
