/*
 * Shows a chat picture the user tapped, full screen on black; a tap anywhere closes it.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

/**
 * The platform's black full-screen theme without a title bar gives the picture the whole display.
 */
class PreviewImageDialog(context: Context, private val uri: Uri) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            // FIT_CENTER shows the whole picture at its own proportions; spare space stays black.
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageURI(uri)
            setOnClickListener { dismiss() }
        }
        // Filling the parent both ways lets the view cover the window, so any tap reaches the
        // dismiss listener.
        setContentView(
            image,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
