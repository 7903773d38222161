package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.P
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Stands for DataStore's preferencesDataStore delegate (PreferenceDataStoreSingletonDelegate, internal): one store
 * per app, in the file that the app's b kind 0 names, built on the first read.
 */
class c : ReadOnlyProperty<Context, DataStore<Any?>> {
    private var instance: P? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Any?> = synchronized(this) {
        instance ?: thisRef.applicationContext.let { app ->
            a.invoke(app)
            // No migrations run and no corruption handler is set, unlike in the library's
            // delegate.
            P({ b(app, 0, this).invoke() as File }, PreferencesSerializer, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        }.also { instance = it }
    }
}
