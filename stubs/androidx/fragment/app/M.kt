package androidx.fragment.app

import android.view.View
import androidx.activity.F
import androidx.activity.m
import androidx.activity.p
import androidx.activity.u
import androidx.lifecycle.ViewModelProvider

/**
 * Stands for the Kotlin ComponentActivity of activity 1.9 (the build has 1.2.4) as far as the app's copies use it:
 * [reportFullyDrawnExecutor] the fully-drawn executor, [fullyDrawnReporter] the lazy FullyDrawnReporter, [backPressedDispatcher] the lazy OnBackPressedDispatcher, and the
 * lazy default ViewModel factory (p kinds 2, 3, 0).
 */
open class M : androidx.activity.ComponentActivity() {
    @JvmField
    val reportFullyDrawnExecutor = m(this)

    @JvmField
    val fullyDrawnReporter: Lazy<Any> = lazy(p(this, 2))

    @JvmField
    val backPressedDispatcher: Lazy<Any> = lazy(p(this, 3))

    private val defaultFactory: Lazy<Any> = lazy(p(this, 0))

    override fun getDefaultViewModelProviderFactory() = defaultFactory.value as ViewModelProvider.Factory

    override fun onBackPressed() = (backPressedDispatcher.value as F).onBackPressed()

    fun superOnBackPressed() = super.onBackPressed()

    override fun setContentView(layoutResID: Int) {
        reportFullyDrawnExecutor.viewCreated(window.decorView)
        super.setContentView(layoutResID)
    }

    /**
     * setContentView(View, LayoutParams) and addContentView are not overridden, so unlike in
     * ComponentActivity 1.9 they don't report viewCreated.
     */
    override fun setContentView(view: View?) {
        reportFullyDrawnExecutor.viewCreated(window.decorView)
        super.setContentView(view)
    }

    override fun reportFullyDrawn() {
        super.reportFullyDrawn()
        (fullyDrawnReporter.value as u).fullyDrawnReported()
    }
}
