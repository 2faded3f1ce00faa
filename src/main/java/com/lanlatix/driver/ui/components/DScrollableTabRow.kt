/*
 * The scrollable tab row of the notification center: DScrollableTabRow lays out the tabs that its
 * caller emits and draws the caller's indicator under the selected one, CustomTab is one tab with
 * the caller's background and text, and TabRowDefaults.tabIndicatorOffset moves an indicator to a
 * tab's place. They sit on Material 3's tab row, whose TabPosition the indicator lambda receives.
 */
package com.lanlatix.driver.ui.components

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.TabRowDefaults as MaterialTabRowDefaults

@Composable
fun DScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    edgePadding: Dp,
    contentColor: Color,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    divider: @Composable () -> Unit,
    tabs: @Composable () -> Unit,
) {
    // The caller paints the row's background through modifier, so the container stays clear.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
        tabs = tabs,
    )
}

@Composable
fun CustomTab(
    modifier: Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    text: @Composable () -> Unit,
) {
    Tab(selected = selected, onClick = onClick, modifier = modifier, text = text)
}

object TabRowDefaults {
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier =
        with(MaterialTabRowDefaults) { tabIndicatorOffset(currentTabPosition) }
}
