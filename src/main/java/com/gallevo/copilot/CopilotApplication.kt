/*
 * Bootstraps the app process: it starts Koin dependency injection, then tags Firebase Analytics
 * and Crashlytics with the stored user, and hands the onboarding module its screens and callbacks.
 * It then schedules the background worker jobs, observes the process lifecycle, runs the Firestore
 * migration, loads native libraries and starts the shake-to-report tool. The injected Store and
 * FirestoreDb are lazy, so every step that touches them must run after startKoin. The
 * remote-config callback copies server flags and branding into the same Store that the rest of the
 * app reads.
 */
package com.gallevo.copilot

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import com.facebook.soloader.SoLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gallevo.copilot.background.AppLifecycleObserver
import com.gallevo.copilot.background.worker.CopilotWorker
import com.gallevo.copilot.bugreport.BugShaker
import com.gallevo.copilot.core.SessionJob
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.di.apiModule
import com.gallevo.copilot.di.appModule
import com.gallevo.copilot.di.daoModule
import com.gallevo.copilot.di.repositoryModule
import com.gallevo.copilot.di.viewModelModule
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.ui.onboarding.OnBoardingActivity
import com.gallevo.copilot.utils.SessionHelper
import com.gallevo.copilot.utils.logging.LoggerManager
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.data.RemoteConfig
import com.gallevo.onboarding.ui.invitation.GetStartedActivity
import io.branch.referral.Branch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

private const val MOTORCYCLE = "motorcycle"

open class CopilotApplication : Application() {

    /**
     * Resolved by Koin on first read, so touching it before startKoin runs would fail.
     */
    private val mStore: Store by inject()
    private val firestoreDb: FirestoreDb by inject()

    override fun onCreate() {
        super.onCreate()

        // Kept first because mStore and firestoreDb resolve from this container the first time
        // they are read.
        startKoin {
            androidContext(this@CopilotApplication)
            modules(listOf(appModule, viewModelModule, apiModule, repositoryModule, daoModule))
        }

        LoggerManager.initLogger()
        Branch.getAutoInstance(this)
        val userId = mStore.userId
        // Analytics and Crashlytics get a user only when one is already stored; on a fresh install
        // nothing is set here.
        if (!userId.isNullOrEmpty()) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.setUserId(userId)

            firebaseAnalytics.setUserProperty("app_version", "3.12.0")
            firebaseAnalytics.setUserProperty("company_name", mStore.companyName)
            firebaseAnalytics.setUserProperty("user_id", userId)

            FirebaseCrashlytics.getInstance().setUserId(userId)
        }

        initOnboardingModule()

        CopilotWorker.schedulePeriodicJob(this)
        CopilotWorker.scheduleOneTimeJob(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        firestoreDb.runMigration()

        SoLoader.init(this, false)

        initialiseBugShaker()
    }

    private fun initOnboardingModule() {
        // Hands the onboarding module the store, its screen classes and the callbacks defined
        // below for permissions, remote config, notification cleanup and login.
        Onboarding.init(
            mStore,
            "app.link/",
            GetStartedActivity::class.java,
            MainActivity::class.java,
            OnBoardingActivity::class.java,
            this::onPermissionGranted,
            this::handleRemoteConfig,
            CopilotNotificationProvider.Companion::dismissSolvedNotifications,
            this::onLoginSuccessful,
            "app_flavor_prod",
            "copilot"
            )
    }

    private fun initialiseBugShaker() {
        // Any exception while building or starting the bug shaker is only logged, so onCreate
        // still completes.
        try {
            BugShaker(this)
                .assemble()
                .start()
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    /**
     * A null config leaves the store untouched. Since one catch wraps every write, an exception
     * partway through keeps the values already written and skips the rest.
     */
    private fun handleRemoteConfig(config: RemoteConfig?) {
        try {
            config?.run {
                // A missing leaderboard flag counts as enabled: null stores true.
                mStore.setLeaderBoard(leaderboard ?: true)
                // Motorcycle mode is only ever switched on here, never back off, so a later config
                // with another vehicle type keeps it enabled.
                if (sdkVehicleType == MOTORCYCLE) {
                    mStore.isMotorcycleModeEnabled = true
                }
                mStore.setDvpEnabled(config.dvp_v1)
                mStore.setTransitEnabled(config.transit_detector_v1)
                mStore.driveTimeoutInMinutes = config.driveTimeoutInMinutes
                mStore.PIIFreeModeEnabled = config.pii_safe
                Timber.d("Blind mode status: ${mStore.PIIFreeModeEnabled || blind}")
                // Blind mode follows PII-free mode or the blind flag: pii_safe false with blind
                // true still gives blind mode.
                mStore.blindModeEnabled = mStore.PIIFreeModeEnabled || blind
                mStore.extrapolationEnabled = config.extrapolationEnabled
                // Only non-empty branding values overwrite the stored ones
                branding?.run {
                    if (!primary_color.isNullOrEmpty()) {
                        mStore.primaryColor = primary_color!!
                    }
                    if (!secondary_color.isNullOrEmpty()) {
                        mStore.secondaryColor = secondary_color!!
                    }
                    if (!tertiary_color.isNullOrEmpty()) {
                        mStore.tertiaryColor = tertiary_color!!
                    }
                    if (!resources_url_prefix.isNullOrEmpty()) {
                        mStore.brandLogoUrl = resources_url_prefix!!
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onPermissionGranted(navController: NavController) {
        // Opens the explore screen through its deep link URI.
        navController.navigate(Uri.parse(Deeplink.EXPLORE_PAGE))
    }

    private fun onLoginSuccessful() {
        SessionJob.startSession()
        SessionHelper.generateSessionId()
    }
}
