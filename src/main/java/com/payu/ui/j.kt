package com.payu.ui

/**
 * A request/task holder of the checkout (R8-merged): [b_2] the request's key or the result callback, [c_2] its post
 * data or the worker's Handler, [d_2] the started task, the main-thread Handler or the progress dialog shown meanwhile.
 */
class j {
    @JvmField
    var b_2: Any? = null

    @JvmField
    var c_2: Any? = null

    @JvmField
    var d_2: Any? = null
}
