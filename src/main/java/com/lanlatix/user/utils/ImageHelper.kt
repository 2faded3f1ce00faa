/*
 * Warms Glide's disk cache with images the booking screens show later: the service types' icons
 * (with their vehicles' popup icons) and the service area's badge pictures. Each call hands back a
 * Completable that downloads every URL when subscribed (callers subscribe on the IO scheduler); a
 * URL that fails to load is skipped so the others still load.
 */
package com.lanlatix.user.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.lanlatix.user.model.ServiceTypeModel
import io.reactivex.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ImageHelper : KoinComponent {

    private val context: Context by inject()

    fun cacheServiceTypeIcon(serviceTypes: List<ServiceTypeModel>): Completable =
        cachePhotoList(serviceTypes.flatMap { type ->
            listOf(type.active_icon_url, type.inactive_icon_url, type.top_view_icon_url, type.topViewIconUrlCustomize) +
                type.vehicle_types.orEmpty().flatMap { listOf(it.popup_icon_url, it.popup_icon_s1_url) }
        }.filterNotNull().filter { it.isNotBlank() })

    fun cachePhotoList(urls: List<String>): Completable = Completable.fromAction {
        urls.distinct().forEach { url ->
            runCatching { Glide.with(context).downloadOnly().load(url).submit().get() }
        }
    }
}
