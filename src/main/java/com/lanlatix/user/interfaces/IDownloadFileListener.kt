/*
 * Asks the screen that hosts a view to download a file (for example an attachment of a booking),
 * showing the given progress view while it runs.
 */
package com.lanlatix.user.interfaces

import android.view.View

interface IDownloadFileListener {
    fun onDownloadFileClicked(url: String?, fileName: String?, progressbar: View?)
}
