/*
 * Posted on the EventBus when the customer asks, from the recent drivers, to find more drivers:
 * the assign-driver screen then lists all drivers.
 */
package com.lanlatix.user.model

class RecentDriverPressAllRespone
