package com.phonepe.intent.sdk.api;

/** Stand-in (PhonePe intent SDK): whether the user can pay with PhonePe. */
public interface UserValidityCallback {
    void onResponse(boolean valid);
}
