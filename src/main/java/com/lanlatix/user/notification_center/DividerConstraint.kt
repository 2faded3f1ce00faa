/*
 * Supplies the constraint block that stretches the message divider across its parent's full width,
 * anchored to the bottom edge.
 */
package com.lanlatix.user.notification_center

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * A singleton function object, so constrainAs can take it directly as its constrain lambda.
 */
internal object DividerConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = scope.parent.start, margin = 0.dp)
        scope.end.linkTo(anchor = scope.parent.end, margin = 0.dp)
        scope.bottom.linkTo(anchor = scope.parent.bottom, margin = 0.dp)
        scope.height = Dimension.fillToConstraints
    }
}
