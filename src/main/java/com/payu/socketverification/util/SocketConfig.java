/*
 * Immutable settings for one verification, read by SocketHandler and PollingClient. Both durations
 * are in seconds: SocketHandler multiplies timeLimitSeconds by 1000 for the finish delay.
 * PollingClient appends /upi/<action> to baseUrl.
 */
package com.payu.socketverification.util;

/**
 * One UPI payment's verification: its payuId, the back end (baseUrl), the socket server, the poll interval and the time
 * limit, after which the back end's answer ends it.
 */
public final class SocketConfig {
    public final String payuId;
    public final String baseUrl;
    public final String socketUrl;
    public final int pollIntervalSeconds;
    public final int timeLimitSeconds;

    public SocketConfig(String payuId, String baseUrl, String socketUrl, int pollIntervalSeconds,
            int timeLimitSeconds) {
        this.payuId = payuId;
        this.baseUrl = baseUrl;
        this.socketUrl = socketUrl;
        this.pollIntervalSeconds = pollIntervalSeconds;
        this.timeLimitSeconds = timeLimitSeconds;
    }
}
