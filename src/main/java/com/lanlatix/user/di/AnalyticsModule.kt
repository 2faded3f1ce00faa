/*
 * Hilt module of the analytics repository that the booking overview's view model is given: it
 * joins the Amplify and MoEngage data sources behind AnalyticsRepository. The other repositories
 * come from Koin (AppModules.kt); the booking detail's BookingPreferencesRepository is the one other
 * Hilt field injection, so it is provided here too.
 */
package com.lanlatix.user.di

import com.lanlatix.user.data.booking.BookingPreferencesRepository
import com.lanlatix.user.data.booking.BookingPreferencesRepositoryImpl
import com.lanlatix.user.data.repository.analytics.AnalyticsRepository
import com.lanlatix.user.data.repository.analytics.AnalyticsRepositoryImpl
import com.lanlatix.user.data.source.analytics.aws.AWSAmplifyDataSource
import com.lanlatix.user.data.source.analytics.aws.AWSAmplifyTrackingDataSource
import com.lanlatix.user.data.source.analytics.moengage.MoEngageDataSource
import com.lanlatix.user.data.source.analytics.moengage.MoEngageTrackingDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {
    @Provides
    @Singleton
    fun provideAnalyticsRepository(
        awsAmplifyDataSource: AWSAmplifyDataSource,
        moEngageDataSource: MoEngageDataSource
    ): AnalyticsRepository = AnalyticsRepositoryImpl(awsAmplifyDataSource, moEngageDataSource)

    @Provides
    fun provideAWSAmplifyDataSource(): AWSAmplifyDataSource = AWSAmplifyTrackingDataSource()

    @Provides
    fun provideMoEngageDataSource(): MoEngageDataSource = MoEngageTrackingDataSource()

    @Provides
    fun provideBookingPreferencesRepository(): BookingPreferencesRepository = BookingPreferencesRepositoryImpl()
}
