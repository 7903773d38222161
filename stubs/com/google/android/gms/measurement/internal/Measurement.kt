package com.google.android.gms.measurement.internal

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.util.Log

/*
 * Stands for the Play services measurement internals (Firebase Analytics' engine) under the R8 names the app's
 * copies use (TaskRunnable cases 10-16, ListenerAdapter's session start): the app [f0] with its log [G], stored
 * settings [Settings], config [Config], service client [S0] and session manager [f1]. Events, user properties and
 * the service go to the log; there is no measurement service on this machine.
 */

/** Log channel of [G]: c = a message, d = a message with one value. */
class Channel(private val level: Int) {
    fun c(message: String) { Log.println(level, "Measurement", message) }
    fun d(message: String, value: Any?) { Log.println(level, "Measurement", "$message: $value") }
}

/** The measurement log: f error, i warning, l verbose, m debug, n info. */
class G {
    @JvmField val f = Channel(Log.ERROR)
    @JvmField val i = Channel(Log.WARN)
    @JvmField val l = Channel(Log.VERBOSE)
    @JvmField val m = Channel(Log.DEBUG)
    @JvmField val n = Channel(Log.INFO)
}

/** Stored settings: booleans (a = set, b = get), longs (a = get, b = set), [w] the stored session referrer. */
class Settings {
    class Flag { private var value = false; fun a(set: Boolean) { value = set }; fun b() = value }
    class Number { private var value = 0L; fun a() = value; fun b(set: Long) { value = set } }
    class Text { @JvmField var value: String? = null; fun g() = value }

    /**
     * These are held in memory only and reset with each process, while the measurement library
     * keeps them in shared preferences.
     */
    @JvmField val m = Flag()
    @JvmField val t = Flag()
    @JvmField val u = Flag()
    @JvmField val q = Number()
    @JvmField val r = Number()
    @JvmField val v = Number()
    @JvmField val w = Text()

    /** Whether a session started at [now] is a new one: 30 minutes past the last activity [q]. */
    fun s(now: Long): Boolean = now - q.a() > 30 * 60 * 1000L
}

/** Feature flags; [H0] orders the session update before the background timer. */
class v(@JvmField val name: String) {
    companion object { @JvmField val H0 = v("session_update_first") }
}

/** Config: A = measurement disabled, x = a feature flag is on (all off here). */
class Config {
    fun A(): Boolean = false
    fun x(app: String?, flag: v): Boolean = false
}

/** A part of the app: m = the worker-thread check (there is one thread here), b = the log, k = the stored settings. */
open class Part(@JvmField val app: Any?) {
    fun m() {}
    fun b(): G = (app as f0).i
    fun k(): Settings = (app as f0).settings
}

/** The measurement app for a [context]. */
class f0(@JvmField val context: Context) {
    @JvmField val settings = Settings()
    @JvmField val g = Config()
    @JvmField val i = G()
    @JvmField val l = x1(this)
    @JvmField val p = A0(this)
    @JvmField val events = Events(this)

    /** The activity tracker; v = the current screen is logged again. */
    class Tracker(private val app: f0) { fun v() { app.i.l.c("Screen view logged again") } }

    /** Event and user-property logging: t = set a user property, C = log an event. */
    class Events(private val app: f0) {
        fun t(timestamp: Long, value: Any?, origin: String, name: String) { app.i.n.d("User property $origin/$name", value) }
        fun C(origin: String, name: String, timestamp: Long, params: Bundle) { app.i.n.d("Event $origin/$name", params) }
    }

    fun o() = Tracker(this)

    /** Whether measurement is enabled. */
    fun j(): Boolean = true

    companion object {
        /** The part is set up (the app creates it first). */
        @JvmStatic fun h(part: x1) { checkNotNull(part) }
        @JvmStatic fun g(part: A0) { checkNotNull(part) }
        @JvmStatic fun i(log: G) { checkNotNull(log) }
    }
}

/** Utils: s0 = whether the app may register ad triggers (1 = eligible; never here, there are no ad services). */
class x1(app: f0) : Part(app) { fun s0(): Int = 0 }

/** The deferred-deep-link and trigger service; [r] its scheduled fetch. */
class A0(app: f0) : Part(app) { @JvmField var r: F0? = null }

/** A delayed task of [owner]; b = schedules it after the delay (no service to fetch from here). */
class F0(@JvmField val owner: A0, app: f0, @JvmField val kind: Int) {
    fun b(delayMillis: Long) { owner.b().l.d("Deep link fetch scheduled in ms", delayMillis) }
}

/** Registers the app's ad triggers with the service held in [b]. */
class h0(@JvmField val kind: Int) : Runnable {
    @JvmField var b: A0? = null
    override fun run() { b?.b()?.n?.c("Triggers registered") }
}

/** Consent state: [e] the one in force, [j] the one stored. */
class Q0 { @JvmField var e: Any? = null; @JvmField var j: Any? = null }

/** The measurement service binder. */
interface B { @Throws(RemoteException::class) fun o(settings: Any?) }

/** The service client: [service] the bound service (null = not connected). */
class S0(app: f0) : Part(app) {
    @JvmField var service: B? = null
    /** The app data sent with the storage-consent settings (with or without a reset). */
    fun F(reset: Boolean): Bundle = Bundle().apply { putBoolean("reset", reset) }
    /** Sent: the pending sends are retried. */
    fun E() {}
    /** Disconnected: pending sends wait for a new connection. */
    fun y() { b().l.c("Service disconnected") }
}

/** The disconnect task of client [c]. */
class Z0(@JvmField val c: S0)

/** The session timer; c = its background timer ([h1]); a = the session is updated. */
class i1(app: f0) {
    @JvmField val c: Any = h1()
    private val log = app.i
    fun a(foreground: Boolean, force: Boolean, timestamp: Long) { log.l.d("Session updated at", timestamp) }
}

/** The background timer; a = cancelled. */
class h1 { fun a() {} }

/** The session manager: [d] in background, [f] the session timer; n = event logging, t = checks the session. */
class f1(app: f0) : Part(app) {
    @JvmField var d = false
    @JvmField val f = i1(app)
    fun n(): f0.Events = (app as f0).events
    fun t() {}
}

/** The backgrounding task: at time [a] (elapsed [b]), session manager in holder [c]. */
class g1(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: com.payu.india.Model.ObjectHolder)

/** A task that runs [a]'s I(). */
class P(@JvmField val a: Task) { fun interface Task { fun I() } }
