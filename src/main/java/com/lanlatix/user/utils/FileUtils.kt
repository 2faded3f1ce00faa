/*
 * File helpers for attachments picked through content URIs: from copies the URI's content into a
 * file in the app's cache (keeping the picked name), copy moves all bytes between two streams, and
 * getPrefix / getSuffix split a file name into its base and extension, the extension falling back
 * to the one the MIME type implies.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File {
        val name = queryName(context, uri)?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "picked_${System.currentTimeMillis()}"
        val file = File(context.cacheDir, name)
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use { inStream -> FileOutputStream(file).use { copy(inStream, it) } }
        return file
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output).also { output.flush() }

    /** The name without its extension; a name without a dot comes back whole. */
    @JvmStatic
    fun getPrefix(fileName: String?): String? {
        if (fileName == null) return null
        val dot = fileName.lastIndexOf('.')
        return if (dot > 0) fileName.substring(0, dot) else fileName
    }

    /** The extension after the last dot, else the one the MIME type names, else null. */
    @JvmStatic
    fun getSuffix(fileName: String?, mimeType: String?): String? {
        val dot = fileName?.lastIndexOf('.') ?: -1
        if (fileName != null && dot >= 0 && dot < fileName.length - 1) return fileName.substring(dot + 1)
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    private fun queryName(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.lastPathSegment
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
