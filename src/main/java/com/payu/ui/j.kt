/*
 * Three untyped, mutable slots exposed as plain Java fields; users cast each slot back to whatever
 * they stored.
 */
package com.payu.ui

/**
 * A request/task holder of the checkout, used three ways: [first] the request's key or the result callback, [second]
 * its post data or the worker's Handler, [third] the started task, the main-thread Handler or the progress dialog shown
 * meanwhile.
 */
class j {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null
}
