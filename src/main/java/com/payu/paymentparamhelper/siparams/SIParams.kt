package com.payu.paymentparamhelper.siparams

import org.json.JSONObject

/** A payment's standing-instruction (mandate) details: its dates, the card's category [e] and type [f], the beneficiary [g]. */
class SIParams(private val paymentStartDate: String?, private val paymentEndDate: String?) {
    var e: String? = null
    var f: String? = null
    var g: a? = null

    fun toJson(): String = JSONObject().put("paymentStartDate", paymentStartDate).put("paymentEndDate", paymentEndDate)
        .put("cardCategory", e).put("cardType", f).put("beneficiaryDetails", g?.let {
            JSONObject().put("beneficiaryName", it.a).put("beneficiaryAccountNumber", it.b).put("beneficiaryIfsc", it.c)
                .put("verificationMode", it.d).put("beneficiaryAccountType", it.e?.name)
        }).toString()
}

/** The mandate's beneficiary: name [a], account number [b], IFSC [c], verification mode [d], account type [e]. */
class a {
    var a: String? = null
    var b: String? = null
    var c: String? = null
    var d: String? = null
    var e: com.payu.paymentparamhelper.siparams.enums.a? = null
}
