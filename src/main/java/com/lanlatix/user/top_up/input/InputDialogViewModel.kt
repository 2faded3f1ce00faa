/*
 * Holds the amount of the top-up input dialog. A quick-pick row (item_quick_select_amount) reads
 * topUpAmount to mark the chosen amount and calls quickSelectAmount when tapped; the dialog hears of
 * the pick through event.
 */
package com.lanlatix.user.top_up.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.user.lifecycle.SingleLiveData

class InputDialogViewModel : ViewModel() {
    val event = SingleLiveData<InputDialogViewEvent>()

    private val _topUpAmount = MutableLiveData<Int>()
    val topUpAmount: LiveData<Int> = _topUpAmount

    fun quickSelectAmount(amount: Int) {
        _topUpAmount.value = amount
        event.value = InputDialogViewEvent.QuickSelectAmount(amount)
    }
}
