/*
 * Parcelable wrapper for an optional map of string key-value pairs.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionFiltered(val kvPairs: HashMap<String, String>? = null): Parcelable
