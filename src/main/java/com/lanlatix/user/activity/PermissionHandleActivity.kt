/*
 * A screen with no view of its own that asks for one runtime permission on behalf of code that is
 * not an activity (CommonDialog's call buttons, CSHelper, the booking overview's contact picker):
 * those callers check hasPermission first and, without it, call startRequestPermission and end
 * the tap. The system prompt shows over the caller; once it is answered this screen closes, and
 * the customer taps again. When the permission was turned down for good and the caller asked for
 * it, the app's settings page opens, the only place left where it can be granted.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHandleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen has already asked; the answer comes to onRequestPermissionsResult.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(intent.getStringExtra(EXTRA_PERMISSION)),
                intent.getIntExtra(EXTRA_REQUEST_CODE, 0)
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val denied = grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED
        // After a refusal the system offers no rationale only when it will not ask again.
        if (denied && intent.getBooleanExtra(EXTRA_OPEN_SETTINGS, false) && permissions.isNotEmpty() &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
        ) {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }
        finish()
    }

    companion object {
        private const val EXTRA_PERMISSION = "permission"
        private const val EXTRA_REQUEST_CODE = "request_code"
        private const val EXTRA_OPEN_SETTINGS = "open_settings"

        fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        fun startRequestPermission(context: Context, permission: String, requestCode: Int, openSettingsIfDenied: Boolean) {
            context.startActivity(
                Intent(context, PermissionHandleActivity::class.java)
                    .putExtra(EXTRA_PERMISSION, permission)
                    .putExtra(EXTRA_REQUEST_CODE, requestCode)
                    .putExtra(EXTRA_OPEN_SETTINGS, openSettingsIfDenied)
            )
        }
    }
}
