/*
 * Lets the user enter an email or phone number and request an invitation. Each text change stores
 * the input and enables the send button only when the view model accepts it as an email or a phone
 * number. Sending disables the button and hands the view model three callbacks. Success navigates
 * to the success screen with a string argument; failure or no connection re-enables the button and
 * opens an error dialog whose right button can retry. An arrow shows or hides a group for entering
 * a link by hand, and each callback checks isVisible before touching the view.
 */
package com.gallevo.onboarding.ui.invitation

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The fragment is its own click listener for the arrow and its own text watcher for the input
 * field.
 */
class RequestAnInviteFragment : Fragment(), View.OnClickListener, TextWatcher {

    private val viewModel: RequestAnInviteViewModel by viewModel()

    /**
     * Holds the latest input text, set in onTextChanged; it is the value sent, retried and logged.
     */
    var emailOrMobileNumber: String = ""

    /**
     * The string from the view model, not the field text, is what gets passed on to the success
     * screen.
     */
    private val onSuccess: (String) -> Unit = {
        if (isVisible) {
            Timber.d("invite request success for id: $it")
            // The request disabled the button, so it is re-enabled here, and refreshButtonState is
            // called after isEnabled changes.
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled = true
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).refreshButtonState()

            // Puts the string under the EMAIL_OR_MOBILE_NUMBER key for the success destination.
            val args = bundleOf(EMAIL_OR_MOBILE_NUMBER to it)
            findNavController().navigate(
                R.id.action_request_invite_dest_to_invitation_success_dest,
                args
            )
        }
    }

    private val onFailure: () -> Unit = {
        if (isVisible) {
            Timber.d("invite request failed for id: $emailOrMobileNumber")
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled = true
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).refreshButtonState()

            // The right button is hidden for this dialog type, so its empty text is never shown
            // and this case offers no retry.
            invitationErrortDialog(
                DIALOG_TYPE_CANT_FIND_INVITATION,
                R.drawable.search_error_icon,
                getString(R.string.cant_find_invitation_link),
                getString(R.string.sorry_we_could_not), ""
            )
        }
    }

    private val onNoInternet: () -> Unit = {
        if (isVisible) {
            Timber.d("invite requested on no internet")
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled = true
            requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).refreshButtonState()
            // The right button retries: tryAgainClicked sends emailOrMobileNumber again with its
            // current value.
            invitationErrortDialog(
                DIALOG_TYPE_NO_INTERNET,
                R.drawable.no_network_icon,
                getString(R.string.no_internet),
                getString(R.string.please_check_your_network),
                getString(R.string.try_again)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_request_an_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.enterInvitationLink).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_request_invite_dest_to_enter_invitation_link_dest))

        // Arrow taps go to onClick.
        requireView().findViewById<ImageView>(R.id.manualInvitationLink).setOnClickListener(this)

        requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).setOnClickListener {
            sendInvitationLinkButtonClicked()
        }

        // Every edit goes through onTextChanged.
        requireView().findViewById<EditText>(R.id.emailOrMobileNumberInput).addTextChangedListener(this)
    }

    private fun sendInvitationLinkButtonClicked(){
         (activity as GetStartedActivity).hideSoftKeyBoard()
         // The button stays disabled until one of the three callbacks re-enables it, which blocks
         // duplicate requests while one is pending.
         requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled = false
         Timber.d("requested an invite for $emailOrMobileNumber")
         viewModel.requestAnInvite(
             emailOrMobileNumber,
                         onSuccess,
                         onFailure,
                         onNoInternet
          )
    }

    override fun onClick(v: View?) {
        // Clicks from any other view are ignored.
        if (v?.id  == R.id.manualInvitationLink) {
            // If the group is visible it is hidden and the button is recomputed from the stored
            // text; otherwise the group is shown and the send button is disabled.
            requireView().findViewById<Group>(R.id.enterInvitationLinkGroup).visibility = if (
                requireView().findViewById<Group>(R.id.enterInvitationLinkGroup).visibility == View.VISIBLE
            ) {
                refreshUI(emailOrMobileNumber)
                requireView().findViewById<ImageView>(R.id.manualInvitationLink).setImageResource(R.drawable.down_arrow)
                requireView().findViewById<ImageView>(R.id.manualInvitationLink).rotationX = 0.0f
                View.GONE
            } else {
                (activity as GetStartedActivity).hideSoftKeyBoard()
                requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled = false
                requireView().findViewById<ImageView>(R.id.manualInvitationLink).setImageResource(R.drawable.down_arrow)
                // A rotationX of 180 flips the same down-arrow image upside down; 0 puts it back.
                requireView().findViewById<ImageView>(R.id.manualInvitationLink).rotationX = 180.0f
                View.VISIBLE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
// not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is ignored, so the previous value stays.
        s?.let {
            emailOrMobileNumber = it.toString()
            refreshUI(emailOrMobileNumber)
        }
}

    private fun refreshUI(input: String) {
        // Either check passing enables the button; only when both fail is it disabled.
        requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).isEnabled =
            viewModel.isValidEmail(input)
                .or(viewModel.isValidPhoneNumber(input))
        requireView().findViewById<CustomPrimaryButton>(R.id.sendInvitationLink).refreshButtonState()
    }

    override fun afterTextChanged(s: Editable?) {
        // not used
    }

    private fun invitationErrortDialog(
        dialogType: Int,
        imageResId: Int,
        headerTitle: String,
        subHeaderTitle: String,
        rightButtonText: String
    ) {

        // dialogType must be one of the three DIALOG_TYPE constants, or dialogView is never
        // assigned and its first use throws.
        lateinit var dialogView: View
        when (dialogType) {
            DIALOG_TYPE_NO_INTERNET -> {
                dialogView = LayoutInflater.from(activity).inflate(R.layout.invite_error_dialog, null)
                dialogView.findViewById<TextView>(R.id.dialogRightButton).text = rightButtonText
            }
            DIALOG_TYPE_SIGN_IN_ERROR -> {
                dialogView = LayoutInflater.from(activity).inflate(R.layout.invite_error_dialog, null)
                dialogView.findViewById<TextView>(R.id.dialogRightButton).text = rightButtonText
            }
            DIALOG_TYPE_CANT_FIND_INVITATION -> {
                dialogView = LayoutInflater.from(activity).inflate(R.layout.invite_error_dialog, null)
                dialogView.findViewById<TextView>(R.id.dialogRightButton).visibility = View.GONE
            }
        }

        // The dialog is 85% of the screen width, so a 1080-pixel-wide screen gives 918 pixels.
        val width = (1 * resources.displayMetrics.widthPixels * 0.85).toInt()

        val alertDialog = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
            .setView(dialogView)
            .show()
        // The size is set after show(), once the dialog window exists.
        alertDialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

        // The texts and image are filled in after show() on the same inflated view, so they appear
        // in the open dialog.
        dialogView.apply {
            findViewById<ImageView>(R.id.dialogHeaderImage).setImageResource(imageResId)
            findViewById<TextView>(R.id.dialogHeaderTitleText).text = headerTitle
            findViewById<TextView>(R.id.dialogSubHeaderTitleText).text = subHeaderTitle

            // The left button only closes the dialog.
            findViewById<TextView>(R.id.dialogLeftButton).setOnClickListener {
                alertDialog.dismiss()
            }
            // The dialog closes first, then the retry action for its type runs.
            findViewById<TextView>(R.id.dialogRightButton).setOnClickListener {
                alertDialog.dismiss()
                tryAgainClicked(dialogType)
            }
        }
    }

    private fun tryAgainClicked(dialogType: Int) {
        // DIALOG_TYPE_CANT_FIND_INVITATION has no branch here, and its right button is hidden
        // anyway.
        when (dialogType) {
            DIALOG_TYPE_NO_INTERNET -> {
                sendInvitationLinkButtonClicked()
            }
            DIALOG_TYPE_SIGN_IN_ERROR -> {
                Toast.makeText(
                    activity,
                    activity?.getString(R.string.enter_link_logic),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
