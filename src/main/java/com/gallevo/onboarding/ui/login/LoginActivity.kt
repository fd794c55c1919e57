/*
 * Runs the sign-in screen. It marks the walkthrough as seen and reads an auth token and a flag
 * from the launching intent. It then either builds the welcome text from stored values at once, or
 * asks LoginViewModel to log in and reacts to its loginSuccess LiveData. On true it fills in the
 * welcome text and restyles and enables the sign-in button; on false it shows an error. Tapping
 * sign-in starts the main or onboarding activity, chosen from stored flags, and finishes this one.
 */
package com.gallevo.onboarding.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.bold
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.R
import com.gallevo.onboarding.databinding.ActivityLoginBinding
import com.gallevo.onboarding.utils.CustomTabsHelper
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity: AppCompatActivity() {

    /**
     * Resolved through Koin on first use. That first use is in getDataFromPreviousScreen, which
     * runs before the binding receives the view model.
     */
    private val viewModel by lazy {getViewModel<LoginViewModel>()}

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
         // Written on every creation, so the stored walkthrough flag is true once this screen has
         // opened.
         Onboarding.store.setWalkThroughScreenSeen(true)
        // Shown before the intent is read. Each branch below hides it; the login branch hides it
        // only when loginSuccess delivers a value.
        showProgressBar()
        getDataFromPreviousScreen()

        binding.viewModel = viewModel

        signInButton.setOnClickListener {
            onSignInClicked()
        }


        binding.termsOfUse.setOnClickListener {
            CustomTabsHelper.openGallevoTermsOfUseWebPage(this)
        }
    }

    private fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    private fun getDataFromPreviousScreen() {
        if (this.intent.extras != null) {
            // Kept on the view model so that login() reads it when it runs; it is null if the
            // extra is absent.
            viewModel.token = this.intent?.getStringExtra("auth_token_key")
            viewModel.fromEnterInvitationLinkFragment =
                this.intent?.getBooleanExtra("from_enter_invitation_link_fragment", false)!!
            // From the invitation link screen no login call is made; the welcome text comes from
            // values already in the store.
            if (viewModel.fromEnterInvitationLinkFragment) {
                loadDriverInfo()
                hideProgressBar()
            } else {
                // The observer is tied to this activity's lifecycle, so results posted from the IO
                // thread arrive on the main thread while the screen is active.
                addLoginSuccessObserver()
                viewModel.login()
            }
        } else {
            hideProgressBar()
        }
    }

    private fun addLoginSuccessObserver() {
        viewModel.loginSuccess.observe(this, Observer { success ->
            if (success) {
                // The host callback is optional; when it is unset, nothing is called.
                Onboarding.onLoginSuccessful?.invoke()
                loadDriverInfo()
                carImage.setImageTintColor()
                signInButton.setButtonBackgroundColor()
                termsOfUse.setButtonTextColor()
                // The sign-in button is enabled only here and in showLoginErrorMessage, after the
                // login call has answered.
                signInButton.isEnabled = true
                signInButton.refreshButtonState()
                hideProgressBar()
            }
            else {
                showLoginErrorMessage()
                hideProgressBar()
            }
        })
    }

    // Only a signed-in user can leave this screen
    private fun moveToNextActivity() {
        // A null or empty stored user id leaves the user on this screen, and onSignInClicked then
        // re-enables the button.
        viewModel.getUserId()?.let {
            if (it.isNotEmpty()) {
                if (viewModel.store.isCompleteOnBoardingFlowSeenByUser()) {
                    startActivity(Intent(this, Onboarding.mainActivity))
                } else {
                    startActivity(Intent(this, Onboarding.onboardingActivity))
                }
                // Finishing removes the sign-in screen, so back does not return to it.
                finish()
            }
        }
    }

    private fun loadDriverInfo() {
        // The welcome text is set only when the activity was opened with extras.
        if (intent.extras != null) {
            textView2.visibility = View.VISIBLE
            textView2.text = getString(R.string.welcomes_you_to, viewModel.getCompanyName(), getString(R.string.app_name))
            // getDisplayName joins first and last names with a space, so "Ann" and "Lee" give "Ann
            // Lee"; a result that is blank after trimming shows the thank-you message instead.
            viewModel.getDisplayName()?.let {
                if (it.trim().isNotEmpty()) {
                    // Resource text, then the name in bold followed by "!" and a line break, then
                    // the set-up resource text.
                    welcomeMessage.text = SpannableStringBuilder().append(getString(R.string.you_are_in))
                        .bold {
                            append("${it}!\n")
                        }
                        .append(getString(R.string.lets_get_you_set_up))
                }
                else
                    showThankYourMsg()
            }?:run {
                showThankYourMsg()
            }
        }
    }

    private fun showThankYourMsg(){
        welcomeMessage.text = getString(R.string.thanks_you_participating)
    }

    private fun onSignInClicked() {
        // Disabled while navigation is tried, so a second tap cannot start the next activity
        // twice.
        signInButton.isEnabled = false
        signInButton.refreshButtonState()
        errorMessage.visibility = View.GONE
        moveToNextActivity()
        // If moveToNextActivity did not finish the activity, the user stays here and can tap
        // again.
        if (!isFinishing) {
            signInButton.isEnabled = true
            signInButton.refreshButtonState()
        }
    }

    private fun showLoginErrorMessage() {
        // Stays visible until the next sign-in tap hides it.
        errorMessage.text = getString(R.string.authentication_error_message)
        errorMessage.visibility = View.VISIBLE
        signInButton.isEnabled = true
        signInButton.refreshButtonState()
    }
}
