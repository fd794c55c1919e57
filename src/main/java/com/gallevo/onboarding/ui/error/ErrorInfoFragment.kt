/*
 * A single page in the error pager: it shows one SDKError's title and action label and forwards
 * its two button taps to the hosting activity. The error travels parcelled in the arguments bundle
 * set by getInstance and is read back in onViewCreated. Taps reach the activity only if it
 * implements ErrorHandler; otherwise they do nothing.
 */
package com.gallevo.onboarding.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomTextButton
import com.gallevo.sdk.GallevoIssueType

class ErrorInfoFragment : Fragment() {

    /**
     * Implemented by the host activity: handleError receives the page's issue type, and
     * handleNotNow the user's decline.
     */
    interface ErrorHandler {
        fun handleError(issueType: GallevoIssueType)
        fun handleNotNow();
    }

    companion object {
        const val ARG_SDK_ERROR = "sdkError"

        /**
         * Storing the error in the arguments lets it be restored when the system recreates the
         * fragment.
         */
        fun getInstance(sdkError: SDKError) = ErrorInfoFragment().apply {
            arguments = bundleOf(ARG_SDK_ERROR to sdkError)
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sdkError: SDKError

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_error_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without getInstance, because the argument would then
        // be missing.
        sdkError = arguments?.getParcelable(ARG_SDK_ERROR)!!
        requireView().findViewById<TextView>(R.id.errorTitle).setText(sdkError.errorTitle)
        requireView().findViewById<TextView>(R.id.errorMessage)
            .setText(R.string.app_requires_this_error_to_be_resolved_to_run_properly)
        // With no action resource, the button falls back to the generic change_settings label.
        sdkError.errorAction?.let {
            requireView().findViewById<CustomPrimaryButton>(
                R.id.errorAction
            ).setText(it)
        } ?: requireView().findViewById<CustomPrimaryButton>(R.id.errorAction).setText(R.string.change_settings)

        requireView().findViewById<CustomPrimaryButton>(R.id.errorAction)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // activity is null once the fragment is detached; the type check also covers
                    // that case.
                    val activity = activity
                    if (activity is ErrorHandler) {
                        (activity as ErrorHandler).handleError(sdkError.type)
                    }
                }
            })

        requireView().findViewById<CustomTextButton>(R.id.notNow)
            .setOnClickListener(object  : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity = activity
                    if (activity is ErrorHandler) {
                        (activity as ErrorHandler).handleNotNow()
                    }
                }
            })
    }
    }
