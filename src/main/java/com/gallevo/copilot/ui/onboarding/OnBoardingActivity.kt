/*
 * Hosts the onboarding navigation graph and, on a normal launch, routes the user from the nav
 * controller's starting destination. From the safety score screen it moves to driver vs passenger
 * when DVP is enabled, or else leaves for MainActivity or PermissionActivity. Any other starting
 * point jumps straight to driver vs passenger. A stored driver-vs-passenger assignment then
 * navigates into the onboarding graph. The COMES_FROM_SETTINGS extra skips all routing and is also
 * read by EventRatingsFragment.
 */
package com.gallevo.copilot.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.onboarding.ui.onboarding.permission.PermissionActivity
import com.gallevo.onboarding.utils.PermissionManager
import org.koin.android.ext.android.inject

/**
 * This is an intent extra key; only its presence is checked, never its value.
 */
const val COMES_FROM_SETTINGS = "comes_from_settings"

class OnBoardingActivity : AppCompatActivity() {

    private val storage by inject<Store>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // Start-up routing only runs when the screen was not opened from settings.
        if (!intent.hasExtra(COMES_FROM_SETTINGS)) {
            // Pops back through safety_score_dest inclusive, so Back does not return to the safety
            // score screen after the move.
            val onBoardingNavOptions = NavOptions.Builder().setPopUpTo(
                R.id.safety_score_dest,
                true
            )
                .build()
            // The nav host id comes from the onboarding module's R, while destination ids come
            // from the app's R.
            val navController = findNavController(com.gallevo.onboarding.R.id.nav_host_fragment)
            val lastDestination = navController.currentDestination

            if (lastDestination != null && lastDestination.id == R.id.safety_score_dest) {
                // Leave the safety score screen: to driver vs passenger if enabled,
                // otherwise to the main screen or the permission screen.
                if (storage.isDvpEnabled()) {
                    navController.navigate(
                        R.id.action_safety_score_dest_to_driver_vs_passenger_dest, null,
                        onBoardingNavOptions
                    )
                } else {
                    // When isAndroidL is true, the permission screen is skipped and the user goes
                    // straight to the main screen.
                    if (PermissionManager.isAndroidL()) {
                        goToMainActivity()
                    } else {
                        goToPermissionActivity()
                    }
                }
            } else {
                navController.navigate(
                    R.id.driver_vs_passenger_dest
                )
            }

            // Checked after both branches, so a stored assignment adds a second navigation into
            // onboarding_nav_graph on top of the one just made.
            if (storage.isDriverVsPassengerSettingsAssigned) {
                navController.navigate(R.id.onboarding_nav_graph)
            }
        }
    }

    private fun goToPermissionActivity() {
        startActivity(
            Intent(
                this,
                PermissionActivity::class.java
            )
        )
        // Finishing removes this screen, so Back from the started activity does not return to
        // onboarding.
        finish()
    }

    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
