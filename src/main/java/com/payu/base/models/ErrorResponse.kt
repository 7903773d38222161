/*
 * Both fields may be null; the code is boxed, so having no code differs from a code of 0.
 */
package com.payu.base.models

/** An error of a back-end call. */
class ErrorResponse(var errorMessage: String? = null) {
    var errorCode: Int? = null
}
