/*
 * Reusable Compose building blocks that share the app's colour resources: thin dividers, two
 * single-line text fields, a green action button and a blocking progress dialog. The two text
 * fields differ only in the state they take: one uses a plain String, the other a TextFieldValue,
 * which also carries selection and cursor position. Both fields are stateless, so the caller owns
 * the text and must store each value passed to onValueChange, or typing is lost on the next
 * recomposition. The button and the dialog are driven by state the caller holds: an interaction
 * source for the pressed colour and a boolean for showing the dialog.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.lanlatix.user.network_effect

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.lanlatix.user.R

/**
 * Draws a full-width bar whose height equals thickness, coloured from colorId or, when colorId is
 * null, from the cl_gray_opacity resource; the caller's modifier is applied before these, so its
 * padding narrows the line.
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    @ColorRes colorId: Int? = null,
    thickness: Dp = 1.dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
            .background(
                color = colorResource(id = colorId ?: R.color.cl_gray_opacity)
            )
    )
}

/**
 * Mirror of HorizontalDivider: fills the parent's height and is thickness wide, with the same null
 * fallback to cl_gray_opacity.
 */
@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    @ColorRes colorId: Int? = null,
    thickness: Dp = 1.dp,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(thickness)
            .background(
                color = colorResource(id = colorId ?: R.color.cl_gray_opacity)
            )
    )
}

/**
 * Variant of BaseTextField for callers that need to read or set the selection range, since value
 * and onValueChange use TextFieldValue rather than String; the placeholder is judged from
 * value.text alone.
 */
@Composable
fun BaseTextFieldWithTextRange(
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    enabled: Boolean = true,
    textColor: Color = colorResource(id = R.color.cl_text_color),
    placeholderText: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Both are read here because composition locals cannot be read inside the onDone lambda, which
    // runs outside composition.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Pressing Done clears focus and hides the keyboard, and the controller may be null, hence the
    // safe call. In the decoration box only the focused indicator has a colour, so the underline
    // appears only while the field is focused. The box's content padding is zero, so the 10dp
    // horizontal modifier padding is the only inset. The placeholder shows while the text is
    // empty.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(id = R.color.cl_default)),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                singleLine = true,
                enabled = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = {
                    Text(text = placeholderText)
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = textColor,
                    focusedIndicatorColor = colorResource(id = R.color.cl_default),
                    cursorColor = colorResource(id = R.color.cl_default),
                    backgroundColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp),
                isError = false
            )
        }
    )
}

/**
 * String-based field; the caller passes the current text and must write back what onValueChange
 * reports.
 */
@Composable
fun BaseTextField(
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    enabled: Boolean = true,
    textColor: Color = colorResource(id = R.color.cl_text_color),
    value: String,
    placeholderText: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Captured during composition for use by the Done action below.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // visualTransformation reaches both the inner field and the decoration box, so both see the
    // same transformed form, for example masked characters for a password.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(id = R.color.cl_default)),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                singleLine = true,
                enabled = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = {
                    Text(text = placeholderText)
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = textColor,
                    focusedIndicatorColor = colorResource(id = R.color.cl_default),
                    cursorColor = colorResource(id = R.color.cl_default),
                    backgroundColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp),
                isError = false
            )
        }
    )
}

/**
 * A default interactionSource is remembered per call site; a caller can pass its own to observe
 * presses elsewhere.
 */
@Composable
fun BasicGreenButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The same source is handed to Button below, so its press events drive this state and trigger
    // recomposition on press and release.
    val isPressed by interactionSource.collectIsPressedAsState()
    // While held down the background is cl_default_pressed; on release isPressed turns false and
    // it returns to cl_default.
    val color = colorResource(id = if (isPressed) R.color.cl_default_pressed else R.color.cl_default)
    // Only backgroundColor is overridden, so the disabled and content colours keep ButtonDefaults
    // values.
    Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
        )
    ) {
        // The label sets its own white colour, so the button's default content colour does not
        // apply to it.
        Text(
            text = text,
            color = colorResource(id = R.color.white),
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Shows a modal dialog with no content only while needShowProgressDialog is true; passing false on
 * the next recomposition removes it.
 */
@Composable
fun ProgressDialog(needShowProgressDialog: Boolean = false) {
    if (needShowProgressDialog) {
        // The dismiss callback does nothing, and back press and outside taps are both turned off,
        // so the user cannot close the dialog; it goes away only when the caller's flag turns
        // false.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) { }
    }
}
