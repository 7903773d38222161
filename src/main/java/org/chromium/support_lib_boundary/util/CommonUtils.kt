/*
 * Holds an abstract callback base plus static helpers: an HTTPS crash-report poster, a stream
 * reader and a chunked verbose logger it relies on, index guards that build readable out-of-bounds
 * messages, a converter from an SSLSession to an OkHttp Handshake, a Drawable-to-Bitmap renderer,
 * a dynamic proxy factory and a Throwable describer. The helpers keep no state and are exposed to
 * Java as statics. postCrashReport writes the report first, then reads the reply through
 * readStream, and sends any exception text to logChunks. The check functions build a message only
 * when a bound fails, by delegating to the bad* formatters.
 */
package org.chromium.support_lib_boundary.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.internal.ClientSettings
import com.payu.crashlogger.Logger
import com.payu.gpay.intent.IntentResult

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.URL
import java.security.cert.Certificate

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf

import org.json.JSONObject

/**
 * Subclasses must implement the two callbacks and override buildClient, since the default version
 * only throws; every helper lives in the companion and needs no instance.
 */
abstract class CommonUtils {

    abstract fun onIntentResult(result: IntentResult)

    abstract fun onError(error: Throwable)


    /**
     * Passes all arguments unchanged to buildClient, so a subclass that overrides only buildClient
     * serves both entry points.
     */
    open fun buildClientWithCallbacks(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callbacks: GoogleApiClient.ConnectionCallbacks,
        failedListener: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        // Each listener is also the internal listener type that it extends.
        return buildClient(
            context, looper, settings, options,
            callbacks,
            failedListener
        )
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callbacks: com.google.android.gms.common.api.internal.ConnectionCallbacks,
        failedListener: com.google.android.gms.common.api.internal.OnConnectionFailedListener
    ): Api.Client {
        // Reached whenever a subclass leaves buildClient as is, including every call through
        // buildClientWithCallbacks.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun readStream(stream: BufferedInputStream): String {
            // Lines are appended with no separator, so a body of "a\nb" comes back as "ab"; that
            // suits single-line JSON but merges multi-line text.
            val reader = BufferedReader(InputStreamReader(stream))
            val result = StringBuilder()
            // Reads every line and closes the reader afterwards
            reader.forEachLine { line -> result.append(line) }
            return result.toString()
        }

        /**
         * Writes a message to the verbose log, ending each piece at a newline or after 4000
         * characters; a null or empty message produces nothing.
         */
        private fun logChunks(message: String?) {
            if (message.isNullOrEmpty()) return
            // Log line by line, splitting long lines into chunks of at most 4000 characters
            val length = message.length
            var start = 0
            while (start < length) {
                var newline = message.indexOf('\n', start)
                if (newline == -1) {
                    newline = length
                }
                while (true) {
                    // Worked example: a 9000-character line without a newline logs 0–4000,
                    // 4000–8000 and 8000–9000, then start becomes 9001 and the outer loop ends.
                    val end = Math.min(newline, start + 4000)
                    // Nothing is written unless verbose logging is enabled for the PAYU tag.
                    if (Log.isLoggable("PAYU", Log.VERBOSE)) {
                        Log.v("PAYU", message.substring(start, end))
                    }
                    if (end >= newline) {
                        // Skips past the newline character itself, so no logged piece starts with
                        // it; after the last piece start may exceed length by one, which still
                        // ends the loop.
                        start = end + 1
                        break
                    }
                    start = end
                }
            }
        }

        /**
         * Returns the parsed body of a 200 response, the unchanged report for any other status,
         * null when reading the reply throws, or an empty JSONObject when the write phase failed.
         */
        @JvmStatic
        fun postCrashReport(url: String, key: String, report: JSONObject): JSONObject? {
            var openStream: Closeable? = null
            var bis: BufferedInputStream? = null
            var urlConnection: HttpsURLConnection? = null
            var response: JSONObject? = JSONObject()
            val post: String? = report.toString()
            try {
                val urlToRequest = URL(url)
                urlConnection = urlToRequest.openConnection() as HttpsURLConnection
                urlConnection.doOutput = true
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // The auth header carries the given key together with a fixed protocol version and
                // client identifier.
                urlConnection.setRequestProperty("X-Sentry-Auth", "Sentry sentry_version=7" + ","
                    + "sentry_client="
                    + "com.payu.crashlogger"
                    + "/"
                    + "1.1.12"
                    + ","
                    + "sentry_key="
                    + key)
                if (post != null) {
                    // The length counts UTF-8 bytes, not characters, so "é" counts as 2; it has to
                    // match the bytes written below.
                    urlConnection.setRequestProperty("Content-Length", post.toByteArray(Charsets.UTF_8).size.toString())
                }
                if (post != null) {
                    val bytes = post.toByteArray(Charsets.UTF_8)
                    val os = urlConnection.outputStream
                    openStream = os
                    os.write(bytes)
                }
            } catch (e: Exception) {
                logChunks("Ex " + e.message)
                // A failed request is not read back
                urlConnection = null
            } finally {
                try {
                    openStream?.close()
                } catch (ioException: IOException) {
                    logChunks("Ex " + ioException.message)
                }
            }
            // Reset so the second finally block closes only the response stream opened below, not
            // the output stream already closed above.
            openStream = null
            try {
                if (urlConnection != null) {
                    Logger.log("Http Call to Server")
                    // Reading the status code waits for the server's reply, so network failures
                    // surface here and are caught below.
                    val serverResponseCode = urlConnection.responseCode

                    if (serverResponseCode == HttpsURLConnection.HTTP_OK) {
                        bis = BufferedInputStream(urlConnection.inputStream)
                        openStream = bis
                        val data = readStream(bis)
                        response = JSONObject(data)
                        Logger.log("Data " + data)
                        Logger.log("response " + response)
                        Logger.log("Http Response " + urlConnection.responseCode)
                    } else {
                        Logger.log("Error ")
                        response = report
                    }
                } else {
                    logChunks("Http null")
                }
            } catch (e: Exception) {
                logChunks("Ex " + e.message)
                // Also covers a 200 body that is not valid JSON, since the JSONObject constructor
                // throws on it.
                response = null
            } finally {
                try {
                    if (openStream != null) {
                        openStream.close()
                    } else if (bis != null) {
                        bis.close()
                    }
                } catch (ioException: IOException) {
                    logChunks("Ex " + ioException.message)
                }
            }
            return response
        }

