/*
 * One page of the notification center's pager: the messages of the category at that page, newest
 * first, each drawn by MessageItemContent. A spinner shows while the category's first page loads;
 * reaching the last message asks the view model for the next page until a page comes back empty.
 * Tapping a message marks it read and follows its default action (handleActionForMsgButton); its
 * buttons go through navigateDeeplink. NotificationCenterScreen hands the view model two
 * listeners built here: NotificationCenterScreenCallback (the categories are in) and
 * tabMessagesListener (a category's first page is in).
 */
package com.lanlatix.user.notification_center

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun ListMessagesScreen(context: Context, viewModel: NotificationCenterViewModel, page: Int) {
    val categoryKey = viewModel.listCategories.getOrNull(page)?.categoryKey ?: return
    if (viewModel.viewState?.get(categoryKey) == NotificationCenterViewState.Loading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }
    val messages = viewModel.listMessages?.get(categoryKey) ?: return
    var lastPageReached by remember(categoryKey) { mutableStateOf(false) }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(messages) { index, item ->
            ConstraintLayout(modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    viewModel.markReadNotification(item)
                    item.action?.firstOrNull { it.actionType == "default" }?.let {
                        viewModel.handleActionForMsgButton(context, it, item.title.orEmpty())
                    }
                }) {
                MessageItemContent(this, {}, item, context, viewModel)
            }
            if (index == messages.lastIndex && !lastPageReached) {
                LaunchedEffect(messages.size) {
                    viewModel.getListMessagesByCategory(categoryKey, isGetNextPage = true) { isEmpty ->
                        lastPageReached = isEmpty
                    }
                }
            }
        }
    }
}

/**
 * Once the categories are in, loads the first one's messages, on which the pager opens: the tab
 * row's page effect runs only when its tabs are measured, a layout pass after the categories.
 */
internal class NotificationCenterScreenCallback(
    private val viewModel: NotificationCenterViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.listCategories.firstOrNull()?.let { viewModel.getListMessagesByCategory(it.categoryKey, callback = tabMessagesListener(viewModel, it)) }
    }
}

/** A first page only fills the list; an empty one leaves the category blank. */
internal fun tabMessagesListener(
    @Suppress("UNUSED_PARAMETER") viewModel: NotificationCenterViewModel,
    @Suppress("UNUSED_PARAMETER") category: CategoryResponse
): (Boolean) -> Unit = {}

/** Opens a message button's address: one of the app's deep links, or a web page. */
internal fun Context.navigateDeeplink(deeplink: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
