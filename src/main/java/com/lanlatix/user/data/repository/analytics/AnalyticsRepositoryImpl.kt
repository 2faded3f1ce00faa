/*
 * Routes each AnalyticsRepository event to one of two injected data sources, passing the arguments
 * through unchanged and in the same order. Every event goes to awsAmplifyDataSource except the
 * locked-popup contact click, which goes to moEngageDataSource. No method filters, transforms,
 * retries or catches anything. Nullable inputs therefore reach the data sources as null, and any
 * exception a data source throws propagates to the caller.
 */
package com.lanlatix.user.data.repository.analytics

import android.content.Context
import com.lanlatix.user.data.source.analytics.aws.AWSAmplifyDataSource
import com.lanlatix.user.data.source.analytics.moengage.MoEngageDataSource
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.request.TallyInfoRequestBody
import com.lanlatix.user.online_payment.model.PresignedData
import javax.inject.Inject

/**
 * Both data sources arrive through the injected constructor, and the class keeps no other state.
 * Calls therefore need no particular order, and each event is forwarded on its own.
 */
class AnalyticsRepositoryImpl @Inject constructor(
    private val awsAmplifyDataSource: AWSAmplifyDataSource,
    private val moEngageDataSource: MoEngageDataSource,
) : AnalyticsRepository {
    override fun trackCallOnlinePaymentPresignedSuccess(bookingId: String) {
        awsAmplifyDataSource.trackCallOnlinePaymentPresignedSuccess(bookingId)
    }

    override fun trackCallOnlinePaymentPresignedTimeout(bookingId: String) {
        awsAmplifyDataSource.trackCallOnlinePaymentPresignedTimeout(bookingId)
    }

    override fun trackFirebaseOnlinePaymentPresignDataChanged(
        paymentType: String,
        bookingId: String,
        presignedData: PresignedData?,
        screen: String
    ) {
        // A null presignedData is forwarded as is, with screen passed last just as declared.
        awsAmplifyDataSource.trackFirebaseOnlinePaymentPresignDataChanged(
            paymentType,
            bookingId,
            presignedData,
            screen
        )
    }

    override fun trackFirebaseOnlinePaymentStatusChanged(
        paymentType: String,
        bookingId: String,
        status: String,
        screen: String
    ) {
        // The Firebase in this method name does not choose the sink: the status change goes to
        // awsAmplifyDataSource like the other payment events.
        awsAmplifyDataSource.trackFirebaseOnlinePaymentStatusChanged(
            paymentType,
            bookingId,
            status,
            screen
        )
    }

    override fun trackButtonOnlinePayDisplaying(
        btnText: String,
        paymentType: String,
        bookingId: String
    ) {
        awsAmplifyDataSource.trackButtonOnlinePayDisplaying(
            btnText,
            paymentType,
            bookingId
        )
    }

    override fun trackGetPaymentSuccessData(
        bookingId: String,
        isPaymentUnpaid: Boolean,
        paymentInfo: PaymentDetailResponse?
    ) {
        // A null paymentInfo is handed over without a check, so the data source decides how an
        // event with isPaymentUnpaid but no detail is recorded.
        awsAmplifyDataSource.trackGetPaymentSuccessData(
            bookingId,
            isPaymentUnpaid,
            paymentInfo
        )
    }

    override fun trackFirebaseOnlinePaymentCreateVAFailed(bookingId: String, error: String) {
        awsAmplifyDataSource.trackFirebaseOnlinePaymentCreateVAFailed(
            bookingId, error
        )
    }

    override fun trackFirebaseOnlinePaymentCreateVASuccess(bookingId: String) {
        awsAmplifyDataSource.trackFirebaseOnlinePaymentCreateVASuccess(bookingId)
    }

    override fun trackCallApiGetPaymentError(bookingId: String, error: String) {
        awsAmplifyDataSource.trackCallApiGetPaymentError(
            bookingId, error
        )
    }

    override fun trackPassBookingToDetailError(error: String) {
        awsAmplifyDataSource.trackPassBookingToDetailError(error)
    }

    override fun trackContactCSOnLockedPopupClicks(context: Context) {
      // This is the only event routed to moEngageDataSource, and its Context is passed straight
      // through. Changing the sink here changes where this one event is recorded.
      moEngageDataSource.trackContactCSOnLockedPopupClicks(context)
    }

    override fun trackUnknownErrorOnStep3(customerId: String, functionCalled: String, error: String) {
        // The three strings are forwarded by position, so the compiler would not notice customerId
        // and functionCalled swapped at a call site.
        awsAmplifyDataSource.trackUnknownErrorOnStep3(customerId, functionCalled, error)
    }

    override fun trackStep1ToStep2Success(context: Context, tallyResponse: TallyResponse?) {
        // Both step transitions forward the Context together with a nullable tallyResponse. A null
        // tallyResponse is neither replaced nor rejected here.
        awsAmplifyDataSource.trackStep1ToStep2Success(context, tallyResponse)
    }

    override fun trackStep2ToStep3Success(context: Context, tallyResponse: TallyResponse?) {
        awsAmplifyDataSource.trackStep2ToStep3Success(context, tallyResponse)
    }

    override fun trackTallyInfo(tallyInfoRequestBody: TallyInfoRequestBody?) {
        awsAmplifyDataSource.trackTallyInfo(tallyInfoRequestBody)
    }

    override fun trackUnauthorizedErrorOnStep3() {
        // This layer passes no arguments with this event.
        awsAmplifyDataSource.trackUnauthorizedErrorOnStep3()
    }

    override fun trackUnauthorizedErrorWhenShowSwitchAccountPopup(
        errorCode: Int,
        errorMessage: String?
    ) {
        // errorMessage may be null while errorCode is always present; both go through in the
        // declared order.
        awsAmplifyDataSource.trackUnauthorizedErrorWhenShowSwitchAccountPopup(
            errorCode,
            errorMessage
        )
    }

    override fun trackCreateNewBooking(bookingId: String?) {
        // A null bookingId is forwarded too, so a booking-creation event can reach the data source
        // without an id.
        awsAmplifyDataSource.trackCreateNewBooking(bookingId)
    }
}
