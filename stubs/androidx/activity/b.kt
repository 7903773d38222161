package androidx.activity

import android.window.BackEvent

/** Stands for androidx.activity's BackEventCompat (activity 1.8; the activity in the build is older): one step of a back gesture. */
class b(val touchX: Float, val touchY: Float, val progress: Float, val swipeEdge: Int) {
    constructor(backEvent: BackEvent) : this(backEvent.touchX, backEvent.touchY, backEvent.progress, backEvent.swipeEdge)
}
