/*
 * Steps the job tests take on the way to a job, as a customer takes them: the home screen after signing in, and a tap on the drawer row that carries a position code
 * (the hamburger opens the drawer, the tap closes it, and the row's screen opens once it has closed). Robolectric draws no frames, so the drawer's
 * slides are finished at once.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.storage.DSharedPref
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen: StartedApp.launch already waits for a slow splash to move on. */
fun StartedApp.home(): MainActivity = launch() as MainActivity

fun StartedApp.signedInHome(email: String, password: String): MainActivity {
    signIn(email, password)
    // A busy machine may still be waiting for the server's answer to the sign-in.
    val end = System.currentTimeMillis() + 60_000
    while (!DSharedPref.UserData.isLoggedIn && System.currentTimeMillis() < end) settle(500)
    return home()
}

/** Taps the drawer row of [code] and hands back the screen it starts, if it starts one. */
fun MainActivity.tapDrawer(started: StartedApp, code: Int): Intent? {
    val looper = shadowOf(Looper.getMainLooper())
    val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
    findViewById<View>(R.id.btnDrawer).performClick()
    drawer.openDrawer(GravityCompat.START, false)
    // The rows are redrawn when the server's answers (pending bookings, unread notifications) arrive.
    started.settle()
    val list = findViewById<RecyclerView>(R.id.list_slidemenu)
    val index = (list.adapter as NavigationDrawerAdapter).listItemMenu.indexOfFirst { it.position == code }
    list.scrollToPosition(index)
    looper.idleFor(Duration.ofSeconds(1))
    list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    drawer.closeDrawer(GravityCompat.START, false)
    looper.idleFor(Duration.ofSeconds(2))
    return started.settle()
}
