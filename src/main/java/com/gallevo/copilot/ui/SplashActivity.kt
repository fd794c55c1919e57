/*
 * Once the inherited splash flow reports the user as authenticated, this activity picks the next
 * screen from stored onboarding state and permission status, starts that screen and closes itself.
 * If an error is reported instead, it shows an error message in its layout.
 */
package com.gallevo.copilot.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.ui.onboarding.OnBoardingActivity
import com.gallevo.onboarding.ui.onboarding.permission.PermissionActivity
import com.gallevo.onboarding.ui.splash.BaseSplashActivity
import com.gallevo.onboarding.utils.PermissionManager
import org.koin.android.ext.android.inject

class SplashActivity : BaseSplashActivity() {

    private val mStore: Store by inject()

    override fun onUserAuthenticated() {
        startActivity(
            when {
                // Onboarding is chosen only when both checks hold, so a returning install skips it
                // even if the full flow was never seen.
                !mStore.isCompleteOnBoardingFlowSeenByUser() && mStore.isFreshInstall()       -> {
                    Intent(this, OnBoardingActivity::class.java)
                }

                // When isAndroidL() is true, the main screen opens even if some permissions are
                // missing.
                PermissionManager.isAllPermissionGranted(this) || PermissionManager.isAndroidL() -> {
                    Intent(this, MainActivity::class.java)
                }

                else                                                                             -> {
                    Intent(this, PermissionActivity::class.java)
                }
            }
        )
        // Finishing keeps the splash off the back stack.
        finish()
    }

    override fun showError() {
        val view = findViewById<TextView>(R.id.errorTextMessage)
        view.visibility = View.VISIBLE
    }

    override val layout = R.layout.activity_splash
}
