/*
 * Calls L and preferences.b as plain functions under Robolectric. The three cases are a predicate
 * over transition names, a close handler that resumes a coroutine, and a block that delivers
 * layout info to a consumer.
 */
package androidx.datastore.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.b
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library cases of L and preferences.b as their libraries run them (fragment, kotlinx, window). */
@RunWith(RobolectricTestRunner::class)
class LibraryCasesTest {

    /** fragment's special effects keep only the shared views whose transition name is asked for (L 1). */
    @Test
    fun onlyViewsWithMatchingTransitionNamesAreKept() {
        val context = RuntimeEnvironment.getApplication()
        val views = linkedMapOf("card" to View(context), "logo" to View(context))
        ViewCompat.setTransitionName(views.getValue("card"), "card")
        // The logo view is named "brand", not "logo", so it fails the match.
        ViewCompat.setTransitionName(views.getValue("logo"), "brand")
        // L(1, names) is invoked on each map entry, and its Boolean decides whether the entry
        // stays.
        views.entries.retainAll { L(1, listOf("card", "logo")).invoke(it) as Boolean }
        assertEquals(listOf("card"), views.keys.toList())
    }

    /** kotlinx's awaitClose: the waiting coroutine resumes when the channel closes (L 14). */
    @Test
    fun awaitCloseResumesWhenTheChannelCloses() = runBlocking {
        val channel = Channel<Int>()
        @Suppress("UNCHECKED_CAST")
        val waiting = async {
            // The continuation is handed to L 14, which is registered to run when the channel
            // closes.
            suspendCancellableCoroutine<Unit> { channel.invokeOnClose(L(14, it) as (Throwable?) -> Unit) }
            "resumed"
        }
        // yield lets the async block start and suspend, so isActive shows it is waiting.
        yield()
        assertTrue(waiting.isActive)
        // Closing the channel runs the handler, which resumes the coroutine with Unit.
        channel.close()
        assertEquals("resumed", waiting.await())
    }

    /** androidx.window: a new window layout info reaches the registered consumer (preferences.b kind 1). */
    @Test
    fun layoutInfoReachesTheConsumer() {
        val got = ArrayList<androidx.window.layout.i>()
        val info = androidx.window.layout.i(listOf("fold"))
        // Kind 1 with info, invoked directly, hands info to the adapter's consumer lambda.
        b(androidx.window.layout.b(androidx.window.layout.adapter.a { got.add(it) }), 1, info).invoke()
        assertEquals(listOf(info), got)
    }
}