        @JvmStatic
        fun badPositionIndex(desc: String, index: Int, size: Int): String {
            if (index < 0) {
                return String.format("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else { // index > size
                return String.format("%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            }
        }

        @JvmStatic
        fun newProxy(callback: Class<*>, handler: InvocationHandler?): Any? {
            val proxyClasses: Array<Class<*>>
            val instance: Any

            if (handler == null)
                return null

            proxyClasses = arrayOf(callback)
            instance = Proxy.newProxyInstance(CommonUtils::class.java.classLoader, proxyClasses, handler)

            return callback.cast(instance)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(badElementIndex(index, size, "index"))
            }
        }

        private fun badElementIndex(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return String.format("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else { // index >= size
                return String.format("%s (%s) must be less than size (%s)",
                    desc,
                    index,
                    size
                )
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex("index", index, size))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
            }
        }

        /**
         * Reports the first broken rule: a bad start, then a bad end, and only then the wrong
         * order, e.g. (2, 1, 5) gives "end index (1) must not be less than start index (2)".
         */
        private fun badPositionIndexes(start: Int, end: Int, size: Int): String {
            if (start < 0 || start > size) {
                return badPositionIndex("start index", start, size)
            }
            if (end < 0 || end > size) {
                return badPositionIndex("end index", end, size)
            }
            // end < start
            return String.format("end index (%s) must not be less "
                + "than start index (%s)", end, start)
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, length: Int) {
            if (toIndex <= length) {
                return
            }
            throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + length + ").")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun handshake(sslSession: SSLSession): Handshake {
            val noCertificates = emptyList<Certificate>()
            val cipherSuiteString: String? = sslSession.cipherSuite

            if (cipherSuiteString == null) throw IllegalStateException("cipherSuite == null")
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL"
                || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == " + cipherSuiteString)
            }
            val cipherSuite: CipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString: String? = sslSession.protocol
            if (tlsVersionString == null) throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            val tlsVersion: TlsVersion = TlsVersion.forJavaName(tlsVersionString)

            val peerCertificates: List<Certificate> = try {
                // An unauthenticated peer throws SSLPeerUnverifiedException; that case and a null
                // array both give an empty peer list instead of failing.
                val peerCertificatesArray: Array<Certificate>? = sslSession.peerCertificates
                if (peerCertificatesArray != null)
                    immutableListOf(*peerCertificatesArray)
                else
                    noCertificates
            } catch (e: SSLPeerUnverifiedException) {
                noCertificates
            }

            val localCertificatesArray: Array<Certificate>? = sslSession.localCertificates
            val localCertificates: List<Certificate> = if (localCertificatesArray != null)
                immutableListOf(*localCertificatesArray)
            else
                noCertificates

            return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            if (drawable is BitmapDrawable) {
                val bitmap: Bitmap? = drawable.bitmap
                if (bitmap == null) throw IllegalArgumentException("bitmap is null")
                return if ((width != bitmap.width) || (height != bitmap.height))
                    Bitmap.createScaledBitmap(bitmap, width, height, true)
                else
                    bitmap
            }

            // createBitmap rejects widths or heights below 1, so drawables without an intrinsic
            // size, which report -1, throw here.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Remember the current bounds so they can be restored after drawing
            val copyBounds: Rect = drawable.bounds
            // getBounds returns the drawable's own Rect, which setBounds changes in place, so the
            // four edges are copied into locals before resizing.
            val left = copyBounds.left
            val top = copyBounds.top
            val right = copyBounds.right
            val bottom = copyBounds.bottom

            // The drawable paints within its bounds, so they are set to fill the whole bitmap
            // first.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))

            drawable.setBounds(left, top, right, bottom)

            return bitmap
        }

        @JvmStatic
        fun describeThrowable(e: Throwable): ArrayList<String> {
            val paramsList = ArrayList<String>(3)
            paramsList.add(e.toString())
            paramsList.add(e.javaClass.simpleName)
            paramsList.add("Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
            return paramsList
        }
    }
}
