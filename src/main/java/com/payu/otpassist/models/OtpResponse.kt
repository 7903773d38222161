/*
 * Each nested class mirrors one block of the answer; every field is nullable, so missing ones read
 * as null.
 */
package com.payu.otpassist.models

/**
 * The bank's answer to a submitted OTP (statusInfo, refId) or to a resend (resendInfo).
 */
class OtpResponse(val dataBlock: DataBlock?) {
    class DataBlock(val statusInfo: StatusInfo?, val refId: String?, val resendInfo: ResendInfo?)

    class StatusInfo(val status: String?, val retriesLeft: Int?)

    class ResendInfo(val attemptsLeft: Int?)
}
