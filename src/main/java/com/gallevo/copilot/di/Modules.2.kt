package com.gallevo.copilot.di

import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.network.service.GallevoExperimentalService
import com.gallevo.copilot.data.network.service.GallevoService
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.onboarding.network.service.AuthService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each single is created once per Koin container, lazily on first request, and is then shared by
 * every consumer.
 */
val appModule = module {
    // Both SharedStore singletons have the same type, so only these qualifiers tell them apart;
    // inject with the matching one.
    single(StoredSharedPrefs, definition = sharedStoreDefinition)
    single(NotStoredSharedPrefs, definition = notStoredSharedStoreDefinition)
    single(definition = tripPredictorDefinition)
    single(definition = copilotDatabaseDefinition)
    single(definition = vehicleDetailRepositoryDefinition)
    single(definition = firestoreDbDefinition)
    single(definition = weeklyStatTransformerDefinition)
    single(definition = leaderBoardStatTransformerDefinition)
}

/**
 * A viewModel definition gives each ViewModel owner its own instance, kept across configuration
 * changes, not an app-wide singleton.
 */
val viewModelModule = module {
    viewModel(definition = gallevoHelperDefinition)
    viewModel(definition = subscriptionManagerDefinition)
    viewModel(definition = welcomeDriverViewModelDefinition)
    viewModel(definition = driverDetailsViewModelDefinition)
    viewModel(definition = tempUnSaveRepositoryDefinition)
    viewModel(definition = debugViewModelDefinition)
    viewModel(definition = permissionViewModelDefinition)
    viewModel(definition = faqViewModelDefinition)
}

val apiModule = module {
    // Retrofit requires a base URL ending in "/", otherwise building the client throws.
    single {
        RetrofitGenerator.getInstance("https://api.vendor.example/v3/", interceptor = null)
            .create(GallevoService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://app.vendor.example/", interceptor = null)
            .create(AuthService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://maps.googleapis.com/maps/", interceptor = null)
            .create(MapService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://sdk-backend-api.vendor.example/", interceptor = null)
            .create(DriverVsPassengerService::class.java)
    }
    single {
        // The extra argument is 2 * 60 * 1000 = 120,000; the other services leave it at its
        // default.
        RetrofitGenerator.getInstance("https://experimental.vendor.example/", 2 * 60 * 1000, null)
            .create(GallevoExperimentalService::class.java)
    }
}

val repositoryModule = module {
    single(definition = authRepositoryDefinition)
    single(definition = subscriptionRepositoryDefinition)
    single(definition = mapRepositoryDefinition)
    single(definition = resourceProviderDefinition)
    single(definition = loginStateManagerDefinition)
    single(definition = gallevoSdkRepositoryDefinition)
    single(definition = packageSdkRepositoryDefinition)
    single(definition = tripRepositoryDefinition)
    single(definition = driverProfileManagerDefinition)
    single(definition = leaderBoardRepositoryDefinition)
    single(definition = experimentalSdkRepositoryDefinition)
    single(definition = vinBasedVehicleRepositoryDefinition)
    single(definition = gallevoExceptionHandlerDefinition)
}

val daoModule = module {
    single(definition = driverDetailsDefinition)
    single(definition = subscriptionDetailsDefinition)
    single(definition = configDaoDefinition)
    single(definition = tripSummariesDefinition)
    single(definition = tripDaoDefinition)
}
