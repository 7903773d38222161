package com.payu.ui

import com.payu.payuanalytics.analytics.listener.OnEventsLogListener

/** One upload of logged events, with the listener told its result. */
class EventsLogRequest(@JvmField val listener: OnEventsLogListener?)
