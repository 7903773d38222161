package com.payu.base.models

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The advertising id fetched from Play services ([info]), whether the fetch succeeded, and why not. */
class GoogleAdIdInfo(val info: AdvertisingIdClient.Info?, val isSuccess: Boolean, val errorMessage: String?)
