/*
 * Collects mandate details and turns them into the JSON string that PaymentParams.setSiParams
 * posts as si_details.
 */
package com.payu.paymentparamhelper.siparams

import org.json.JSONObject

/** A payment's standing-instruction (mandate) details: its dates, the card's category [cardCategory] and type [cardType], the beneficiary [beneficiaryDetails]. */
class SIParams(private val paymentStartDate: String?, private val paymentEndDate: String?) {
    var cardCategory: String? = null
    var cardType: String? = null
    var beneficiaryDetails: BeneficiaryDetails? = null

    /**
     * Builds one JSON object. Null fields are left out, because org.json drops keys that are put
     * with null, and a missing beneficiary leaves out the whole nested object. The account type is
     * written by its enum name, such as SAVINGS. For example, with both dates null and only
     * cardType set, the output holds just the cardType key.
     */
    fun toJson(): String = JSONObject().put("paymentStartDate", paymentStartDate).put("paymentEndDate", paymentEndDate)
        .put("cardCategory", cardCategory).put("cardType", cardType).put("beneficiaryDetails", beneficiaryDetails?.let {
            JSONObject().put("beneficiaryName", it.beneficiaryName).put("beneficiaryAccountNumber", it.beneficiaryAccountNumber).put("beneficiaryIfsc", it.beneficiaryIfsc)
                .put("verificationMode", it.verificationMode).put("beneficiaryAccountType", it.beneficiaryAccountType?.name)
        }).toString()
}

/** The mandate's beneficiary: name, account number, IFSC, verification mode, account type. */
class BeneficiaryDetails {
    var beneficiaryName: String? = null
    var beneficiaryAccountNumber: String? = null
    var beneficiaryIfsc: String? = null
    var verificationMode: String? = null
    var beneficiaryAccountType: com.payu.paymentparamhelper.siparams.enums.BeneficiaryAccountType? = null
}
