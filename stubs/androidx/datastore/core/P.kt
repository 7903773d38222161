package androidx.datastore.core

import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path.Companion.toOkioPath

/**
 * Stands for DataStore 1.1's DataStoreImpl (Kotlin-internal in the library), single-process, with the members the
 * app's copies (L kind 0, M, N, O) use: [inMemoryCache], [storageConnectionDelegate] (the library's OkioStorage on
 * the file that [produceFile] gives), [coordinator], [handleUpdate], [readDataOrHandleCorruption]. Updates
 * queue to a write actor whose messages [M] consumes; [O] is the write scope of each write.
 */
class P(produceFile: () -> File, serializer: OkioSerializer<*>, scope: CoroutineScope) : DataStore<Any?> {
    @JvmField
    val inMemoryCache = Cache()

    @JvmField
    val storageConnectionDelegate: Lazy<StorageConnection<Any?>> = lazy {
        @Suppress("UNCHECKED_CAST")
        OkioStorage(FileSystem.SYSTEM, serializer as OkioSerializer<Any?>) {
            produceFile().absoluteFile.toOkioPath()
        }.createConnection()
    }

    @JvmField
    val coordinator = a0()

    private val writeActor = Channel<S>(Channel.UNLIMITED)

    init {
        scope.launch {
            // Nothing here stores a Q or closes the connection when the scope ends, as DataStore's
            // write actor does, so a later update waits forever.
            for (message in writeActor) M(this@P).invoke(message)
        }
    }

    override val data: Flow<Any?> = flow {
        if (inMemoryCache.state.value !is androidx.datastore.core.c) inMemoryCache.tryUpdate(readDataOrHandleCorruption(null, false)!!)
        emitAll(inMemoryCache.state.map { if (it is Q) throw it.finalException else (it as androidx.datastore.core.c).value })
    }

    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        val ack = CompletableDeferred<Any?>()
        writeActor.send(S(transform, ack))
        return ack.await()
    }

    /** Reads the stored value as Data of the current version. */
    suspend fun readDataOrHandleCorruption(unused: Any?, hasWriteFileLock: Boolean): Any? {
        // hasWriteFileLock is ignored, and a CorruptionException reaches no corruption handler, as
        // it would in DataStore.
        val value = storageConnectionDelegate.value.readScope { readData() }
        return androidx.datastore.core.c(value.hashCode(), (coordinator.version.delegate as AtomicInteger).get(), value)
    }

    /** The in-memory cache: [tryUpdate] (a newer version replaces older data; a Final state stays). */
    class Cache {
        val state = MutableStateFlow<Any>(Unit)

        fun tryUpdate(newState: Any): Any {
            synchronized(this) {
                val cached = state.value
                if (cached !is Q && (cached !is androidx.datastore.core.c || newState is Q ||
                        (newState as androidx.datastore.core.c).version > cached.version)) {
                    state.value = newState
                }
                return state.value
            }
        }
    }

    companion object {
        /** Transforms the current data; a changed value is written (through [O]) and cached. */
        suspend fun handleUpdate(store: P, update: S) {
            update.ack.completeWith(runCatching {
                val current = store.inMemoryCache.state.value
                if (current is Q) throw current.finalException
                val data = (current as? androidx.datastore.core.c) ?: (store.readDataOrHandleCorruption(null, true) as androidx.datastore.core.c)
                val newValue = update.transform(data.value)
                // DataStore first checks that the value's hash is unchanged and fails if the
                // transform mutated it, but there is no such check here.
                if (data.value != newValue) {
                    store.storageConnectionDelegate.value.writeScope(O(Ref.IntRef(), store, newValue, true))
                }
                newValue
            })
        }
    }
}
