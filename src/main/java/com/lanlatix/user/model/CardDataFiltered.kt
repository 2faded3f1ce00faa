/*
 * Immutable record of a card's flow, campaign, timing and display fields, each defaulting to
 * empty, zero or false so partial data still builds an instance.
 */
package com.lanlatix.user.model

data class CardDataFiltered(
    val flowId: String = "",
    val flowName: String = "",
    val campaignId: String = "",
    val campaignName: String = "",
    val createdAt: Long = 0,
    val firstReceived: Long = 0,
    val cardPhoto: String = "",
    val cardTitle: String = "",
    val cardContent: String = "",
    val cardDuration: String = "",
    val cardReward: String = "",
    val cta: String = "",
    val hasCardButton: Boolean = false
)
