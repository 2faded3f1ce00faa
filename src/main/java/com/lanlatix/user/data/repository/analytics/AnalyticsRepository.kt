/*
 * Declares the analytics events the app records, as calls that return nothing: online payment
 * steps (presigned data, status changes, VA creation, payment detail loading), booking step
 * transitions carrying tally data, and unauthorized or unknown errors. Callers hold this
 * interface, and whichever implementation is bound decides which sink receives each event.
 */
package com.lanlatix.user.data.repository.analytics

import android.content.Context
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.request.TallyInfoRequestBody
import com.lanlatix.user.online_payment.model.PresignedData

interface AnalyticsRepository {

    fun trackCallOnlinePaymentPresignedSuccess(bookingId: String)

    fun trackCallOnlinePaymentPresignedTimeout(bookingId: String)

    /**
     * presignedData is nullable, so implementations must accept an event that carries no presigned
     * data.
     */
    fun trackFirebaseOnlinePaymentPresignDataChanged(
        paymentType: String,
        bookingId: String,
        presignedData: PresignedData?,
        screen: String
    )

    fun trackFirebaseOnlinePaymentStatusChanged(
        paymentType: String,
        bookingId: String,
        status: String,
        screen: String
    )

    fun trackButtonOnlinePayDisplaying(
        btnText: String,
        paymentType: String,
        bookingId: String
    )

    fun trackGetPaymentSuccessData(
        bookingId: String,
        isPaymentUnpaid: Boolean,
        paymentInfo: PaymentDetailResponse?
    )

    fun trackFirebaseOnlinePaymentCreateVAFailed(
        bookingId: String,
        error: String
    )

    fun trackFirebaseOnlinePaymentCreateVASuccess(bookingId: String)

    fun trackCallApiGetPaymentError(bookingId: String, error: String)

    fun trackPassBookingToDetailError(error: String)

    /**
     * This event and the two step transitions are the only ones that take an Android Context, so
     * callers must have one at hand.
     */
    fun trackContactCSOnLockedPopupClicks(context: Context)

    fun trackUnknownErrorOnStep3(customerId: String, functionCalled: String, error: String)

    fun trackStep1ToStep2Success(context: Context, tallyResponse: TallyResponse?)

    fun trackStep2ToStep3Success(context: Context, tallyResponse: TallyResponse?)

    fun trackTallyInfo(tallyInfoRequestBody: TallyInfoRequestBody?)

    fun trackUnauthorizedErrorOnStep3()

    fun trackUnauthorizedErrorWhenShowSwitchAccountPopup(
        errorCode: Int,
        errorMessage: String?
    )

    /**
     * bookingId is nullable here, unlike the payment events, which all require one.
     */
    fun trackCreateNewBooking(bookingId: String?)
}
