package com.gallevo.onboarding

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import com.gallevo.copilot.BuildConfig
import com.gallevo.copilot.data.store.SharedStore
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.data.RemoteConfig
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.onboarding.network.repository.AuthRepository
import com.gallevo.onboarding.network.repository.AuthRepositoryRemote
import com.gallevo.onboarding.network.service.AuthService
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.ui.invitation.GetStartedActivity
import com.gallevo.onboarding.ui.walkthrough.WalkThroughViewModel
import com.gallevo.stubs.backend.BackendServer
import java.util.Base64
import org.junit.Assert.fail
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/** Stand for the app's MainActivity and OnBoardingActivity, which come into the build with issue 8. */
class AppMainActivity : Activity()
class AppOnboardingActivity : Activity()

/**
 * Starts the backend replacement and Koin, then Onboarding.init as CopilotApplication calls it.
 * Until CopilotApplication and its modules are in the build (issue 8), Koin gets here the bindings
 * the app's modules give these screens: Store and OnboardingStore as one SharedStore, AuthRepository
 * on the backend, and the app's WalkThroughViewModel definition.
 */
class OnboardingTestSetup(private val app: Application) {
    val backend = BackendServer()
    val store = SharedStore(app)
    var remoteConfigs = mutableListOf<RemoteConfig?>()
    var loginsSucceeded = 0

    fun start(): OnboardingTestSetup {
        backend.start()
        startKoin {
            androidContext(app)
            modules(module {
                single<Store> { store }
                single<OnboardingStore> { store }
                single<AuthRepository> {
                    AuthRepositoryRemote(RetrofitGenerator.getInstance(BuildConfig.AUTH_SERVER_URL).create(AuthService::class.java))
                }
                viewModel { WalkThroughViewModel(get()) }
            })
        }
        Onboarding.init(
            store, "app.link/", GetStartedActivity::class.java, AppMainActivity::class.java,
            AppOnboardingActivity::class.java, {}, { remoteConfigs.add(it) }, null, { loginsSucceeded++ },
            "app_flavor_prod", "copilot"
        )
        return this
    }

    fun stop() {
        stopKoin()
        backend.stop()
        System.clearProperty(BackendServer.URL_PROPERTY)
    }
}

/** An invitation link as the backend sends it: token=<b64 person>:<b64 guest>:<b64 login token>. */
fun invitationLink(loginToken: String): Uri {
    fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())
    return Uri.parse("https://copilot.app.link/invite").buildUpon()
        .appendQueryParameter("token", "${b64("person-1")}:${b64("guest-1")}:${b64(loginToken)}")
        .build()
}

/** Runs the main looper until the condition holds, while the IO threads talk to the backend. */
fun idleUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}
