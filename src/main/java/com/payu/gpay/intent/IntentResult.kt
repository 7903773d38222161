package com.payu.gpay.intent

/** The result of an intent that CommonUtils.onIntentResult receives. */
class IntentResult
