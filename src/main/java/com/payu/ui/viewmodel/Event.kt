/*
 * Event wraps a value so that the first read of contentIfNotHandled returns it and later reads
 * return null, while peekContent always returns it. EventObserver checks hasBeenHandled first, so
 * a redelivered Event is skipped.
 */
package com.payu.ui.viewmodel

import androidx.lifecycle.Observer

/** A value handed to its observers once, however often the LiveData redelivers it. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

/** Runs onEventUnhandledContent for each event not yet handled. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>?) {
        if (value != null && !value.hasBeenHandled) onEventUnhandledContent(value.contentIfNotHandled as T)
    }
}
