/*
 * Helpers of activities and fragments: observing LiveData with the owner's lifecycle, telling
 * whether a fragment may still touch its views and children, the slide transitions used when a
 * screen opens (enter from the right) or closes (leave to the right), and which variant of the app
 * this build is.
 */
package com.lanlatix.user.utils.extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.lanlatix.user.R
import org.koin.java.KoinJavaComponent

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this) { action(it) }
}

/** Added, not being removed, with its view and a running activity. */
fun Fragment.isSafe(): Boolean =
    isAdded && !isRemoving && !isDetached && view != null && activity?.isFinishing == false

fun Fragment.isNotSafe() = !isSafe()

fun FragmentTransaction.applyAnimationEnter(): FragmentTransaction =
    setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)

@Suppress("DEPRECATION")
fun Activity.applyAnimationEnter() = overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)

@Suppress("DEPRECATION")
fun Activity.applyAnimationExit() = overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)

/**
 * Whether this build is the app's Philippine variant, which reports some events to AppsFlyer. The
 * variant is a build of its own, and R.bool.is_philippine_variant says which build this is.
 */
fun isTransportifyApp(): Boolean =
    KoinJavaComponent.get<Context>(Context::class.java).resources.getBoolean(R.bool.is_philippine_variant)
