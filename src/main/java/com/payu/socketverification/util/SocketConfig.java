package com.payu.socketverification.util;

/** One UPI payment's verification: its payuId, the back end (baseUrl), the socket server and the poll interval. */
public final class SocketConfig {
    public final String payuId;
    public final String baseUrl;
    public final String socketUrl;
    public final int pollIntervalSeconds;

    public SocketConfig(String payuId, String baseUrl, String socketUrl, int pollIntervalSeconds) {
        this.payuId = payuId;
        this.baseUrl = baseUrl;
        this.socketUrl = socketUrl;
        this.pollIntervalSeconds = pollIntervalSeconds;
    }
}
