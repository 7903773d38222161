/*
 * otp is nullable, so a read may report no text.
 */
package com.payu.otpparser

/** What the SMS OTP reader tells the screen: the OTP it read, or that the user refused the read. */
interface OtpCallback {
    fun onOtpReceived(otp: String?)
    fun onUserDenied()
}
