/*
 * Models popup content that comes in two shapes, a bare icon URL or a full item record, as
 * subclasses of one sealed type, so a when over them can cover both cases exhaustively. The record
 * form converts itself into a PopupEyeItemModel, copying its type, content, link, highlight and
 * checkbox fields.
 */
package com.lanlatix.user.model.apiresult

import com.lanlatix.user.model.PopupEyeItemModel
import com.google.gson.annotations.SerializedName

sealed class PopupContentFlexible {

    data class PopupContentUrl(
        @SerializedName("icon_url")
        var iconUrl: String? = null,
    ) : PopupContentFlexible()

    data class PopupContentObj(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("item_type")
        var itemType: String? = null,
        @SerializedName("item_key")
        var itemKey: String? = null,
        @SerializedName("position")
        var position: Int? = null,
        @SerializedName("popup_id")
        var popupId: Int? = null,
        @SerializedName("created_at")
        var createdAt: String? = null,
        @SerializedName("updated_at")
        var updatedAt: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("link_text")
        var linkText: String? = null,
        @SerializedName("link_url")
        var linkUrl: String? = null,
        @SerializedName("highlight_text")
        var highlightText: String? = null,
        @SerializedName("highlight_color")
        var highlightColor: String? = null,
        @SerializedName("checkbox_value")
        var checkboxValue: Boolean? = null
    ) : PopupContentFlexible() {

        /**
         * Arguments are passed by position, so their order must match PopupEyeItemModel's
         * constructor. id, itemKey, position, popupId and both timestamps are not carried over,
         * and null fields pass through unchanged.
         */
        fun toPopupEyeItemModel(): PopupEyeItemModel {
            // The third argument is left empty on purpose.
            return PopupEyeItemModel(
                itemType,
                content,
                null,
                linkText,
                linkUrl,
                highlightText,
                highlightColor,
                checkboxValue
            )
        }
    }
}
