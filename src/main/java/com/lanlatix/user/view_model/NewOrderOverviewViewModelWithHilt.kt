/*
 * Forwards analytics events from the booking overview screen, step 3 of a new booking, to the
 * injected AnalyticsRepository, and holds no state of its own. Most methods pass their arguments
 * straight through. The VA and 2C2P variants add a fixed payment-method label and the starting
 * step "New Booking Step 3", so callers supply only the booking id and the payload.
 */
package com.lanlatix.user.view_model

import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.repository.analytics.AnalyticsRepository
import com.lanlatix.user.online_payment.model.PresignedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewOrderOverviewViewModelWithHilt @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {
    fun trackCallOnlinePaymentPresignedSuccess(bookingId: String) =
        analyticsRepository.trackCallOnlinePaymentPresignedSuccess(bookingId)

    fun trackCallOnlinePaymentPresignedTimeout(bookingId: String) =
        analyticsRepository.trackCallOnlinePaymentPresignedTimeout(bookingId)

    /**
     * Reports a change in VA presign data. A null presignedData is passed on unchanged rather than
     * skipped.
     */
    fun trackFirebaseOnlinePaymentVAPresignDataChanged(
        bookingId: String,
        presignedData: PresignedData?
    ) = analyticsRepository.trackFirebaseOnlinePaymentPresignDataChanged(
        paymentType = "VA",
        bookingId = bookingId,
        presignedData = presignedData,
        screen = "New Booking Step 3"
    )

    /**
     * VA and 2C2P status changes use the same repository call and differ only in the paymentMethod
     * label.
     */
    fun trackFirebaseOnlinePaymentVAStatusChanged(bookingId: String, status: String) =
        analyticsRepository.trackFirebaseOnlinePaymentStatusChanged(
            paymentType = "VA",
            bookingId = bookingId,
            status = status,
            screen = "New Booking Step 3",
        )

    fun trackFirebaseOnlinePaymentCreateVAFailed(bookingId: String, error: String) =
        analyticsRepository.trackFirebaseOnlinePaymentCreateVAFailed(bookingId, error)

    fun trackFirebaseOnlinePaymentCreateVASuccess(bookingId: String) =
        analyticsRepository.trackFirebaseOnlinePaymentCreateVASuccess(bookingId)

    fun trackFirebaseOnlinePayment2C2PStatusChanged(bookingId: String, status: String) =
        analyticsRepository.trackFirebaseOnlinePaymentStatusChanged(
            paymentType = "2C2P",
            bookingId = bookingId,
            status = status,
            screen = "New Booking Step 3",
        )

    /**
     * Despite its generic name, this always records the step-3 unknown-error event.
     */
    fun trackUnknownError(customerId: String, functionCalled: String, error: String) =
        analyticsRepository.trackUnknownErrorOnStep3(
            customerId,
            functionCalled,
            error
        )

    fun trackUnauthorizedErrorOnStep3() =
        analyticsRepository.trackUnauthorizedErrorOnStep3()

    fun trackUnauthorizedErrorWhenShowSwitchAccountPopup(errorCode: Int, errorMessage: String?) =
        analyticsRepository.trackUnauthorizedErrorWhenShowSwitchAccountPopup(
            errorCode,
            errorMessage
        )

    /**
     * A null booking id sends no event at all. Any non-null id is tracked, an empty string
     * included.
     */
    fun trackCreateNewBooking(bookingId: String?) {
        bookingId?.let {
            analyticsRepository.trackCreateNewBooking(it)
        }
    }
}
