/*
 * The constraint blocks that place the parts of one notification-center message (see
 * MessageItemContent): the unread marker down the left edge, the title on top, the message under
 * it, the image under the message, the button row under the image (or the message when no image
 * loaded), the time under the button row, and the divider at the bottom (DividerConstraint).
 * Like DividerConstraint, each is a function object that constrainAs takes as its block.
 */
package com.lanlatix.user.notification_center

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private val SIDE_MARGIN = 15.dp

/** Stretches a part between the two sides of the item, with the item's side margin. */
private fun ConstrainScope.acrossParent() {
    start.linkTo(parent.start, SIDE_MARGIN)
    end.linkTo(parent.end, SIDE_MARGIN)
    width = Dimension.fillToConstraints
}

internal object GapConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.fillToConstraints
    }
}

internal object TitleConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, SIDE_MARGIN)
        scope.acrossParent()
    }
}

internal class MessageConstraint(private val titleRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleRef.bottom, 5.dp)
        scope.acrossParent()
    }
}

internal class ImageConstraint(private val messageRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(messageRef.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}

/** The image is only placed once it loaded, so without it the row hangs under the message. */
internal class ActionRowConstraint(
    private val hasImage: Boolean,
    private val imageRef: ConstrainedLayoutReference,
    private val messageRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(if (hasImage) imageRef.bottom else messageRef.bottom, 5.dp)
        scope.start.linkTo(scope.parent.start, 10.dp)
        scope.end.linkTo(scope.parent.end, 10.dp)
        scope.width = Dimension.fillToConstraints
    }
}

/**
 * The button row is always placed (empty when the message has no buttons), so the time hangs
 * under it; a message without buttons gets no gap above its time. The image and message refs
 * are placed above the row already.
 */
internal class TimeConstraint(
    private val dividerRef: ConstrainedLayoutReference,
    private val item: MessageItemModel,
    private val actionRowRef: ConstrainedLayoutReference,
    @Suppress("unused") private val imageRef: ConstrainedLayoutReference,
    @Suppress("unused") private val messageRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(actionRowRef.bottom, if (item.isExistButton()) 5.dp else 0.dp)
        scope.start.linkTo(scope.parent.start, SIDE_MARGIN)
        scope.bottom.linkTo(dividerRef.top)
    }
}
