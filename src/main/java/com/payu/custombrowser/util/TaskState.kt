package com.payu.custombrowser.util

/** The state of a custom-browser task. */
enum class TaskState { PENDING, RUNNING, FINISHED }
