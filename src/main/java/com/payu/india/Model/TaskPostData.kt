/*
 * RequestTask.execute posts data as the request body, and posts an empty body while data is null.
 */
package com.payu.india.Model

/** A request task's post data: [setData] sets the serialized request ([data]) that the task posts. */
class TaskPostData {
    @JvmField
    var data: String? = null

    fun setData(data: String?) {
        this.data = data
    }
}
