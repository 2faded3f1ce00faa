/*
 * A top-up amount is checked against the country's limits before payment: below the minimum (or
 * none typed) or above the maximum it is refused with the limit in the reason, and an amount
 * inside them goes on to payment.
 */
package com.lanlatix.user.top_up.input

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.user.data.top_up.model.TopUpSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputDialogViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = TopUpSettings(minTopUpValue = 50000, maxTopUpValue = 1500000)

    @Test
    fun amountOutsideTheLimitsIsRefusedAndOneInsideGoesToPayment() {
        val viewModel = InputDialogViewModel()
        listOf(null to "50000", 49999 to "50000", 1500001 to "1500000").forEach { (amount, limit) ->
            viewModel.validateTopUpAmount(context, amount, settings)
            val state = viewModel.state.value as InputDialogViewState.TopUpAmountInvalidated
            assertTrue(state.error, state.error.contains(limit))
            assertNull(viewModel.event.value)
        }

        viewModel.validateTopUpAmount(context, 50000, settings)
        assertEquals(InputDialogViewState.TopUpAmountValidated, viewModel.state.value)
        assertEquals(InputDialogViewEvent.ProcessPayment, viewModel.event.value)
        assertEquals(50000, viewModel.topUpAmount.value)
    }
}
