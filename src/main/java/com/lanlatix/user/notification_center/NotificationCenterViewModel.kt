/*
 * Holds notification-center state for a Compose screen: per-category message lists and view states
 * in snapshot maps keyed by category key, plus the list of categories. Fetches run in
 * viewModelScope through the repository, and later pages are appended by passing the last loaded
 * message's createdAt as a cursor. Marking messages as read is a delayed, cancellable job, and
 * each new request replaces any pending one. Button taps open deep-link URIs and are always
 * tracked.
 */
package com.lanlatix.user.notification_center

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanlatix.user.data.notification_center.NotificationRepository
import com.lanlatix.user.enums.NavigationTypeEnum
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.tracking.MoengageHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationCenterViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel() {
    /**
     * Holds the pending mark-as-read job so a new request can cancel it before its delay ends.
     */
    private var jobMarkAsRead: Job? = null
    var listMessages: SnapshotStateMap<String, SnapshotStateList<MessageItemModel>>? =
        mutableStateMapOf()
    var listCategories: List<CategoryResponse> by mutableStateOf(listOf())
    var viewState: SnapshotStateMap<String, NotificationCenterViewState>? =
        mutableStateMapOf()

    fun getListMessagesByCategory(
        categoryKey: String,
        isGetNextPage: Boolean = false,
        isPullToRefresh: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            val listMessage = listMessages?.get(categoryKey)
            // Loading is shown only for a first fetch into an empty category, so paging and
            // pull-to-refresh keep the current list on screen.
            if (!isGetNextPage && !isPullToRefresh && (listMessage == null || listMessage.isEmpty())) {
                viewState?.put(categoryKey, NotificationCenterViewState.Loading)
            }
            // Only append to the existing page when there is already something loaded
            val isLoadMore = isGetNextPage && !listMessage.isNullOrEmpty()
            val wrapper = if (!isLoadMore)
                notificationRepository.getListMessageByCategory(categoryKey)
            else {
                notificationRepository.getListMessageByCategory(
                    categoryKey,
                    listMessage?.last()?.createdAt.toString()
                )
            }
            when (wrapper) {
                is ResultWrapper.Success -> {
                    // For example, 20 loaded items plus a 10-item page give 30; a first load or
                    // refresh replaces the list with the response alone.
                    val list = if (isLoadMore) (listMessage ?: emptyList()) + wrapper.value.toMutableList() else wrapper.value.toMutableList()
                    listMessages?.put(categoryKey, list.toMutableStateList())
                    viewState?.put(categoryKey, NotificationCenterViewState.Loaded)
                    // The callback gets true when the returned page is empty, which callers can
                    // treat as no more pages; a failure reports false.
                    callback?.invoke(wrapper.value.isEmpty())
                }

                is ResultWrapper.Failure -> {
                    viewState?.put(categoryKey, NotificationCenterViewState.Loaded)
                    callback?.invoke(false)
                }

                ResultWrapper.Loading -> {
                }
            }
        }
    }

    private fun markAsRead(categoryKey: String? = null) = viewModelScope.launch {
        // Give the user a moment on the screen before marking messages as read
        delay(3000)
        // A null, empty or "all" key marks every message read; any other key is marked only when
        // that category already has loaded messages.
        if (categoryKey.isNullOrEmpty() || categoryKey == "all") {
            notificationRepository.markAsReadMessage()
        } else {
            if (!listMessages?.get(categoryKey).isNullOrEmpty()) {
                notificationRepository.markAsReadMessage(categoryKey = categoryKey)
            }
        }
    }

    fun handleActionForMsgButton(
        context: Context,
        data: MessageAction,
        notiTitle: String
    ) {
        val type = data.navigationType
        // Only deep-link and rich-landing actions open a VIEW intent on the action value; launch
        // errors are printed and swallowed so the tracking below still runs.
        if (type == NavigationTypeEnum.DEEP_LINK.value || type == NavigationTypeEnum.RICH_LANDING.value) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.value))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Tracking runs for every navigation type, including ones that open nothing.
        MoengageHelper.trackNotificationButtonClicked(notiTitle, data.label, context)
    }

    /** A tapped message is read at once, on screen and on the server. */
    fun markReadNotification(item: MessageItemModel) {
        val id = item.id ?: return
        item.isRead = true
        viewModelScope.launch { notificationRepository.markAsReadMessage(listIds = listOf(id)) }
    }

    fun startJobMarkAsRead(categoryKey: String? = null) {
        // Cancelling first means only the latest request outlives the 3-second delay, so switching
        // categories quickly marks just the last one.
        jobMarkAsRead?.cancel()
        jobMarkAsRead = markAsRead(categoryKey)
        jobMarkAsRead?.start()
    }

    fun getListCategoriesNotification(callback: (() -> Unit)? = null) {
        // Logged-out users trigger no fetch, and the callback is never invoked.
        if (!DSharedPref.UserData.isLoggedIn)
            return

        viewModelScope.launch {
            when (val wrapper = notificationRepository.getListCategories()) {
                is ResultWrapper.Success -> {
                    // Categories are replaced only on success; a failure keeps the previous list
                    // but still invokes the callback.
                    listCategories = wrapper.value
                    callback?.invoke()
                }

                is ResultWrapper.Failure -> {
                    callback?.invoke()
                }

                ResultWrapper.Loading -> {
                }
            }
        }
    }
}
