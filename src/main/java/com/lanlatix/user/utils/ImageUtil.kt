/*
 * Image helpers of the screens. The load* methods put a URL (through Glide) or a country's flag
 * drawable (named by its lower-case code) into an ImageView, with or without a placeholder;
 * createImageFile makes the file a camera capture is written to; readBitmapFromUri, getImageSize and
 * checkLimitImageSize read a picked image; GetBitmapFromUrlAsyncTask downloads a notification's
 * picture off the main thread.
 */
package com.lanlatix.user.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.provider.OpenableColumns
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtil {

    /** placeholder shows while loading and stays when the URL is empty or fails. */
    @JvmStatic
    fun loadImageView(context: Context?, url: String?, imageView: ImageView?, placeholder: Int) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadImageViewNotPlaceHolder(context: Context?, url: String?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).into(imageView)
    }

    /** Like loadImageViewNotPlaceHolder, with an optional drawable shown while loading. */
    @JvmStatic
    fun loadImageViewNoHint(context: Context?, url: String?, imageView: ImageView?, placeholder: Drawable?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).placeholder(placeholder).into(imageView)
    }

    /** Corners rounded by radiusDp. */
    @JvmStatic
    fun loadRoundImageView(context: Context?, url: String?, imageView: ImageView?, radiusDp: Int) {
        if (context == null || imageView == null) return
        val radius = Constant.dpToPx(radiusDp, context).coerceAtLeast(1)
        Glide.with(context).load(url).transform(RoundedCorners(radius)).into(imageView)
    }

    /** The flag drawable of a country code ("id" shows drawable/id); an unknown code clears the view. */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun loadImageViewResource(context: Context?, countryCode: String?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        val id = countryCode?.takeIf { it.isNotEmpty() }?.let {
            context.resources.getIdentifier(it.lowercase(Locale.ROOT), "drawable", context.packageName)
        } ?: 0
        if (id != 0) imageView.setImageResource(id) else imageView.setImageDrawable(null)
    }

    /** A new empty JPEG file in the app's pictures folder, or null when it can't be made. */
    @JvmStatic
    fun createImageFile(context: Context): File? = try {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
    } catch (e: IOException) {
        Logger.e("ExceptionLog", e)
        null
    }

    /** Decodes the image at 1/sampleSize of its width and height; null when it can't be read. */
    @JvmStatic
    @JvmOverloads
    fun readBitmapFromUri(contentResolver: ContentResolver, uri: Uri?, sampleSize: Int = 1): Bitmap? {
        if (uri == null) return null
        return runCatching {
            contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            }
        }.getOrNull()
    }

    /** The size in bytes, or 0 when the provider doesn't tell it. */
    @JvmStatic
    fun getImageSize(context: Context, uri: Uri?): Long {
        if (uri == null) return 0
        if (uri.scheme == "file") return uri.path?.let { File(it).length() } ?: 0
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
        } ?: 0L
    }

    /** True when the image is larger than limitBytes. */
    @JvmStatic
    fun checkLimitImageSize(context: Context, uri: Uri?, limitBytes: Long): Boolean =
        getImageSize(context, uri) > limitBytes

    @Suppress("DEPRECATION")
    class GetBitmapFromUrlAsyncTask : AsyncTask<String, Void, Bitmap?>() {
        @Deprecated("AsyncTask")
        override fun doInBackground(vararg urls: String): Bitmap? = runCatching {
            URL(urls[0]).openStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }
}
