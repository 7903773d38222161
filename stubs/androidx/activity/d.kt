package androidx.activity

/** Stands for androidx.activity's R8-merged Runnables; kind 1 (the only one built) is the back dispatcher's fallback, the activity's own back press. */
class d(@JvmField val activity: androidx.fragment.app.M, @JvmField val kind: Int) : Runnable {
    override fun run() = activity.superOnBackPressed()
}
