/*
 * What the banner above the booking detail shows, which NewBookingDetailViewModel derives from the
 * booking's status: nothing (HideState), the assistant's search stages (DevinaState), the driver's
 * card and its options (DriverState), still assigning a driver (AssigningState, with why it is
 * assigning again), waiting for the payment or its expiry, an edit being submitted. ReloadState is
 * emitted between two DriverStates so that an equal one still reaches the screen.
 */
package com.lanlatix.user.booking_detail

sealed class BannerDetailsViewState {
    data class HideState(val status: String?) : BannerDetailsViewState()

    data class DevinaState(
        val currentStageNumber: Int = 1,
        val content: String = "",
        val subtext: String = "",
        val tooltip: String = "",
        val canceledByDriver: Boolean = false,
        val paymentTimeExpired: Boolean = false
    ) : BannerDetailsViewState()

    data class DriverState(
        val showQuickChat: Boolean = false,
        val showSetTagOption: Boolean = false,
        val showOptions: Boolean = false,
        val removedCancelFee: Boolean = false,
        val isImmediate: Boolean = false
    ) : BannerDetailsViewState()

    data class AssigningState(
        val driverCancel: Boolean = false,
        val driverDeclineChanged: Boolean = false,
        val assignDriverBlockingTime: Boolean = false
    ) : BannerDetailsViewState()

    object WaitingForPaymentState : BannerDetailsViewState()
    object PaymentTimeExpiredState : BannerDetailsViewState()
    object SubmittingEdit : BannerDetailsViewState()
    object ReloadState : BannerDetailsViewState()
}
