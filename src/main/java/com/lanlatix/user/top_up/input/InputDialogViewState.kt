/*
 * Models the states the input dialog passes through: loading, methods loaded, amount accepted,
 * amount rejected with a message, or failed. The two helpers test the current state by its type.
 */
package com.lanlatix.user.top_up.input

import com.lanlatix.user.model.CommonErrorModel
import java.util.concurrent.Callable

internal sealed class InputDialogViewState {

    fun isLoading() = this is Loading

    fun isTopUpMethodsLoaded() = this is TopUpMethodsLoaded

    object Loading : InputDialogViewState()

    object TopUpMethodsLoaded : InputDialogViewState()

    object TopUpAmountValidated : InputDialogViewState()

    data class TopUpAmountInvalidated(val error: String) : InputDialogViewState()

    /**
     * Holds the error model and an optional callable that can be invoked, which is null when none
     * is given.
     */
    data class Error(val error: CommonErrorModel, val method: Callable<Void>? = null) : InputDialogViewState()

}
