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
 * app's copies (L kind 0, M, N, O) use: [h_2] the in-memory cache, [j_2] the storage connection (the library's
 * OkioStorage on the file that [produceFile] gives), [g] the coordinator, [c] handleUpdate, [j] the read. Updates
 * queue to a write actor whose messages [M] consumes; [O] is the write scope of each write.
 */
class P(produceFile: () -> File, serializer: OkioSerializer<*>, scope: CoroutineScope) : DataStore<Any?> {
    @JvmField
    val h_2 = Cache()

    @JvmField
    val j_2: Lazy<StorageConnection<Any?>> = lazy {
        @Suppress("UNCHECKED_CAST")
        OkioStorage(FileSystem.SYSTEM, serializer as OkioSerializer<Any?>) {
            produceFile().absoluteFile.toOkioPath()
        }.createConnection()
    }

    private val coordinator = a0()

    private val writeActor = Channel<S>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (message in writeActor) M(this@P).invoke(message)
        }
    }

    fun g(): a0 = coordinator

    override val data: Flow<Any?> = flow {
        if (h_2.state.value !is androidx.datastore.core.c) h_2.n(j(null, false)!!)
        emitAll(h_2.state.map { if (it is Q) throw it.a else (it as androidx.datastore.core.c).value })
    }

    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        val ack = CompletableDeferred<Any?>()
        writeActor.send(S(transform, ack))
        return ack.await()
    }

    /** Reads the stored value as Data of the current version. */
    suspend fun j(unused: Any?, hasWriteLock: Boolean): Any? {
        val value = j_2.value.readScope { readData() }
        return androidx.datastore.core.c(value.hashCode(), (coordinator.b.b as AtomicInteger).get(), value)
    }

    /** The in-memory cache: [n] = tryUpdate (a newer version replaces older data; a Final state stays). */
    class Cache {
        val state = MutableStateFlow<Any>(Unit)

        fun n(newState: Any): Any {
            synchronized(this) {
                val cached = state.value
                if (cached !is Q && (cached !is androidx.datastore.core.c || newState is Q ||
                        (newState as androidx.datastore.core.c).b > cached.b)) {
                    state.value = newState
                }
                return state.value
            }
        }
    }

    companion object {
        /** handleUpdate: transform the current data; a changed value is written (through [O]) and cached. */
        suspend fun c(store: P, update: S) {
            update.b.completeWith(runCatching {
                val current = store.h_2.state.value
                if (current is Q) throw current.a
                val data = (current as? androidx.datastore.core.c) ?: (store.j(null, true) as androidx.datastore.core.c)
                val newValue = update.a(data.value)
                if (data.value != newValue) {
                    store.j_2.value.writeScope(O(Ref.IntRef(), store, newValue, true))
                }
                newValue
            })
        }
    }
}

/** WriteScope.writeData under the short name that [O] calls. */
suspend fun WriteScope<Any?>.b(value: Any?) = writeData(value)
