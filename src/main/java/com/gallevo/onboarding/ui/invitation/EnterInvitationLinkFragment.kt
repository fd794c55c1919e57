/*
 * This screen lets the user paste an invitation link, checks it, and logs in with the token taken
 * from it. While the user types, the continue button is enabled only when the text passes URLUtil.
 * A click trims the text, shows the progress bar and calls validateUrl. A link whose decoded text
 * contains Onboarding.authDomain goes straight to ManualLoginViewModel.validateLoginUrl; any other
 * link is loaded in an off-screen WebView, and the URL it finally lands on is validated instead.
 * On success the token goes to LoginViewModel, whose loginSuccess observer opens the next activity
 * or shows an error.
 */
package com.gallevo.onboarding.ui.invitation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.R
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomTextButton
import com.gallevo.onboarding.ui.login.LoginActivity
import com.gallevo.onboarding.ui.login.LoginViewModel
import com.gallevo.onboarding.ui.login.ManualLoginViewModel

import java.net.URLDecoder

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class EnterInvitationLinkFragment : Fragment(), TextWatcher {
    private val viewModel by viewModel<ManualLoginViewModel>()
    private val store: OnboardingStore by inject()
    private val loginViewModel by viewModel<LoginViewModel>()
    private var webView: WebView? = null

    /**
     * Error callback passed to validateLoginUrl. It re-enables the continue button that
     * validateUrl disabled, then calls refreshButtonState so the custom button redraws in its
     * enabled state.
     */
    private val onShowInvalidUrlError: () -> Unit = {
        hideProgressBar()
        requireView().findViewById<TextView>(R.id.errorMessage)?.visibility = View.VISIBLE
        requireView().findViewById<CustomPrimaryButton>(R.id.continueWithInvitationLink)?.isEnabled =
                true
        requireView().findViewById<CustomPrimaryButton>(R.id.continueWithInvitationLink)
                ?.refreshButtonState()
    }

    /**
     * Hides the progress bar and the error text but leaves the button state alone.
     */
    private val onHideInvalidUrlError: () -> Unit = {
        hideProgressBar()
        requireView().findViewById<TextView>(R.id.errorMessage)?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This WebView is never added to the layout here. It exists only to follow a non-auth link
        // and report the URL where loading ends.
        webView = WebView(context?.createConfigurationContext(Configuration()))
        // LoginViewModel keeps a reference to this progress bar.
        loginViewModel.progressBar = requireView().findViewById(R.id.progressBar)
        val cancelButton: CustomTextButton = requireView().findViewById(R.id.cancel)
        val button: CustomPrimaryButton =
                requireView().findViewById(R.id.continueWithInvitationLink)
        cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
        button.setOnClickListener {
            val edittext: EditText = requireView().findViewById(R.id.invitationLinkInput)

            val url = edittext.text.toString()
            // Trimming lets a pasted link with surrounding spaces still validate.
            val inviteUrl = url.trim()
            showProgressBar()
            validateUrl(inviteUrl)
        }
        requireView().findViewById<EditText>(R.id.invitationLinkInput)
                .addTextChangedListener(this)
        addLoginSuccessObserver()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_invitation_link, container, false)
    }

    override fun onDestroyView() {
        // Destroying and nulling the WebView turns the later webView?. calls into no-ops once the
        // view is gone.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    private fun validateUrl(inviteUrl: String?) {
        inviteUrl?.let {
            Timber.d("invite link validation $it")
            try {
                // Decoding lets an auth domain that is percent-encoded inside the link still
                // match; for example, "%2F" becomes "/". A malformed escape throws, and the catch
                // below reports it as an invalid link.
                val decodedUrl = URLDecoder.decode(it, "UTF-8")
                // This is a substring test, so the domain counts as a match anywhere in the
                // decoded link, including inside a query parameter.
                val isCurrentAuthDomain = decodedUrl.contains(Onboarding.authDomain)
                if (it.isNotEmpty()) {
                    // Disabling the button blocks a second submit while validation is pending.
                    // Only the invalid-URL callback or a failed login enables it again.
                    requireView().findViewById<CustomPrimaryButton>(
                            R.id.continueWithInvitationLink
                    ).isEnabled = false
                    requireView().findViewById<CustomPrimaryButton>(
                            R.id.continueWithInvitationLink
                    ).refreshButtonState()
                    if (isCurrentAuthDomain) {
                        viewModel.validateLoginUrl(
                                it,
                                ::onDecodeLoginTokenSuccess,
                                onShowInvalidUrlError,
                                onHideInvalidUrlError
                        )
                    } else {
                        // Open the link in a WebView and validate the URL it finally lands on
                        webView?.loadUrl(it)
                        // The url given to onPageFinished is the page the link ended on, so any
                        // redirects have already been followed before the token is read.
                        webView?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // The isVisible guard stops a page that finishes after the
                                // fragment has left the screen from touching views or casting the
                                // activity.
                                if (isVisible) {
                                    (activity as GetStartedActivity).hideSoftKeyBoard()
                                    viewModel.validateLoginUrl(
                                            url!!,
                                            this@EnterInvitationLinkFragment::onDecodeLoginTokenSuccess,
                                            onShowInvalidUrlError,
                                            onHideInvalidUrlError
                                    )
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                            activity,
                            getString(R.string.enter_invitation_link),
                            Toast.LENGTH_SHORT
                    )
                            .show()
                    hideProgressBar()
                }
            } catch (e: Exception) {
                // Any exception, including a failed decode, ends in the same invalid-link state,
                // with the button enabled again.
                Timber.e("inviteUrl $it and exception $e")
                onShowInvalidUrlError()
            }
        }
    }

    /**
     * [onDecodeLoginTokenSuccess] callback will be called if decoding login
     * token from invitation link is successful.
     */
    internal fun onDecodeLoginTokenSuccess(
            name: String,
            companyName: String,
            authToken: String
    ) {
        // Results that arrive while the fragment is not visible are dropped.
        if (isVisible) {
            requireView().findViewById<TextView>(R.id.errorMessage)?.visibility = View.GONE
            // The token must be stored before login(), because the loginSuccess observer later
            // reads loginViewModel.token to pass it to LoginActivity.
            loginViewModel.token = authToken
            loginViewModel.login()
        }
    }

    private fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            requireView().findViewById<CustomPrimaryButton>(
                    R.id.continueWithInvitationLink
            ).isEnabled = URLUtil.isValidUrl(it.toString())
            requireView().findViewById<CustomPrimaryButton>(
                    R.id.continueWithInvitationLink
            ).refreshButtonState()
        }
    }

    override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Added once, when the view is created, so each login result is handled once.
     */
    private fun addLoginSuccessObserver() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and never calls requireView without a view.
        loginViewModel.loginSuccess.observe(
                viewLifecycleOwner,
                Observer<Boolean> { success ->
                    if (success && isVisible) {
                        Onboarding.onLoginSuccessful?.invoke()
                        // The destination depends on whether the full onboarding flow has been
                        // seen. Users who have seen it go straight to the main activity; all
                        // others go to LoginActivity with the token.
                        if (loginViewModel.store.isCompleteOnBoardingFlowSeenByUser()) {
                            startActivity(Intent(activity, Onboarding.mainActivity))
                        } else {
                            val intent = Intent(activity, LoginActivity::class.java)
                            // The token and the origin flag travel under these literal keys, which
                            // the receiving activity has to read with the same strings.
                            intent.putExtra("auth_token_key", loginViewModel.token)
                            intent.putExtra("from_enter_invitation_link_fragment", true)
                            startActivity(intent)
                        }
                        // Finishing the host activity means the back button cannot return to this
                        // screen after a successful login.
                        activity?.finish()
                    } else {
                        showLoginErrorMessage()
                    }
                    // The progress bar is hidden on both success and failure.
                    hideProgressBar()
                }
        )
    }

    /**
     * This reuses the same errorMessage view as the invalid-link error, replacing its text with
     * the authentication message and enabling the button again for another try.
     */
    private fun showLoginErrorMessage() {
        val errorTextView = requireView().findViewById<TextView>(R.id.errorMessage)
        errorTextView?.text = getString(R.string.authentication_error_message)
        errorTextView?.visibility = View.VISIBLE
        val button = requireView().findViewById<CustomPrimaryButton>(
                R.id.continueWithInvitationLink
        )
        button?.isEnabled = true
        button?.refreshButtonState()
    }
}
