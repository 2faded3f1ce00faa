/*
 * Holds the amount of the top-up input dialog. A quick-pick row (item_quick_select_amount) reads
 * topUpAmount to mark the chosen amount and calls quickSelectAmount when tapped; the dialog hears of
 * the pick through event. validateTopUpAmount checks a typed amount against the country's top-up
 * limits: state tells the dialog the reason it was refused, and an accepted amount goes on to
 * payment (ProcessPayment).
 */
package com.lanlatix.user.top_up.input

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.user.R
import com.lanlatix.user.data.top_up.model.TopUpSettings
import com.lanlatix.user.lifecycle.SingleLiveData

class InputDialogViewModel : ViewModel() {
    val event = SingleLiveData<InputDialogViewEvent>()

    private val _topUpAmount = MutableLiveData<Int>()
    val topUpAmount: LiveData<Int> = _topUpAmount

    private val _state = MutableLiveData<InputDialogViewState>()
    internal val state: LiveData<InputDialogViewState> = _state

    fun quickSelectAmount(amount: Int) {
        _topUpAmount.value = amount
        event.value = InputDialogViewEvent.QuickSelectAmount(amount)
    }

    fun validateTopUpAmount(context: Context, amount: Int?, settings: TopUpSettings) {
        val max = settings.maxTopUpValue
        _state.value = when {
            amount == null || amount < settings.minTopUpValue -> InputDialogViewState.TopUpAmountInvalidated(
                context.getString(R.string.err_top_up_below_minimum, settings.minTopUpValue))
            max != null && amount > max -> InputDialogViewState.TopUpAmountInvalidated(
                context.getString(R.string.err_top_up_above_maximum, max))
            else -> {
                _topUpAmount.value = amount
                event.value = InputDialogViewEvent.ProcessPayment
                InputDialogViewState.TopUpAmountValidated
            }
        }
    }
}
