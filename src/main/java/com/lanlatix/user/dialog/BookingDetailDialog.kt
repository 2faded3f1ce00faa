/*
 * The booking detail shown as a dialog over the main screen, under the tag "BookingDetailDialog";
 * the main screen's back press closes it first when it is showing.
 */
package com.lanlatix.user.dialog

import androidx.fragment.app.DialogFragment

class BookingDetailDialog : DialogFragment()
