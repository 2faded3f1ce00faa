/*
 * Opens screens with the app's slide transition: an activity (for a result when the context is an
 * activity), an activity with extras and optionally on top of a cleared stack, a fragment swapped
 * into a container, or the app's page in the Play Store.
 */
package com.lanlatix.user.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.utils.extensions.applyAnimationEnter

object ScreenTransitionUtil {

    /** A context that is no activity can't receive a result, so the screen is only started. */
    @JvmStatic
    fun startActivityForResult(context: Context?, intent: Intent, requestCode: Int) {
        when (context) {
            is Activity -> {
                context.startActivityForResult(intent, requestCode)
                context.applyAnimationEnter()
            }
            null -> Unit
            else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** clearTop brings an existing instance forward and closes the screens above it. */
    @JvmStatic
    fun startActivityWithBundle(context: Context?, target: Class<*>, bundle: Bundle?, clearTop: Boolean) {
        if (context == null) return
        val intent = Intent(context, target)
        bundle?.let { intent.putExtras(it) }
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.applyAnimationEnter()
    }

    @JvmStatic
    fun switchFragmentWithAnimation(fragment: Fragment, fragmentManager: FragmentManager, containerId: Int) {
        fragmentManager.beginTransaction()
            .applyAnimationEnter()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }

    /** The store app when there is one, else the store's web page. */
    @JvmStatic
    fun startGooglePlayStore(activity: Activity) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
