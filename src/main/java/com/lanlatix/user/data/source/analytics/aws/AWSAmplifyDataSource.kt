/*
 * Declares the analytics events the app records around booking steps, tally data, online payment
 * and unauthorized or unknown errors. Every method returns Unit, so callers fire an event and get
 * no result or error back. The interface fixes no order in which events must be sent.
 */
package com.lanlatix.user.data.source.analytics.aws

import android.content.Context
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.request.TallyInfoRequestBody
import com.lanlatix.user.online_payment.model.PresignedData

interface AWSAmplifyDataSource {

    /**
     * The step-transition events take an Android Context alongside the TallyResponse, unlike the
     * other events.
     */
    fun trackStep2ToStep3Success(context: Context, tallyResponse: TallyResponse?)
    fun trackStep1ToStep2Success(context: Context, tallyResponse: TallyResponse?)
    fun trackTallyInfo(tallyInfoRequestBody: TallyInfoRequestBody?)
    /**
     * paymentInfo is nullable, so the event can be recorded even when no payment details were
     * returned.
     */
    fun trackGetPaymentSuccessData(bookingId: String, isPaymentUnpaid: Boolean, paymentInfo: PaymentDetailResponse?)
    fun trackCallOnlinePaymentPresignedSuccess(bookingId: String)
    fun trackPassBookingToDetailError(error: String)
    fun trackCreateNewBooking(bookingId: String?)
    fun trackCallOnlinePaymentPresignedTimeout(bookingId: String)
    fun trackUnauthorizedErrorWhenShowSwitchAccountPopup(errorCode: Int, errorMessage: String?)
    fun trackUnauthorizedErrorOnStep3()
    fun trackUnknownErrorOnStep3(customerId: String, functionCalled: String, error: String)
    fun trackFirebaseOnlinePaymentStatusChanged(
        paymentType: String,
        bookingId: String,
        status: String,
        screen: String
    )

    /**
     * Carries the whole PresignedData object rather than separate fields.
     */
    fun trackFirebaseOnlinePaymentPresignDataChanged(
        paymentType: String,
        bookingId: String,
        presignedData: PresignedData?,
        screen: String
    )

    fun trackFirebaseOnlinePaymentCreateVASuccess(bookingId: String)
    fun trackFirebaseOnlinePaymentCreateVAFailed(bookingId: String, error: String)
    fun trackCallApiGetPaymentError(bookingId: String, error: String)
    fun trackButtonOnlinePayDisplaying(
        btnText: String,
        paymentType: String,
        bookingId: String
    )


}
