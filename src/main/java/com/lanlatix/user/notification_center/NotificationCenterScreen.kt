/*
 * Builds the notification center screen: a header with a back action, a scrollable row of category
 * tabs, and a horizontal pager with one message list per category. The tab row and the pager share
 * one PagerState, and both are built from viewModel.listCategories, so a tab's index is also its
 * page index. The screen first asks the view model for the categories. Tapping a tab animates the
 * pager to that page. Any change of the current page, from a tap or a swipe, loads that category's
 * messages and starts its mark-as-read job.
 */
package com.lanlatix.user.notification_center

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlatix.driver.ui.components.CustomTab
import com.lanlatix.driver.ui.components.DScrollableTabRow
import com.lanlatix.driver.ui.components.TabRowDefaults.tabIndicatorOffset
import com.lanlatix.user.R
import com.lanlatix.user.utils.tracking.MoengageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationCenterScreen(
    viewModel: NotificationCenterViewModel,
    onBackButtonClick: () -> Unit,
) {
    // LaunchedEffect keyed on Unit runs once when the screen enters composition, so categories are
    // requested once per visit and not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getListCategoriesNotification(NotificationCenterScreenCallback(viewModel))
    }
    // Remembered across recompositions and passed to both the tab row and the pager, so swiping
    // the pager moves the tab selection and tapping a tab moves the pager; it always starts on the
    // first category.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f
    ) { viewModel.listCategories.size }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))) {
            Column{
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(R.color.white))
                    ,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {

                    // Because clickable is applied before the horizontal padding, the tap area
                    // spans the full 56dp row height plus the 16dp padding on each side of the
                    // icon.
                    Image(
                        painter = painterResource(id = R.drawable.ic_nav_back),
                        contentDescription = "",
                        modifier = Modifier
                            .padding()
                            .fillMaxHeight()
                            .clickable {
                                onBackButtonClick()
                            }
                            .padding(horizontal = 16.dp)
                    )
                    // weight(1f) gives the title all the width left between the two icons, and
                    // TextAlign.Center centers the text within that space.
                    Text(
                        text = stringResource(id = R.string.txt_notifications),
                        Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(R.color.black_282828),
                            fontSize = dimensionResource(R.dimen.text_size_dialog_title).value.sp,
                            fontFamily = FontFamily(
                                Font(R.font.roboto_regular)
                            ),

                            )
                    )
                    // Invisible copy of the back icon keeps the title centered
                    Image(
                        painter = painterResource(id = R.drawable.ic_nav_back),
                        contentDescription = "",
                        modifier = Modifier
                            .padding()
                            .fillMaxHeight()
                            .clickable(enabled = false) {
                                // alpha only affects drawing, so clicks are disabled here to keep
                                // this hidden icon from taking taps.
                                onBackButtonClick()
                            }
                            .alpha(0f.toFloat())
                            .padding(horizontal = 16.dp)
                    )
                }
            }
            // A 1dp grey line separates the header from the tabs.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.grey_dbdbdb))
            )
            Column(modifier = Modifier.fillMaxSize()) {
                // The tab row is placed above the pager, and both receive the same pagerState.
                NotificationTabRow(LocalContext.current, viewModel,pagerState)
                NotificationTabContent(viewModel,pagerState)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationTabRow(context: Context, viewModel: NotificationCenterViewModel, pagerState: PagerState) {
    // This returns only when the list is known to be empty; when listCategories is null, null ==
    // true is false, so the row still composes and GetTabItem simply emits no tabs.
    if (viewModel.listCategories?.isEmpty() == true) return
    // The scope is tied to this composition, so a running tab-scroll animation is cancelled when
    // the row leaves the screen.
    val scopeCo = rememberCoroutineScope()
    Column(modifier = Modifier
        .padding(top = 5.dp)
        .background(colorResource(R.color.white))) {
        // The selected tab and its 2dp indicator both follow pagerState.currentPage, so they stay
        // in step with swipes as well as taps; the default divider is replaced by the Spacer
        // below.
        DScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.white)),

            edgePadding = 0.dp,
            contentColor = colorResource(R.color.black_282828),
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(
                        tabPositions[pagerState.currentPage]
                    ),
                    height = 2.dp,
                    color = colorResource(R.color.cl_default)
                )
            },
            divider = {},
            tabs = {
                GetTabItem(context,viewModel, pagerState, scopeCo)
            })
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = colorResource(id = R.color.grey_dbdbdb))
        )
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GetTabItem(context: Context, viewModel: NotificationCenterViewModel, pagerState: PagerState, scopeCo: CoroutineScope) {
    // Emits one tab per category in list order, so index here is the same page index that the
    // pager uses.
    viewModel.listCategories?.forEachIndexed { index, listItem ->
        val selected = pagerState.currentPage == index
        CustomTab(
            modifier = if(selected) Modifier
                .background(
                    colorResource(R.color.panache),
                    shape = RoundedCornerShape(5.dp)
                )
                .height(40.dp)
                .wrapContentWidth()
            else Modifier
                .background(
                    colorResource(R.color.white),
                )
                .height(40.dp)
                .wrapContentWidth(),
            selected = selected,
            onClick = {
                      scopeCo.launch {
                          // animateScrollToPage suspends, so it runs in the remembered scope; once
                          // currentPage changes, the LaunchedEffect below runs again for the new
                          // page.
                          pagerState.animateScrollToPage(index)
                      }
                if (!selected) {
                    // Only a switch to a different tab is tracked; tapping the tab that is already
                    // selected still launches the scroll but sends no tracking event.
                    MoengageHelper.trackNotificationsTabClicked(listItem.name, context = context)
                }
            },
            text = {
                androidx.compose.material3.Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 15.dp),
                    text = listItem.name,
                    color = if(selected) colorResource(R.color.cl_default) else colorResource(R.color.black_282828),
                    fontSize = 16.sp
                )
            })
    }
    // Keyed on currentPage: each page change cancels the previous run and starts a new one. For
    // example, swiping from page 0 to page 2 loads the messages of the category at index 2 and
    // starts the mark-as-read job for that category.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.listCategories?.get(pagerState.currentPage)?.let {
            // The result is handed to the listener built by tabMessagesListener for this category,
            // so it is handled in that category's context.
            viewModel.getListMessagesByCategory(it.categoryKey) { result -> tabMessagesListener(viewModel, it)(result) }
            viewModel.startJobMarkAsRead(it.categoryKey)
        }

    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationTabContent(viewModel : NotificationCenterViewModel,
                           pagerState : PagerState) {
    // The pager state counts the categories, so no pages render until they load; each page
    // composes ListMessagesScreen with its own page index.
    HorizontalPager(
        state = pagerState,
        pageSpacing = 0.dp,
        userScrollEnabled = true
    ) { page ->
        ListMessagesScreen(LocalContext.current, viewModel, page)

    }

}
