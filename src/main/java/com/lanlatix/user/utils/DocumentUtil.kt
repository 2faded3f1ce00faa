/*
 * Finds a readable file path for a picked or captured document: a file URI gives its own path, a
 * content URI the file the provider names, and any other content is first copied into the app's
 * cache by FileUtils.from, whose copy is then used.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object DocumentUtil {

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        val direct = runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()
        return direct ?: runCatching { FileUtils.from(context, uri).absolutePath }.getOrNull()
    }
}
