/*
 * Holds the host app's settings for the onboarding module in process-wide static fields. init
 * copies the store, activity classes, domain, names and callbacks into the companion, then adds
 * the module's view-model definitions to the running Koin container. Every lateinit field throws
 * if it is read before init has run, so init must be called before any onboarding code reads these
 * fields. The nullable callbacks are optional hooks left null unless the host passes them.
 */
package com.gallevo.onboarding

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController
import com.gallevo.onboarding.data.RemoteConfig
import com.gallevo.onboarding.di.viewModelModule
import com.gallevo.onboarding.store.OnboardingStore
import org.koin.core.context.loadKoinModules

class Onboarding {
    companion object {
        lateinit var store: OnboardingStore
        /**
         * Receives the NavController, so the host chooses what navigation follows once permissions
         * are granted.
         */
        lateinit var onPermissionsGranted: (NavController) -> Unit
        lateinit var getStartedActivity: Class<out Activity>
        lateinit var mainActivity: Class<out Activity>
        lateinit var onboardingActivity: Class<out Activity>
        lateinit var authDomain: String
        lateinit var appName: String

        /**
         * Nullable hooks: readers must null-check them before invoking.
         */
        var dismissNotifications: ((context: Context, List<Int>) -> Unit)? = null
        var handleRemoteConfig: ((config: RemoteConfig?) -> Unit)? = null
        var onLoginSuccessful: (() -> Unit)? = null
        lateinit var appflavor: String

        fun init(
            store: OnboardingStore,
            authDomain: String,
            getStartedActivity: Class<out Activity>,
            mainActivity: Class<out Activity>,
            onboardingActivity: Class<out Activity>,
            onPermissionGranted: (NavController) -> Unit,
            handleRemoteConfig: ((remoteConfig: RemoteConfig?) -> Unit)? = null,
            dismissNotifications: ((context: Context, notificationIds: List<Int>) -> Unit)? = null,
            onLoginSuccessful: (() -> Unit)? = null,
            appflavor: String,
            appName: String
        ) {
            this.store = store
            this.authDomain = authDomain
            this.getStartedActivity = getStartedActivity
            this.mainActivity = mainActivity
            this.onboardingActivity = onboardingActivity
            this.onPermissionsGranted = onPermissionGranted
            this.handleRemoteConfig =  handleRemoteConfig
            this.dismissNotifications = dismissNotifications
            this.onLoginSuccessful = onLoginSuccessful
            this.appflavor = appflavor
            this.appName = appName

            // loadKoinModules needs Koin to be started already, so startKoin must run before init.
            loadKoinModules(viewModelModule)
        }
    }
}
