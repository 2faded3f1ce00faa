/*
 * The COD/POD handling of the customer's area: the classic one or the new generation (EMPOD).
 */
package com.lanlatix.user.enums

enum class NewGenCpodEnum(val value: String) {
    OLD_GEN("old_gen"),
    NEW_GEN("new_gen"),
}
