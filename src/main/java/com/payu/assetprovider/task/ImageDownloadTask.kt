/*
 * execute marks the task running, wraps the download in a FutureTask, publishes it as result and
 * starts a new thread. The finally block marks it finished whether the download returned or threw.
 * A failed download returns details holding only the URL, not an exception.
 */
package com.payu.assetprovider.task

import android.graphics.BitmapFactory
import com.payu.assetprovider.enums.DrawableType
import com.payu.assetprovider.model.ImageDetails
import com.payu.assetprovider.task.base.TaskState
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * Downloads one image on a thread of its own. [result] holds the image as a Bitmap, or no image
 * when the download or the decoding failed.
 */
class ImageDownloadTask {
    var state: TaskState = TaskState.PENDING
    /**
     * Reading this before execute throws UninitializedPropertyAccessException; get() blocks until
     * the download thread ends.
     */
    lateinit var result: Future<ImageDetails?>

    fun execute(imageUrl: String?) {
        state = TaskState.RUNNING
        val task = FutureTask<ImageDetails?> {
            try {
                download(imageUrl)
            } finally {
                state = TaskState.FINISHED
            }
        }
        // Assigned before the thread starts, so a caller can wait on result as soon as execute
        // returns.
        result = task
        Thread(task, "ImageDownloadTask").start()
    }

    private fun download(imageUrl: String?): ImageDetails {
        val bitmap = try {
            val connection = URL(imageUrl).openConnection() as HttpURLConnection
            try {
                // Any final status other than 200, such as 404, gives no image.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // decodeStream returns null for bytes it cannot decode, which also leads to
                    // the result with no image.
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } else {
                    null
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
        return if (bitmap != null) {
            ImageDetails(imageUrl = imageUrl, drawableType = DrawableType.Bitmap, image = bitmap)
        } else {
            ImageDetails(imageUrl = imageUrl)
        }
    }
}
