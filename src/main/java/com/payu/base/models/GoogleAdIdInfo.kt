package com.payu.base.models

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** What the advertising-id look-up gave: the id info, or no info and the failure's message. */
class GoogleAdIdInfo(val info: AdvertisingIdClient.Info?, val isSuccess: Boolean, val errorMessage: String?)
