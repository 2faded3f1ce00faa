/*
 * Storage access for attaching and downloading files. Before Android 13 the storage permissions
 * must be granted; from 13 on, pickers and the download manager need none, and only whether the
 * app may read all media (rather than what the user picks) is told. checkStoragePermission calls
 * onGranted with that "full access" flag when files can be used, else onNotGranted, or, when the
 * caller gives none, asks an activity for the missing permissions with the request code.
 */
package com.lanlatix.user.utils.tracking

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    private val STORAGE_PERMISSIONS: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val STORAGE_PERMISSIONS_WITH_CAMERA: Array<String> = arrayOf(Manifest.permission.CAMERA) + STORAGE_PERMISSIONS

    fun checkStoragePermission(
        context: Context,
        requestCode: Int,
        onNotGranted: (() -> Unit)? = null,
        onGranted: (fullAccess: Boolean) -> Unit
    ) {
        val granted = STORAGE_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        when {
            granted -> onGranted(true)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> onGranted(false)
            onNotGranted != null -> onNotGranted()
            context is Activity -> ActivityCompat.requestPermissions(context, STORAGE_PERMISSIONS, requestCode)
        }
    }
}
