/*
 * The customer's recently used locations, kept on the device (as JSON in SharedPreferences) so
 * that the location search offers them even to guests. The newest comes first; using a location
 * again moves it to the front, and only the last MAX_RECENT_LOCATIONS are kept.
 */
package com.lanlatix.user.storage

import android.content.Context
import com.lanlatix.user.model.GeoLocation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LocationStorageManager {
    private const val PREF_FILE = "SHARED_RECENT_LOCATIONS"
    private const val KEY = "RECENT_LOCATIONS"
    const val MAX_RECENT_LOCATIONS = 10
    private val listType = object : TypeToken<ArrayList<GeoLocation>>() {}.type

    fun getRecentLocations(context: Context): ArrayList<GeoLocation>? {
        val json = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        return Gson().fromJson(json, listType)
    }

    fun saveRecentLocations(context: Context?, location: GeoLocation?) {
        if (context == null || location == null) return
        val locations = getRecentLocations(context) ?: ArrayList()
        locations.remove(location)
        locations.add(0, location)
        val kept = locations.take(MAX_RECENT_LOCATIONS)
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(kept, listType)).apply()
    }
}
