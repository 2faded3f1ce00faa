/*
 * Wraps an optional list of ContainerFiltered entries as a Parcelable through Parcelize.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateDataFiltered(
    val containers: List<ContainerFiltered>? = null,
) : Parcelable
