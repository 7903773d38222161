/*
 * All three fields start null and can be set freely; nothing here checks which pair is filled.
 */
package com.payu.otpassist.models

/**
 * The bank page offered to the merchant as a fallback: an issuer URL with its form post data, or
 * an ACS template (HTML) with the merchant's post data.
 */
class PayUAcsRequest {
    var issuerUrl: String? = null
    var issuerPostData: String? = null
    var acsTemplate: String? = null
}
