/*
 * Finds the device's current location for the "use my location" action: the freshest last-known
 * fix of the enabled providers is handed back at once; without one, a single new fix is asked of
 * the best enabled provider. The listener gets null when location permission is missing or no
 * provider is on.
 */
package com.lanlatix.user.utils.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

class LocationHelper(context: Context) {

    interface LocationHelperListener {
        fun onNewLocation(location: Location?)
    }

    private val appContext = context.applicationContext
    private val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(listener: LocationHelperListener) {
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED
        }
        val providers = locationManager.getProviders(true)
        if (!permitted || providers.isEmpty()) {
            listener.onNewLocation(null)
            return
        }
        val last = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            listener.onNewLocation(last)
            return
        }
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { it in providers } ?: providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
        if (provider == null) {
            listener.onNewLocation(null)
            return
        }
        @Suppress("DEPRECATION")
        locationManager.requestSingleUpdate(provider, { listener.onNewLocation(it) }, Looper.getMainLooper())
    }
}
