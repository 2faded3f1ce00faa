/*
 * The contents a DynamicDialogFragmentV2 can show.
 */
package com.lanlatix.user.enums

enum class DynamicDialogType {
    OPTIONS_SELECT_FILE,
}
