/*
 * Shrinks a picture before it is uploaded: the image is decoded at most MAX_SIDE pixels on its
 * longer side (sampled down by powers of two, then scaled), turned upright from its EXIF
 * orientation, and written with the chosen format and quality as a new file in the destination
 * folder. compressToFileAsync does this on a background thread and reports on the main thread.
 */
package com.lanlatix.user.utils.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Settings are chained and take effect on the next compression, so set them first. compressToFile
 * makes the whole result in one pass: decodeScaled samples and scales the image, asking rotationOf
 * for the EXIF turn, and the result is written out. compressToFileAsync runs that same path on the
 * companion's executor. That executor is shared by every instance, so queued jobs run one at a
 * time, in the order they were sent.
 */
class Compressor(context: Context) {

    interface CompressorCallback {
        fun onSuccess(file: File?)
        fun onFailed(e: Exception?)
    }

    private var quality = 80
    private var format = Bitmap.CompressFormat.JPEG
    /**
     * The folder is made by compressToFile when it is needed.
     */
    private var destinationDirectoryPath: String = context.cacheDir.path + File.separator + "images"

    /**
     * Passed unchanged to Bitmap.compress, which expects 0 to 100 and ignores it for PNG.
     */
    fun setQuality(quality: Int) = apply { this.quality = quality }
    fun setCompressFormat(format: Bitmap.CompressFormat) = apply { this.format = format }
    /**
     * A null path keeps the current folder.
     */
    fun setDestinationDirectoryPath(path: String?) = apply { if (path != null) destinationDirectoryPath = path }

    @Throws(IOException::class)
    fun compressToFile(imageFile: File, compressedFileName: String): File {
        // A failed decode becomes an IOException, so the async path reports it through onFailed.
        val bitmap = decodeScaled(imageFile) ?: throw IOException("Cannot decode ${imageFile.path}")
        val dir = File(destinationDirectoryPath).apply { mkdirs() }
        val target = File(dir, compressedFileName)
        // A file with the same name is overwritten, and use closes the stream even if compress
        // throws.
        FileOutputStream(target).use { bitmap.compress(format, quality, it) }
        bitmap.recycle()
        return target
    }

    fun compressToFileAsync(imageFile: File, compressedFileName: String, callback: CompressorCallback) {
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                val file = compressToFile(imageFile, compressedFileName)
                main.post { callback.onSuccess(file) }
            } catch (e: Exception) {
                main.post { callback.onFailed(e) }
            }
        }
    }

    private fun decodeScaled(file: File): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // The bounds-only pass allocates no pixels, and a size of zero or less means the file is
        // not an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // For 4000x3000: 4000/2 = 2000 is at least 1280, so sample becomes 2. Then 4000/4 = 1000
        // is under 1280, so the loop stops and the decode is about 2000x1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val decoded = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        // For 2000 wide the scale is 1280/2000 = 0.64, giving 1280x960. The cap at 1 means a small
        // image is never enlarged.
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(decoded.width, decoded.height))
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(rotationOf(file).toFloat())
        }
        // createBitmap moves the rotated result back into view, so rotating about the origin is
        // enough.
        return Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    }

    /**
     * Flipped or transposed orientations, and any failure to read the tags, give 0.
     */
    private fun rotationOf(file: File): Int = runCatching {
        when (ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }.getOrDefault(0)

    private companion object {
        const val MAX_SIDE = 1280
        val executor = Executors.newSingleThreadExecutor()
    }
}
