/*
 * Supplies the default shared preferences for the context held by DSharedPref, looked up anew on
 * each invoke.
 */
package com.lanlatix.user.storage

import android.content.SharedPreferences
import androidx.preference.PreferenceManager

private object PrefDefaultProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(DSharedPref.context)
}
