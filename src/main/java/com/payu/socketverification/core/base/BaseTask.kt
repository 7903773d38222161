/*
 * Subclasses take a finished task's result, of any type or null, through one callback.
 */
package com.payu.socketverification.core.base

/** The base of the UPI verification's background tasks; [onPostExecute] takes a task's result on the main thread (androidx.activity.q kind 24). */
abstract class BaseTask {
    abstract fun onPostExecute(result: Any?)
}
