/*
 * Supplies fixed log text naming onInboxOpen() for when the instance is missing, built only on
 * invoke.
 */
package com.moengage.cards.core

/**
 * Log message used when the instance is not found.
 */
internal object OnCardSectionLoadedNotFound1 : Function0<String> {

    override fun invoke(): String =
        "CardsCore_2.0.2_MoECardHelper onInboxOpen() : Instance not found"
}
