/*
 * Draws a screen header as a Compose column: a 56dp white bar holding a back arrow, a centred
 * title and a transparent copy of the arrow, then a 1dp grey divider underneath. The caller
 * supplies the title as a string resource and the action for the back arrow. The bar holds no
 * state of its own, so every tap goes straight to the caller's lambda.
 */
package com.lanlatix.driver.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlatix.user.R

/**
 * Resolves the title, colours, font and text size from resources each time it recomposes, so
 * changing the resource files restyles every screen that uses it.
 */
@Composable
fun TopBar(
    @StringRes titleRes: Int,
    onBackButtonClick: () -> Unit
) {
    // Stacks the bar above the divider so the line always sits directly under the bar and spans
    // the same width.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both images take their natural width, and the title's weight(1f) fills the rest. Because
        // the two images match in width, the title's box starts and ends the same distance from
        // each edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(id = R.color.white)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            /* --------------- Left ---------------- */
            Image(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .fillMaxHeight()
                    .clickable {
                        // clickable sits before the 16dp horizontal padding and after
                        // fillMaxHeight. The touch target is therefore the full 56dp height and
                        // includes the 16dp on each side of the icon, not just the icon itself.
                        onBackButtonClick.invoke()
                    }
                    .padding(vertical = 0.dp, horizontal = 16.dp),
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = ""
            )

            /* --------------- Center ---------------- */
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(titleRes),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.black_282828),
                    fontSize = dimensionResource(id = R.dimen.text_size_dialog_title).value.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )

            /* --------------- Right ---------------- */
            // Invisible copy of the back button so the title stays centered
            Image(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .fillMaxHeight()
                    .clickable(enabled = false) {
                        // alpha(0f) only hides the drawing. This slot still takes up the same
                        // space, but its click handling is disabled so taps here do nothing.
                        onBackButtonClick.invoke()
                    }
                    .alpha(0f)
                    .padding(vertical = 0.dp, horizontal = 16.dp),
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = ""
            )
        }

        /* ---------------- Bottom Line ----------------- */
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.grey_dbdbdb)
                )
        )
    }
}


/**
 * Shows the bar in the IDE preview with a sample title and a back action that does nothing.
 */
@Preview(showBackground = true)
@Composable
fun TopBarPreview() {
    TopBar(
        titleRes = R.string.title_driver_canceled,
        onBackButtonClick = {}
    )
}
