/*
 * The launcher. Through SplashScreenViewModel it loads what the first screen needs from the server: the
 * service area of the user's last known position and its settings (area-less settings without one), the
 * service types there, and, for a signed-in customer, the profile and notification settings. Once the
 * settings (and the profile) are in, it opens the landing page when the server's front page is on, else
 * MainActivity with the settings under BUNDLE_SETTING. A mandatory update stops here on the update dialog;
 * a sign-out (a signed-in customer without an account) goes to sign-in.
 */
package com.lanlatix.user.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.view_model.SplashScreenViewModel
import com.lanlatix.user.view_model.SplashScreenViewState
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreenActivity : BaseActivity() {

    private val viewModel: SplashScreenViewModel by viewModel()
    private var hasMovedOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setAppVersionNative(packageManager.getPackageInfo(packageName, 0).versionName.orEmpty())
        val isLoggedIn = DSharedPref.UserData.isLoggedIn
        if (isLoggedIn) {
            viewModel.callApiGetProfile()
            viewModel.getFreshChatInfo()
            viewModel.getSettingsNotification(this)
        }
        val position = lastKnownPosition()
        if (position != null) {
            MainApplication.userLatitude = position.lat?.toDouble()
            MainApplication.userLongitude = position.lng?.toDouble()
            viewModel.setPickupLocation(position)
        } else {
            viewModel.getSettingByCurrentLocation(null, null)
        }
        lifecycleScope.launch {
            viewModel.splashScreenState.combine(viewModel.settingsModel) { state, settings -> state to settings }
                .collect { (state, settings) -> onStateChanged(state, settings, isLoggedIn) }
        }
    }

    private fun onStateChanged(state: SplashScreenViewState, settings: SettingsModel?, isLoggedIn: Boolean) {
        if (hasMovedOn) return
        when {
            state.forceUpdate -> {
                hasMovedOn = true
                val dialog = CommonDialog.getConfirmationDialog(
                    this, getString(R.string.my_lanlatix_msg_force_update_title),
                    getString(R.string.my_lanlatix_msg_force_update)
                )
                dialog.setPositiveButtonText(R.string.my_lanlatix_msg_force_update_button) {
                    ScreenTransitionUtil.startGooglePlayStore(this)
                    finish()
                }
                dialog.show()
            }
            state.signOut -> {
                hasMovedOn = true
                DSharedPref.UserData.clearCache()
                startActivity(Intent(this, SignInActivity::class.java))
                finish()
            }
            settings != null && state.settingsPrepared && (!isLoggedIn || state.userInfoPrepared) -> {
                hasMovedOn = true
                Hawk.put("HAWK_SETTING", settings)
                if (settings.isTurnOnFrontPage) {
                    ScreenUtils.openLandingPage(this, false)
                } else {
                    startActivity(Intent(this, MainActivity::class.java).putExtra("BUNDLE_SETTING", settings))
                }
                finish()
            }
        }
    }

    /** The device's last known position, when the app may read it. */
    @SuppressLint("MissingPermission")
    private fun lastKnownPosition(): GeoLocation? {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return null
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return null
        return GeoLocation(lat = location.latitude.toString(), lng = location.longitude.toString())
    }
}
