/*
 * The Koin modules the application starts (MainApplication: startKoin { modules(appModules) }).
 * serviceModule makes each Retrofit service through ServiceGenerator with the key of the server it
 * talks to, which picks the base URL and the headers CustomInterceptor adds; repositoryModule joins
 * each repository and data source to its implementation; viewModelModule (ViewModelModule.kt) holds
 * the screens' view models.
 */
package com.lanlatix.user.di

import com.lanlatix.user.data.attachment_upload.UploadFileRepository
import com.lanlatix.user.data.attachment_upload.UploadFileRepositoryImpl
import com.lanlatix.user.data.attachment_upload.UploadFileService
import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.data.authentication.AuthenticationRemoteDataSource
import com.lanlatix.user.data.authentication.NewAuthenticationService
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.booking.BookingRepositoryImpl
import com.lanlatix.user.data.booking.BookingService
import com.lanlatix.user.data.cargo.CargoRepo
import com.lanlatix.user.data.cargo.CargoRepoImpl
import com.lanlatix.user.data.cargo.CargoService
import com.lanlatix.user.data.chat.ChatCustomerService
import com.lanlatix.user.data.chat.ChatRepository
import com.lanlatix.user.data.chat.ChatRepositoryImpl
import com.lanlatix.user.data.credit_accounts.CreditAccountsRepository
import com.lanlatix.user.data.credit_accounts.CreditAccountsRepositoryImp
import com.lanlatix.user.data.credit_accounts.CreditAccountsService
import com.lanlatix.user.data.credit_accounts.model.CountriesCreditMapper
import com.lanlatix.user.data.credit_accounts.model.TransactionsCreditMapper
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.CustomerRepositoryImpl
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepositoryImpl
import com.lanlatix.user.data.customer_events.CustomerEventRepository
import com.lanlatix.user.data.customer_events.CustomerEventRepositoryImpl
import com.lanlatix.user.data.customer_events.CustomerEventService
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepositoryImpl
import com.lanlatix.user.data.driver_preferences.DriverPreferencesService
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.lcl.LCLRepoImpl
import com.lanlatix.user.data.lcl.LCLService
import com.lanlatix.user.data.location.LocationRepository
import com.lanlatix.user.data.location.LocationRepositoryImpl
import com.lanlatix.user.data.location.LocationService
import com.lanlatix.user.data.location.MapService
import com.lanlatix.user.data.location.NewMapServiceRepository
import com.lanlatix.user.data.location.NewMapServiceRepositoryImp
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.map.MapRepositoryImpl
import com.lanlatix.user.data.map.MapServices
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.map_v2.MapV2RepositoryImp
import com.lanlatix.user.data.map_v2.MapV2Services
import com.lanlatix.user.data.map_v2.RecentLocationV2Services
import com.lanlatix.user.data.my_location.MyLocationDataSource
import com.lanlatix.user.data.my_location.MyLocationRemoteDataSource
import com.lanlatix.user.data.my_location.MyLocationService
import com.lanlatix.user.data.notification_center.NotificationRepository
import com.lanlatix.user.data.notification_center.NotificationRepositoryImp
import com.lanlatix.user.data.notification_center.NotificationServices
import com.lanlatix.user.data.pricing.PricingRepository
import com.lanlatix.user.data.pricing.PricingRepositoryImp
import com.lanlatix.user.data.pricing.PricingService
import com.lanlatix.user.data.pricing.PricingV2Repository
import com.lanlatix.user.data.pricing.PricingV2RepositoryImp
import com.lanlatix.user.data.pricing.PricingV2Service
import com.lanlatix.user.data.services.ServicesRemoteDataSource
import com.lanlatix.user.data.services.ServicesRemoteDataSourceV2
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.data.services.ServicesRepositoryImpl
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.data.settings.SettingRemoteDataSource
import com.lanlatix.user.data.settings.SettingService
import com.lanlatix.user.data.settings.SettingServiceV2
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.TopUpRepositoryImpl
import com.lanlatix.user.data.top_up.TopUpService
import com.lanlatix.user.data.vehicle_types.VehicleTypesRepository
import com.lanlatix.user.data.vehicle_types.VehicleTypesRepositoryImpl
import com.lanlatix.user.data.vehicle_types.VehicleTypesService
import com.lanlatix.user.networking.api_v2.ServiceGenerator
import com.lanlatix.user.networking.services.UserService
import com.lanlatix.user.online_payment.PaymentRepository
import com.lanlatix.user.online_payment.PaymentRepositoryImpl
import com.lanlatix.user.online_payment.PaymentService
import com.lanlatix.user.rx.AutoDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * ServiceGenerator keeps one builder and one server key at a time, so a service is made whole
 * under its lock.
 */
