package com.payu.assetprovider

/** Ids of the bundled payment-option logos (res/drawable/payu_*). */
typealias DrawableIds = com.payu.ui.R.drawable
