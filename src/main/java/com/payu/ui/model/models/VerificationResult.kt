package com.payu.ui.model.models

/** Whether a check passed, with the message to show. */
class VerificationResult(val isVerified: Boolean, val errorMessage: String?, val successMessage: String?)
