/*
 * Stand-in for React Native's permission callback (not served by the registry): hears the answer
 * to a permission request made for a React Native screen, and says whether it is done listening.
 */
package com.facebook.react.modules.core

interface PermissionListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean
}
