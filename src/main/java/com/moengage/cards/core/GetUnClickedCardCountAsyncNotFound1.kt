/*
 * Supplies fixed log text for when getUnClickedCardCountAsync() cannot find its instance, built
 * only on invoke.
 */
package com.moengage.cards.core

/**
 * Log message used when the instance is not found.
 */
internal object GetUnClickedCardCountAsyncNotFound1 : Function0<String> {

    override fun invoke(): String =
        "CardsCore_2.0.2_MoECardHelper getUnClickedCardCountAsync() : Instance not found"
}
