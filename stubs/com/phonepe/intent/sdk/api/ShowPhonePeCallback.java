package com.phonepe.intent.sdk.api;

/** Stand-in (PhonePe intent SDK): whether PhonePe can be shown as a payment option. */
public interface ShowPhonePeCallback {
    void onResponse(boolean show);
}
