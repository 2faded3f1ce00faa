/*
 * Where the goods of a sea-freight booking are picked up: at the customer's door or at the port.
 */
package com.lanlatix.user.enums

enum class PickupTypeEnum {
    PICKUP_AT_DOOR,
    PICKUP_IN_PORT,
}
