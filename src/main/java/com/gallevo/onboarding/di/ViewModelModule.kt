package com.gallevo.onboarding.di

import com.gallevo.onboarding.ui.invitation.RequestAnInviteViewModel
import com.gallevo.onboarding.ui.login.LoginViewModel
import com.gallevo.onboarding.ui.login.ManualLoginViewModel
import com.gallevo.onboarding.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The onboarding screens' view models, loaded by Onboarding.init. Each get() needs the app's
 * OnboardingStore and AuthRepository bindings. WalkThroughViewModel is left to the app's own
 * viewModelModule, which already declares it; declaring it here too would make loading fail.
 */
val viewModelModule = module {
    viewModel { SplashViewModel(get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { ManualLoginViewModel(get()) }
    viewModel { RequestAnInviteViewModel(get()) }
}
