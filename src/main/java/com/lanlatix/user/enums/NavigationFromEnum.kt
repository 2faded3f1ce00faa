/*
 * The screen that opened the saved-locations screen, which tells it what to do with a picked
 * location.
 */
package com.lanlatix.user.enums

enum class NavigationFromEnum(val value: String) {
    MENU("menu"),
    CREATE_BOOKING("create_booking"),
    PICK_ADDRESS_STEP_1("pick_address_step_1"),
    DOCUMENT_RETURN("document_return"),
}
