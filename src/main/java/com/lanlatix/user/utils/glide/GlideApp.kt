/*
 * The entry point Glide's annotation processor names GlideApp. The app declares no AppGlideModule
 * to extend Glide, so there is nothing to generate: GlideApp hands on to Glide's own request
 * managers.
 */
package com.lanlatix.user.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
