/*
 * Holds the tip amount of the add-tip sheet. A quick-pick row (item_quick_select_tip_amount) reads
 * tipAmount to mark the chosen amount and calls quickSelectAmount when tapped; the sheet hears of
 * the pick through event.
 */
package com.lanlatix.user.vendor_tipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.user.lifecycle.SingleLiveData

class AddTipViewModel : ViewModel() {
    val event = SingleLiveData<AddTipViewEvent>()

    private val _tipAmount = MutableLiveData<Int>()
    val tipAmount: LiveData<Int> = _tipAmount

    fun quickSelectAmount(amount: Int) {
        _tipAmount.value = amount
        event.value = AddTipViewEvent.QuickSelectAmount(amount)
    }
}
