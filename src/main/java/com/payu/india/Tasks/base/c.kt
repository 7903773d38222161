package com.payu.india.Tasks.base

/** The base of the back-end request tasks; [c] takes a task's result on the main thread (androidx.activity.q kind 19). */
abstract class c {
    abstract fun c(result: Any?)
}
