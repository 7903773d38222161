/*
 * Downloads a smartcard list over HTTP into the app's files directory as smartcard_list.txt, or
 * reuses that file if it already exists. execute marks the task RUNNING, stores the URL as
 * worker's params, then submits downloadFuture to a single-thread executor, so the work runs off
 * the caller's thread and one submission at a time. downloadSmartcardList does the download from
 * such a params array and returns the file, or null on a missing URL, non-200 status, cancellation
 * or exception.
 */
package com.payu.nfc.tasks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.measurement.internal.o0
import com.payu.assetprovider.task.base.TaskState
import com.payu.nfc.utils.TaskLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory
import org.slf4j.helpers.NOPLogger

internal class SmartcardDownloadTask(
    private val context: Context,
    val listener: Any?
) {

    init {
        LoggerFactory.getLogger(TaskLog::class.java.name)
    }

    private val baseLog: NOPLogger = NOPLogger.NOP_LOGGER

    @Volatile
    var state = TaskState.PENDING
    private val cancelled = AtomicBoolean(false)
    private val started = AtomicBoolean(false)
    /**
     * Target of the current download, held in a field so the catch block can still find and delete
     * a partial file.
     */
    private var file: File? = null

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    val worker = o0(6, this)

    private val downloadFuture =
        androidx.loader.content.c(
            this,
            worker,
            4
        )

    init {
        LoggerFactory.getLogger(SmartcardDownloadTask::class.java.name)
    }

    private val log: NOPLogger = NOPLogger.NOP_LOGGER

    /** Downloads the list from [url] on the task's thread; the loader then hands the file on (androidx.activity.q kind 20). */
    fun execute(url: String?) {
        state = TaskState.RUNNING
        // Params are set before submission so they are in place when downloadFuture runs on the
        // executor thread.
        worker.params = arrayOf(url)
        executor.execute(downloadFuture)
    }

    companion object {
        /** Where the smartcard list is downloaded from (a setting). */
        @JvmStatic
        var listUrl: String? = null
    }

    fun downloadSmartcardList(params: Array<Any?>): File? {
        val existingFile = File(context.filesDir, "smartcard_list.txt")
        // A list saved by an earlier run is returned as is, even if a different URL is passed.
        if (existingFile.exists()) return existingFile

        // A null first element ends the call with null before any network work.
        val url = params[0] as String? ?: return null

        return try {
            file = File(context.filesDir, "smartcard_list.txt")
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connect()

            // Any status other than 200, including other 2xx codes, counts as failure and leaves
            // no file behind.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                // the status details are read but not reported
                connection.responseCode
                connection.responseMessage
                return null
            }

            val input = BufferedInputStream(connection.inputStream)
            val output = FileOutputStream(file)
            val data = ByteArray(4096)
            var count: Int
            // read returns -1 at end of stream; each pass writes exactly count bytes, so a
            // 10000-byte body is written as 4096, 4096 and 1808.
            while (input.read(data).also { count = it } != -1) {
                // Cancellation is checked once per chunk, so it takes effect only at the next
                // read; the partial file is deleted so the exists check at the top will not later
                // return it as complete.
                if (cancelled.get()) {
                    input.close(); output.close()
                    val partial = file
                    if (partial != null && partial.exists()) partial.delete()
                    return null
                }
                output.write(data, 0, count)
            }

            output.close()
            input.close()
            file
        } catch (e: Exception) {
            // Any thrown failure, such as a malformed URL or an I/O error, also deletes the
            // partial file for the same reason.
            val partial = file
            if (partial != null && partial.exists()) partial.delete()
            null
        }
    }
}
