/*
 * The process-wide in-memory bitmap cache of downloaded images, keyed by URL. It keeps at most an
 * eighth of the VM's memory, dropping the least recently used bitmaps first.
 */
package com.lanlatix.user.utils

import android.graphics.Bitmap
import android.util.LruCache

class ImagesCache private constructor() {

    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    fun addImageToWarehouse(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    fun getImageFromWarehouse(key: String): Bitmap? = cache.get(key)

    companion object {
        private val shared by lazy { ImagesCache() }

        @JvmStatic
        fun getInstance(): ImagesCache = shared
    }
}
