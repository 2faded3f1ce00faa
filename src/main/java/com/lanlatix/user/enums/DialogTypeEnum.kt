/*
 * The layouts of CommonDialog: which buttons and content a dialog shows.
 */
package com.lanlatix.user.enums

enum class DialogTypeEnum {
    ALERT,
    CONFIRMATION,
    CONFIRMATION_WITH_THREE_OPTIONS,
    CONFIRMATION_WITH_FOUR_OPTIONS,
    EVENT,
    OPTION_LIST_VIEW,
    SIGNATURE_WAIVER,
    SWITCH_ACCOUNT,
    VALIDATION,
}
