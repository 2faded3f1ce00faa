/*
 * Reports whether weak-class biometrics can be used, returning a BiometricManager status code and
 * treating any thrown exception as absent hardware.
 */
package com.lanlatix.user.utils

import android.content.Context
import androidx.biometric.BiometricManager

object BiometricUtil {
    fun hasBiometricCapability(context: Context): Int {
        return try {
            val biometricManager = BiometricManager.from(context)
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        } catch (ex: Exception) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
    }
}