private inline fun <reified S> Scope.service(server: String = "server_main"): S = synchronized(ServiceGenerator) {
    // The key is set twice, as the field and through changServer, before createService builds.
    // Without the lock, two singles resolved on different threads could interleave, and one
    // service would be built for the other's server.
    ServiceGenerator.server = server
    ServiceGenerator.changServer(server)
    // androidContext() resolves the context given to Koin at start and throws if none was given;
    // it goes to ServiceGenerator together with the interface class to build.
    ServiceGenerator.createService(S::class.java, androidContext())
}

/**
 * Each single is built on its first get and then kept, so a service keeps the server it was made
 * with for the app's life. A call with no key gets server_main from the default argument. For
 * example, SettingService is built for server_main, while SettingServiceV2 is built for
 * server_main_v4.
 */
val serviceModule = module {
    single { service<UserService>() }
    single { service<NewAuthenticationService>("server_new_auth") }
    single { service<SettingService>() }
    single { service<SettingServiceV2>("server_main_v4") }
    // ServicesRemoteDataSource and its V2 are made here by ServiceGenerator like the other
    // services, on server_main and server_main_v4; ServicesRepositoryImpl below takes two get()
    // arguments.
    single { service<ServicesRemoteDataSource>() }
    single { service<ServicesRemoteDataSourceV2>("server_main_v4") }
    single { service<CreditAccountsService>() }
    single { service<CustomerEventService>() }
    single { service<DriverPreferencesService>() }
    single { service<NotificationServices>("server_notification") }
    single { service<ChatCustomerService>() }
    single { service<PricingService>() }
    single { service<PricingV2Service>("server_pricing_v2") }
    // MapService and MapServices are separate types that share the server_places key, so each
    // still gets its own instance.
    single { service<MapService>("server_places") }
    single { service<MapServices>("server_places") }
    // The two places v2 services likewise share one key and are built one after the other under
    // the same lock.
    single { service<MapV2Services>("server_places_v2") }
    single { service<RecentLocationV2Services>("server_places_v2") }
    single { service<MyLocationService>() }
    single { service<LocationService>() }
    single { service<LCLService>("server_lcl") }
    single { service<CargoService>("server_cargo") }
    single { service<TopUpService>() }
    single { service<PaymentService>("server_payment") }
    single { service<UploadFileService>() }
    single { service<BookingService>() }
    single { service<VehicleTypesService>() }
}

/**
 * Each get() resolves by the type of the constructor parameter it fills, so every such type needs
 * exactly one definition among appModules, or the lookup fails when the repository is first built.
 * Because repositories are singles, they hold the same service instances for the app's life.
 */
val repositoryModule = module {
    single<CustomerRepository> { CustomerRepositoryImpl(get()) }
    // Besides its service, this implementation gets the application context through
    // androidContext().
    single<NewAuthenticationRepository> { NewAuthenticationRepositoryImpl(get(), androidContext()) }
    single<AuthenticationDataSource> { AuthenticationRemoteDataSource(get()) }
    single<SettingDataSource> { SettingRemoteDataSource(get(), get()) }
    single<ServicesRepository> { ServicesRepositoryImpl(get(), get()) }
    // The two mappers are constructed inline, once for this single, and only the service is
    // resolved through get().
    single<CreditAccountsRepository> { CreditAccountsRepositoryImp(get(), CountriesCreditMapper(), TransactionsCreditMapper()) }
    single<CustomerEventRepository> { CustomerEventRepositoryImpl(get()) }
    single<DriverPreferencesRepository> { DriverPreferencesRepositoryImpl(get()) }
    single<NotificationRepository> { NotificationRepositoryImp(get()) }
    single<ChatRepository> { ChatRepositoryImpl(get()) }
    single<PricingRepository> { PricingRepositoryImp(get()) }
    single<PricingV2Repository> { PricingV2RepositoryImp(get()) }
    single<NewMapServiceRepository> { NewMapServiceRepositoryImp(get()) }
    // Two get() calls, each resolved by the type of its parameter.
    single<MapV2Repository> { MapV2RepositoryImp(get(), get()) }
    single<MapRepository> { MapRepositoryImpl(get()) }
    single<MyLocationDataSource> { MyLocationRemoteDataSource(get()) }
    single<LocationRepository> { LocationRepositoryImpl(get()) }
    single<LCLRepo> { LCLRepoImpl(get()) }
    single<CargoRepo> { CargoRepoImpl(get()) }
    single<TopUpRepository> { TopUpRepositoryImpl(get()) }
    single<PaymentRepository> { PaymentRepositoryImpl(get()) }
    single<UploadFileRepository> { UploadFileRepositoryImpl(get()) }
    single<BookingRepository> { BookingRepositoryImpl(get()) }
    single<VehicleTypesRepository> { VehicleTypesRepositoryImpl(get()) }
    // A factory rather than a single: every get of AutoDisposable yields a new instance, so one
    // holder's disposables are not shared with another's.
    factory { AutoDisposable() }
}

/**
 * Loaded together, so a view model from viewModelModule can get repositories from
 * repositoryModule, and those can get services from serviceModule.
 */
val appModules = listOf(serviceModule, repositoryModule, viewModelModule)
