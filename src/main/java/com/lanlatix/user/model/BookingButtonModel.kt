/*
 * Holds the data for one booking button: its type code, text and image ids, enabled state, and
 * timing fields. The secondary constructor builds a button from just those basics, and the
 * companion holds the integer codes that button_type is compared with.
 */
package com.lanlatix.user.model

data class BookingButtonModel(
    var timeType: String? = null,
    var button_type: Int = 0,
    var eta_within_time: Int = 0,
    var maximumPickupTimeDays: Int = 0,
    var longHaulDescription: String? = null,
    var hourFlatPrice: Int = 0,
    var text_id: Int = 0,
    var text: String? = null,
    var image_id: Int = 0,
    var isEnable: Boolean = false,
    var quickChoiceId: Int = 0,
    var quickChoiceScheduleTime: Int = 0,
    var quickChoiceTimetype: String? = null,
) {
    /**
     * Sets only the four given fields; every other property keeps its primary default of null, 0
     * or false.
     */
    constructor(
        buttonType: Int = 0,
        textId: Int = 0,
        imageId: Int = 0,
        isEnable: Boolean = false
    ) : this(
        button_type = buttonType,
        text_id = textId,
        image_id = imageId,
        isEnable = isEnable,
    )

    companion object {
        val IMMEDIATE = 0
        val SCHEDULE = 1
        val FULLDAY = 2
        val LONGHAUL = 3
        val QUICKCHOICES = 100
        // Together with the max, this bounds a range of button_type codes (for example, 150 falls
        // inside it), separate from the single QUICKCHOICES value of 100.
        val QUICKCHOICES_ITEM_MIN = 101
        val QUICKCHOICES_ITEM_MAX = 199
    }
}
