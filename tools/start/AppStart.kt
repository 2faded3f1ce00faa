/*
 * The program's start, as Android runs it: the replacement server on a free port of this machine, the dev
 * setting (DSharedPref.localHostUrl) pointed at it, then, under Robolectric, the application class, the
 * manifest's providers and its launcher activity, and each activity that the screen in front starts, until the app settles.
 * It prints the texts on the screen it reaches and writes a PNG of it to target/start/screen.png.
 * tools/start runs it; it is not part of the test suite.
 */
package com.lanlatix.start

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.stubserver.StubServer
import com.lanlatix.user.storage.DSharedPref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = StubServer()
        val url = server.start()
        println("replacement server: $url")
        DSharedPref.localHostUrl = url
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The phone that runs the app is online: its active network has the internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // Android starts the providers that the manifest declares (the libraries' initialisers) with the
        // app; Robolectric leaves them to the test.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        var intent: Intent? = launch.setClassName(app, launcher)
        var activity: Activity? = null
        while (intent != null) {
            println("opening ${intent.component?.shortClassName}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = settle()
        }
        val screen = activity!!.window.decorView
        println("screen: ${activity.javaClass.simpleName}")
        texts(screen).forEach { println("  $it") }
        val out = File("target/start/screen.png").apply { parentFile.mkdirs() }
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        screen.draw(android.graphics.Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${out.absolutePath}")
        server.stop()
    }

    /** Runs the main looper while the app works (server calls answer on other threads) and hands back
     *  the next activity started, or null once nothing has happened for a few seconds. */
    private fun settle(): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var quiet = 0
        while (quiet < 30) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(100)
            quiet++
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
