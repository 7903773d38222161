/*
 * SocketHandler and PollingClient call these on the main thread: onSocketCreated on connect,
 * errorReceived for each failed connect, then getSocketResult or transactionCancelled once an
 * answer is reported.
 */
package com.payu.socketverification.interfaces;

/** What the UPI verification tells its screen (PaymentResponseUpiSdkFragment, through ListenerAdapter). */
public interface PayUSocketEventListener {
    void onSocketCreated();

    /** The final answer: the server's JSON, the socket URL, the transaction id, and whether it is "success". */
    void getSocketResult(String listener, String socketURL, String txnId, boolean isSuccess);

    /** The socket could not connect; singleLoopCounter counts the failures so far. */
    void errorReceived(int singleLoopCounter, String error);

    void transactionCancelled();
}
