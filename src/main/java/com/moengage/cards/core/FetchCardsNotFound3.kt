/*
 * Supplies fixed log text for when fetchCards() cannot find its instance, built only on invoke.
 */
package com.moengage.cards.core

/**
 * Log message used when the instance is not found.
 */
internal object FetchCardsNotFound3 : Function0<String> {

    override fun invoke(): String =
        "CardsCore_2.0.2_MoECardHelper fetchCards() : Instance not found"
}
