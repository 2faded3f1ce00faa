/*
 * Keeps the full-screen photo viewer's images and the one it opened at, so that they survive a
 * rotation of BookingPreviewImages.
 */
package com.lanlatix.user.photo_preview

import androidx.lifecycle.ViewModel

class BookingPreviewViewModel : ViewModel() {
    var selectedPos: Int = 0
    var bookingAttachments: ArrayList<String>? = null
}
