/*
 * Loads images into an ImageView: a small avatar through Glide, and a URL or a named drawable
 * through Coil. Each Coil function builds its own loader, optionally backed by an OkHttp disk
 * cache. It then builds a request with crossfade and crop options aimed at the view and enqueues
 * it, so the image arrives asynchronously.
 */
package com.lanlatix.user.utils.extensions

import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import coil.util.CoilUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lanlatix.coreUI.RoundedImageView
import com.lanlatix.user.R
import okhttp3.OkHttpClient

/**
 * Decodes at size by size pixels with a center crop, showing the noavatar drawable while loading
 * and on failure; circle cropping is skipped when the view is a RoundedImageView.
 */
fun ImageView.loadSmallAvatar(url: String?, size: Int = 50) {
    Glide.with(this)
        .load(url)
        .placeholder(R.drawable.noavatar)
        .centerCrop()
        .apply(RequestOptions().override(size, size))
        .error(R.drawable.noavatar)
        .let { builder ->
            if (this !is RoundedImageView) builder.transform(CircleCrop()) else builder
        }
        .into(this)
}

private const val CROSS_FADE_DURATION_MILLIS = 500
fun ImageView.loadUrl(
    url: String?,
    cache: Boolean = false,
    circle: Boolean = false,
    roundedRadius: Float = 0f,
    placeHolderResId: Int = 0,
    placeHolderError: Int = 0
) {
    val imageLoader = ImageLoader.Builder(context).apply {
        // With cache true, the new loader gets an OkHttpClient whose disk cache comes from
        // CoilUtils.createDefaultCache; otherwise Coil's default client is used.
        if (cache) okHttpClient {
            OkHttpClient.Builder()
                .cache(CoilUtils.createDefaultCache(this@loadUrl.context))
                .build()
        }
    }.build()

    val request = ImageRequest.Builder(context).apply {
        crossfade(true)
        // The first call turns crossfade on and this second call sets its length to 500 ms.
        crossfade(CROSS_FADE_DURATION_MILLIS)

        if (circle) {
            transformations(CircleCropTransformation())
        }

        val radius = roundedRadius
        if (radius > 0f)
            transformations(RoundedCornersTransformation(radius))

        // Zero means no resource, so placeholder and error drawables are set only when a non-zero
        // id is given.
        if (placeHolderResId != 0)
            placeholder(placeHolderResId)

        if (placeHolderError != 0)
            error(placeHolderError)

        data(url)
        target(this@loadUrl)
    }.build()

    imageLoader.enqueue(request)
}

fun ImageView.loadDrawableByName(
    name: String?,
    cache: Boolean = true,
    circle: Boolean = true,
    roundedRadius: Float = 0f
) {
    // getIdentifier returns 0 for an unknown name, so the check below returns early and leaves the
    // view's current image unchanged.
    val drawableId =
        context.resources.getIdentifier("drawable/$name", null, context.packageName)
    if (name.isNullOrEmpty() || drawableId <= 0) return

    val imageLoader = ImageLoader.Builder(context).apply {
        if (cache) okHttpClient {
            OkHttpClient.Builder()
                .cache(CoilUtils.createDefaultCache(this@loadDrawableByName.context))
                .build()
        }
    }.build()

    val request = ImageRequest.Builder(context).apply {
        crossfade(true)
        crossfade(CROSS_FADE_DURATION_MILLIS)

        if (circle) {
            transformations(CircleCropTransformation())
        }

        if (roundedRadius > 0f)
            transformations(RoundedCornersTransformation(roundedRadius))

        data(drawableId)
        target(this@loadDrawableByName)
    }.build()

    imageLoader.enqueue(request)
}
