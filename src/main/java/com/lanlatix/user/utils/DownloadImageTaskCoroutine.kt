/*
 * Fetches a bitmap for a URL off the main thread, checking ImagesCache first and falling back to
 * an HTTP download. downloadImage drives the flow: cache lookup, then downloadImageFromPath, which
 * decodes the response body and repacks RGBA_F16 results. Any bitmap found is written to the cache
 * under the URL before the callback runs. Failures are logged and yield null, so the callback is
 * then never invoked.
 */
package com.lanlatix.user.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.sentry.android.core.SentryLogcatAdapter
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadImageTaskCoroutine {
    /**
     * Returns null unless the server answers 200 and the body decodes; any exception, including a
     * malformed URL, is logged and also yields null.
     */
    private suspend fun downloadImageFromPath(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        var `is`: InputStream? = null
        try {
            val url = URL(path)
            val conn = withContext(Dispatchers.IO) {
                url.openConnection()
            } as HttpURLConnection
            conn.doInput = true
            conn.setChunkedStreamingMode(1024)
            withContext(Dispatchers.IO) {
                conn.connect()
            }
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                `is` = conn.inputStream
                if (`is` != null) {
                    bitmap = decodeSampledBitmapFromResource(`is`!!)
                    // Half-float bitmaps are repacked into ARGB_8888 by convertRGBAToARGB.
                    if (bitmap?.config?.name == "RGBA_F16") bitmap =
                        convertRGBAToARGB(bitmap!!)
                    withContext(Dispatchers.IO) {
                        `is`!!.close()
                    }
                }
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("Exception", e.toString())
        }
        return bitmap
    }

    /**
     * Runs in a scope on Dispatchers.IO, so the callback runs on a background thread; the returned
     * Job lets callers cancel the work.
     */
    fun downloadImage(url: String, callback: (Bitmap) -> Unit): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            var bitmap: Bitmap?
            bitmap = getImageFromCache(url)
            if (bitmap == null) {
                bitmap = downloadImageFromPath(url)
            }
            if (bitmap != null) {
                // Stored on both the cache-hit and download paths, keyed by the raw URL string.
                ImagesCache.getInstance().addImageToWarehouse(url, bitmap)
                callback(bitmap)
            }
        }
    }

    private suspend fun getImageFromCache(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            ImagesCache.getInstance().getImageFromWarehouse(url)
        }
    }

    private fun convertRGBAToARGB(img: Bitmap): Bitmap {
        val width = img.width
        val height = img.height
        val pixelsIn = IntArray(width * height)
        // getPixels already gives each pixel as an ARGB color int, whatever the bitmap's config,
        // so the pixels go into the new bitmap as they are.
        img.getPixels(pixelsIn, 0, width, 0, 0, width, height)
        return Bitmap.createBitmap(pixelsIn, 0, width, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decodeSampledBitmapFromResource(res: InputStream): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        // A sample size of 1 decodes at full resolution, with no downscaling.
        options.inSampleSize = 1
        options.inDither = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        return BitmapFactory.decodeStream(res, null, options)
    }
}
