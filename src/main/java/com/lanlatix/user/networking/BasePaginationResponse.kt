/*
 * One page of a list from the server: its items under "data" and the paging cursor under
 * "pagination", whose next_page is the query that fetches the page after it.
 */
package com.lanlatix.user.networking

import com.lanlatix.user.model.PaginationModel
import com.google.gson.annotations.SerializedName

data class BasePaginationResponse<T>(
    @SerializedName("data")
    val data: List<T>? = null,
    @SerializedName("pagination")
    val pagination: PaginationModel? = null
)
