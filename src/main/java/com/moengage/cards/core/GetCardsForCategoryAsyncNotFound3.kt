/*
 * Supplies fixed log text naming getUnClickedCardCountAsync() for when the instance is missing,
 * built only on invoke.
 */
package com.moengage.cards.core

/**
 * Log message used when the instance is not found.
 */
internal object GetCardsForCategoryAsyncNotFound3 : Function0<String> {

    override fun invoke(): String =
        "CardsCore_2.0.2_MoECardHelper getUnClickedCardCountAsync() : Instance not found"
}
