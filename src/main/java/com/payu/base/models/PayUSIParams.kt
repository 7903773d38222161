/*
 * PayUSIParams points to the beneficiary, which names the account, its type and how it is
 * verified. The dates stay strings, so nothing here checks their format or that the end follows
 * the start.
 */
package com.payu.base.models

/** The standing-instruction (mandate) params of a transaction; dates as yyyy-MM-dd. */
class PayUSIParams {
    var isPreAuthTxn: Boolean = false
    var paymentStartDate: String? = null
    var paymentEndDate: String? = null
    var beneficiaryDetail: PayUBeneficiaryDetail? = null
}

/** The bank account a net-banking mandate pays from. */
class PayUBeneficiaryDetail {
    var beneficiaryName: String? = null
    var beneficiaryAccountNumber: String? = null
    var beneficiaryIfsc: String? = null
    var beneficiaryAccountType: PayUBeneficiaryAccountType? = null
    var verificationMode: PayUVerificationModeType? = null
}

enum class PayUBeneficiaryAccountType { CURRENT, SAVINGS }

/** How the mandate is verified, with its name in the payment request. */
enum class PayUVerificationModeType(val paymentApiParam: String) { NET_BANKING("NET_BANKING"), DEBIT_CARD("DEBIT_CARD") }
