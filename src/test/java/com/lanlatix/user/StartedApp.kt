/*
 * The app started as tools/start starts it, for the job tests: the replacement server on a free port with the
 * dev setting pointed at it, the manifest's providers started, then the launcher and each screen it opens.
 */
package com.lanlatix.user

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.stubserver.StubServer
import com.lanlatix.user.activity.SplashScreenActivity
import com.lanlatix.user.storage.DSharedPref
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

class StartedApp {
    val server = StubServer()
    val app: android.app.Application = ApplicationProvider.getApplicationContext()

    init {
        DSharedPref.localHostUrl = server.start()
        // The phone that runs the app is online: its active network has the internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Opens the launcher and follows each screen that the one in front starts; hands back the last. */
    fun launch(): Activity = open(Intent(app, SplashScreenActivity::class.java))

    /** Opens the screen of [intent] and follows each screen that it starts, until the app settles. */
    fun open(intent: Intent): Activity {
        var next: Intent? = intent
        var activity: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val opened = Robolectric.buildActivity(type, next).setup().get()
            activity = opened
            next = settle()
            // The splash always moves on or asks for an update, but its first server calls may be slow
            val end = System.currentTimeMillis() + 60_000
            while (next == null && opened is SplashScreenActivity && !opened.isFinishing &&
                ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end
            ) next = settle(500)
        }
        return activity!!
    }

    /** Runs the main looper while the app works (server calls answer on other threads) and hands back the
     *  next screen started, or null once nothing has happened for [quietMillis]. */
    fun settle(quietMillis: Long = 5000): Intent? {
        val shadow = shadowOf(app)
        val end = System.currentTimeMillis() + quietMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadow.nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(50)
        }
        return null
    }

    fun stop() = server.stop()
}
