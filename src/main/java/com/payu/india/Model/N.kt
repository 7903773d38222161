package com.payu.india.Model

/** A request task's post data: [a] sets the serialized request ([data]) that the task posts. */
class N {
    @JvmField
    var data: String? = null

    fun a(data: String?) {
        this.data = data
    }
}
