package androidx.activity

/** Stands for androidx.activity's R8-merged Runnables; kind 1 (the only one built) is the back dispatcher's fallback, the activity's own back press. */
class d(@JvmField val a: androidx.fragment.app.M, @JvmField val b: Int) : Runnable {
    override fun run() = a.superOnBackPressed()
}
