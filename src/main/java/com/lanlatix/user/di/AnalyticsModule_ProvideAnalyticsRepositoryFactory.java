/*
 * Supplies the analytics repository to the dependency graph: get() pulls one instance from each
 * data-source provider and hands both to the module's provideAnalyticsRepository. create builds
 * the factory from the two providers, and the static provide method can be called directly when
 * the sources are already at hand.
 */
package com.lanlatix.user.di;

import com.lanlatix.user.data.repository.analytics.AnalyticsRepository;
import com.lanlatix.user.data.source.analytics.aws.AWSAmplifyDataSource;
import com.lanlatix.user.data.source.analytics.moengage.MoEngageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final Provider<AWSAmplifyDataSource> awsAmplifyDataSourceProvider;

  private final Provider<MoEngageDataSource> moEngageDataSourceProvider;

  public AnalyticsModule_ProvideAnalyticsRepositoryFactory(
      Provider<AWSAmplifyDataSource> awsAmplifyDataSourceProvider,
      Provider<MoEngageDataSource> moEngageDataSourceProvider) {
    this.awsAmplifyDataSourceProvider = awsAmplifyDataSourceProvider;
    this.moEngageDataSourceProvider = moEngageDataSourceProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // Each call asks both providers again, so whether the sources are shared depends on how those
    // providers are scoped.
    return provideAnalyticsRepository(awsAmplifyDataSourceProvider.get(), moEngageDataSourceProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsRepositoryFactory create(
      Provider<AWSAmplifyDataSource> awsAmplifyDataSourceProvider,
      Provider<MoEngageDataSource> moEngageDataSourceProvider) {
    return new AnalyticsModule_ProvideAnalyticsRepositoryFactory(awsAmplifyDataSourceProvider, moEngageDataSourceProvider);
  }

  public static AnalyticsRepository provideAnalyticsRepository(
      AWSAmplifyDataSource awsAmplifyDataSource, MoEngageDataSource moEngageDataSource) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsRepository(awsAmplifyDataSource, moEngageDataSource));
  }
}
