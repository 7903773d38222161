/*
 * Writes one string through the DataStore P with the preferences serializer. It then reads the
 * string back twice, once through the store's data flow and once by decoding the file on disk with
 * the same serializer.
 */
package androidx.datastore.core

import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesWriteTest {

    @Test
    fun valueWrittenIsReadBackAndLandsInTheFile() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/FlutterSharedPreferences.preferences_pb")
        // An IO scope with its own Job runs the store's work, and cancelling it at the end stops
        // that work.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val store = P({ file }, PreferencesSerializer, scope)
        val key = stringPreferencesKey("flutter.greeting")

        // updateData returns only after the new value is written, so the file read below sees it.
        store.updateData { (it as Preferences).toMutablePreferences().apply { set(key, "hello") } }

        assertEquals("hello", (store.data.first() as Preferences)[key])
        // Reads the file directly, without going through the store.
        assertEquals("hello", PreferencesSerializer.readFrom(file.source().buffer())[key])
        scope.cancel()
    }
}
