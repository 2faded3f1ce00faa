/*
 * Renders one notification message inside a ConstraintLayoutScope that the caller provides: an
 * unread marker, title, message, an optional remote image, a row of action buttons, a localized
 * timestamp and a bottom divider. The scope is reset and its refs are recreated on every
 * composition. Each child is placed by a constraint object, and several of those take sibling
 * refs, so the vertical stack changes depending on whether the image loaded. Tapping a button
 * marks the item read through the view model, then passes the action's address (value) to
 * context.navigateDeeplink. After the content is emitted, a change in helpersHashCode triggers
 * onHelpersChanged so the enclosing layout re-measures.
 */
// helpersHashCode is ConstraintLayout's published-internal member that its own inline layout reads.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlatix.user.notification_center

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.ImagePainter
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.utils.TimestampUtils
import com.orhanobut.hawk.Hawk

@Composable
fun MessageItemContent(scope: ConstraintLayoutScope, onHelpersChanged: () -> Unit, item: MessageItemModel, context: Context, viewModel: NotificationCenterViewModel) {
    // Captured before reset so the check at the end can tell whether this pass changed the scope's
    // helpers.
    val helpersHashCode = scope.helpersHashCode
    // Clears the previous composition's refs and helpers so createRefs starts from a fresh set
    // each time.
    scope.reset()
    with(scope) {
        // Destructuring asks createRefs for seven references, one for each child placed below.
        val (titleRef, messageRef, imageRef, gapRef, timeRef, dividerRef, actionRowRef) = scope.createRefs()
        // Coil loads item.image at its original size; the painter starts in a non-success state
        // and recomposes when loading finishes.
        val painter = rememberImagePainter(
                data = item.image,
                builder = {
                    size(OriginalSize)
                }
        )
        // Controls both whether the image is drawn and how ActionRowConstraint anchors the
        // buttons, so a pending or failed load lays out as if there were no image.
        val isSuccess = painter.state is ImagePainter.State.Success
        // The unread marker is 5dp wide only when isRead is exactly false; true or null collapses
        // it to zero width.
        Spacer(modifier = Modifier.height(0.dp)
                .width(if (item.isRead == false) 5.dp else 0.dp)
                .padding(vertical = 15.dp)
                .background(colorResource(R.color.cl_default))
                .constrainAs(gapRef, GapConstraint))
        Text(
                text = item.title.toString(),
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                modifier = Modifier.constrainAs(titleRef, TitleConstraint)
        )
        Text(
                text = item.message.toString(),
                fontSize = 15.sp,
                color = colorResource(R.color.gray_777777),
                fontWeight = FontWeight.W400,
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp).constrainAs(messageRef,
                        MessageConstraint(titleRef))
        )
        if(isSuccess) {
            // Height is capped at 0.8 of the painter's intrinsic height, taken as dp; for example,
            // an intrinsic height of 500 caps the image at 400dp.
            Image(
                    contentScale = ContentScale.FillWidth,
                    painter = painter,
                    modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 15.dp).constrainAs(imageRef,
                            ImageConstraint(messageRef)).heightIn(max = (painter.intrinsicSize.height * 0.8).dp),
                    contentDescription = "",
            )
        }
        Row(
                modifier = Modifier.fillMaxWidth()
                        .wrapContentHeight().constrainAs(actionRowRef,
                        ActionRowConstraint(hasImage = isSuccess, imageRef = imageRef, messageRef = messageRef))
        ) {
            // Only actions whose actionType is "button" become buttons; a null action list leaves
            // the row empty.
            val actions = item.action?.filter { item ->
                item.actionType == "button"
            }
            actions?.let {
                // Every button gets weight 1f, so two buttons split the row width equally after
                // padding.
                it.forEachIndexed { _: Int, it: MessageAction ->
                    OutlinedButton(
                            onClick = {
                                it.value?.let { deeplink ->
                                    viewModel.markReadNotification(item)
                                    // The item is marked read before navigating, and only when
                                    // value is non-null; a button without an address ignores taps.
                                    context.navigateDeeplink(deeplink)
                                }
                            },
                            shape = RoundedCornerShape(10),
                            border = BorderStroke(
                                    width = 1.dp,
                                    color = colorResource(id = R.color.cl_gray_a1a1a1)
                            ),
                            colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = colorResource(id = R.color.black)
                            ),
                            modifier = Modifier
                                    .padding(horizontal = 5.dp)
                                    .weight(1f),
                            content = {
                                Text(
                                        text = it.label,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W500,
                                        fontStyle = FontStyle.Normal)
                            }
                    )
                } }
        }
        // The country code comes from the stored settings and falls back to
        // MainApplication.country_code when currentCountryCode is null.
        val time = (Hawk.get<SettingsModel>("HAWK_SETTING").currentCountryCode
                ?: MainApplication.country_code)
        // A missing createdAt is passed to the formatter as 0L; TimeConstraint receives the
        // divider, action row, image and message refs plus the item to pick its anchors.
        Text(
                text = TimestampUtils.getNotificationTimeByCountryCode(time, item.createdAt
                        ?: 0L, context),
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.W400,
                color = colorResource(R.color.cl_gray_a1a1a1),
                modifier = Modifier.padding(bottom = 10.dp)
                        .constrainAs(timeRef, TimeConstraint(dividerRef,item, actionRowRef, imageRef, messageRef))
        )
        // A 0.5dp full-width gray line placed last and positioned by DividerConstraint.
        Spacer(modifier = Modifier.height(0.5.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.cl_gray_a1a1a1))
                .constrainAs(dividerRef, DividerConstraint))
    }
    // Let the ConstraintLayout know when helper constraints changed so it re-measures
    if (scope.helpersHashCode != helpersHashCode){
        onHelpersChanged.invoke()
    }
}
