package com.gallevo.copilot.di

import com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel
import com.gallevo.copilot.ui.main.MainViewModel
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerViewModel
import com.gallevo.copilot.ui.profile.ProfileViewModel
import com.gallevo.copilot.ui.settings.SettingsViewModel
import com.gallevo.copilot.ui.trips.detail.TripMapViewModel
import com.gallevo.copilot.ui.trips.list.TripTypeViewModel
import com.gallevo.copilot.ui.trips.list.TripsViewModel
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.onboarding.ui.walkthrough.WalkThroughViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin ties each viewModel definition to its Android owner, so one instance is kept per owner
 * until that owner is cleared.
 */
val viewModelModule = module {

    // The type argument fixes the binding type, so the definition is keyed by this ViewModel class
    // rather than the factory's declared return type.
    viewModel<ProfileViewModel> { profileViewModelFactory() }
    viewModel<TripsViewModel> { tripsViewModelFactory() }
    viewModel<TripMapViewModel> { tripMapViewModelFactory() }
    // Each get() resolves by type when the ViewModel is created; a missing binding fails then, not
    // at startup.
    viewModel { SettingsViewModel(get()) }
    viewModel { MainViewModel(get(), get()) }
    viewModel { DriverVsPassengerViewModel(get(), get()) }
    viewModel { VehicleViewModel(get(), get()) }
    viewModel { TripTypeViewModel() }
    viewModel { WalkThroughViewModel(get()) }
    viewModel<LeaderBoardViewModel> { leaderBoardViewModelFactory() }
}
