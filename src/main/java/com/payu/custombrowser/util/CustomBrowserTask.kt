/*
 * Base for tasks with a mutable state that starts PENDING and that Java reads as a field.
 */
package com.payu.custombrowser.util

/** A custom-browser task; [state] its state, FINISHED once its result is delivered (androidx.activity.q kind 18). */
open class CustomBrowserTask {
    @JvmField
    var state: TaskState = TaskState.PENDING
}
