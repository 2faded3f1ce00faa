/*
 * Supplies fixed log text for when getNewCardCountAsync() cannot find its instance, built only on
 * invoke.
 */
package com.moengage.cards.core

/**
 * Log message used when the instance is not found.
 */
internal object GetNewCardCountAsyncNotFound1 : Function0<String> {

    override fun invoke(): String =
        "CardsCore_2.0.2_MoECardHelper getNewCardCountAsync() : instance not found"
}
