/*
 * Inflates the invitation-sent page and fills its message with the e-mail or number taken from the
 * fragment arguments.
 */
package com.gallevo.onboarding.ui.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallevo.onboarding.R

/**
 * Tells the user where the new invitation went: the e-mail or number under EMAIL_OR_MOBILE_NUMBER.
 */
class InvitationSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_invitation_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives an empty string, so the message still formats, with the
        // address left blank.
        val emailOrMobileNumber = arguments?.getString(EMAIL_OR_MOBILE_NUMBER).orEmpty()
        view.findViewById<TextView>(R.id.invitationSentTo).text =
            getString(R.string.invitation_sent_to, emailOrMobileNumber)
    }
}
