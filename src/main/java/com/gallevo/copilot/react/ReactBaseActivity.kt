/*
 * Hosts a React Native app inside a fragment activity, and subclasses supply the module name, demo
 * flag, location link and country code. onCreate builds a ReactInstanceManager that loads the JS
 * bundle from assets with a fixed set of native packages. It passes the stored user name, theme
 * colors and the subclass values as initial props, then renders into a gesture-handler-enabled
 * root view. Pause, resume and destroy are forwarded to the manager. Back presses go to the
 * manager first, which falls back to invokeDefaultOnBackPressed when JS does not handle them.
 */
package com.gallevo.copilot.react

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.shell.MainReactPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.joshuapinter.RNUnifiedContacts.RNUnifiedContactsPackage
import com.zoontek.rnlocalize.RNLocalizePackage
import org.koin.android.ext.android.inject

abstract class ReactBaseActivity : FragmentActivity(), DefaultHardwareBackBtnHandler {

    private lateinit var reactInstanceManager: ReactInstanceManager
    private lateinit var reactRootView: ReactRootView
    /**
     * Kept as a field so onActivityResult reaches the same instance that was registered with the
     * manager builder.
     */
    private lateinit var contactPickerPackage: RNUnifiedContactsPackage
    /**
     * Resolved lazily through Koin and read only in onCreate, for the first and last name props.
     */
    private val store by inject<Store>()

    abstract val moduleName: String
    abstract fun getIsDemo(): Boolean
    abstract fun getLocationLink(): String?
    abstract fun getIsoCountryCode(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before the builder call below, which registers this exact instance.
        contactPickerPackage = RNUnifiedContactsPackage()
        reactRootView = RNGestureHandlerEnabledRootView(this)
        // Developer support is off, so the bundle always comes from the packaged asset, and the
        // manager starts already in the RESUMED state.
        reactInstanceManager =
            ReactInstanceManager.builder().setApplication(getApplication())
                .setCurrentActivity(this).setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index").addPackage(MainReactPackage())
                .addPackage(contactPickerPackage)
                .addPackage(RNLocalizePackage())
                .addPackage(ReanimatedPackage())
                .addPackage(RNGestureHandlerPackage())
                .addPackage(RNScreensPackage())
                .addPackage(SafeAreaContextPackage())
                .addPackage(com.gallevo.copilot.react.CopilotPackage())
                .addPackage(AsyncStoragePackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED).build()
        // Initial props handed to the React Native app
        val initialProps = Bundle().apply {
            // Prop keys come from the constants in ReactBaseActivityKt, and the JS side reads its
            // props by these same strings.
            putString(FIRSTNAME, store.firstName)
            putString(LASTNAME, store.lastName)
            putBoolean(ISDEMO, getIsDemo())
            putString(LOCATION, getLocationLink())
            putString(ISOCOUNTRYCODE, getIsoCountryCode())
            putString(PRIMARYCOLOR, DefaultAppTheme.primaryColor)
            // Only the primary color follows the app theme; the secondary color is fixed.
            putString(SECONDARYCOLOR, "#ccc")
        }
        // startReactApplication() runs the React module given by moduleName,
        // rendering it into reactRootView
        reactRootView.startReactApplication(reactInstanceManager, moduleName, initialProps)
        // The root view becomes the whole content only after the React application has been
        // started on it.
        setContentView(reactRootView)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Passing this as the back-button handler lets the manager call invokeDefaultOnBackPressed
        // later.
        reactInstanceManager.onHostResume(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The host is destroyed before the root view is unmounted.
        reactInstanceManager.onHostDestroy(this)
        reactRootView.unmountReactApplication()
    }

    override fun onBackPressed() {
        // super is not called here; the default back behavior runs only through
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // the menu key opens the React Native developer options dialog
            reactInstanceManager.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun invokeDefaultOnBackPressed() {
        // Runs the normal activity back handling, which the manager triggers when JS leaves the
        // press unhandled.
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so that contact picker results reach the package's handler.
        contactPickerPackage.onActivityResult(this, requestCode, resultCode, data)
    }
}
