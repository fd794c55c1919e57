/*
 * Routes users off the splash screen. Already-authenticated users go straight to the subclass's
 * onUserAuthenticated. Otherwise a Branch session is initialised on every onStart with the launch
 * intent's data, and its referring parameters go to SplashViewModel, whose callbacks pick login,
 * walkthrough or get-started, clear the task and finish. onNewIntent replaces the stored intent so
 * the next onStart passes the newest link to Branch. Subclasses supply the layout and the error
 * display.
 */
package com.gallevo.onboarding.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.exception.NetworkException
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.ui.login.LoginActivity
import com.gallevo.onboarding.ui.walkthrough.WalkThroughActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class BaseSplashActivity : AppCompatActivity() {

  private val storage: OnboardingStore by inject()
  private val viewModel: SplashViewModel by viewModel()

  abstract val layout: Int

  abstract fun onUserAuthenticated()
  abstract fun showError()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layout)
  }

  override fun onStart() {
    super.onStart()

    // This runs on every start, so an authenticated user never triggers a Branch session.
    if (storage.isUserAuthenticated) {
      onUserAuthenticated()
    } else {
      Branch.getInstance().initSession(object : Branch.BranchReferralInitListener {
        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
          if (error == null) {
            // A null parameter object becomes an empty one; it has no token, so it leads to the
            // get-started path.
            validateUrl(referringParams ?: JSONObject())
            Timber.d("Branch sdk success")
          } else {
            showError()
            // Error code -113 is logged at debug level and every other Branch error at error
            // level; showError runs in both cases.
            if (error.errorCode == -113) {
              Timber.d(NetworkException(error.message))
              Timber.d("Branch sdk failure message: ${error.message}")
            } else {
              Timber.e(NetworkException(error.message))
              Timber.e("Branch sdk failure message: ${error.message}")
            }
          }
        }
      }, intent.data, this)
    }
  }

  private fun validateUrl(referringParams: JSONObject) {
    viewModel.validateLoginUrl(referringParams, this::onSuccessLogin, this::onSuccessGetStarted, this::showError)
  }

  /**
   * If the walkthrough is unseen it opens first, flagged with CAME_VIA_BRANCH_URL; otherwise login
   * opens. Both receive the token under "auth_token_key".
   */
  private fun onSuccessLogin(authToken: String) {
    val intent = if (storage.isWalkThroughScreenSeenByUser) {
      Intent(this, LoginActivity::class.java)
    } else {
      Intent(this, WalkThroughActivity::class.java).apply {
        putExtra(CAME_VIA_BRANCH_URL, true)
      }
    }
    // Clearing the task leaves the new screen alone, so back cannot return to the splash.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("auth_token_key", authToken)
    startActivity(intent)
    finish()
  }

  private fun onSuccessGetStarted() {
    val intent = if (storage.isWalkThroughScreenSeenByUser) {
      Intent(this, Onboarding.getStartedActivity)
    } else {
      Intent(this, WalkThroughActivity::class.java)
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
  }

  override fun onNewIntent(intent: Intent) {
    this.setIntent(intent)
    super.onNewIntent(intent)
  }
}
