/*
 * Shows the event ratings step of onboarding and chooses where onboarding goes next. The
 * underlined swipeToLearnMore text leads to the focus area screen. The continue button marks basic
 * onboarding as seen in the injected Store, then routes by the launching intent and the Store's
 * DVP flag.
 */
package com.gallevo.copilot.ui.onboarding

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import org.koin.android.ext.android.inject

class EventRatingsFragment : Fragment() {
    private val storage by inject<Store>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_event_ratings, container, false)

        return view
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the underline flag with OR so the text's existing paint flags are kept; the view is
        // looked up once to read the flags and once to write them.
        requireView()
            .findViewById<TextView>(R.id.swipeToLearnMore)
            .paintFlags = requireView().findViewById<TextView>(R.id.swipeToLearnMore).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<TextView>(R.id.swipeToLearnMore)
            .setOnClickListener(
                Navigation.createNavigateOnClickListener(
                    R.id.action_event_ratings_dest_to_focus_area_dest
                )
            )

        requireView().findViewById<Button>(R.id.btn_event_rating_continue).setOnClickListener {
            onContinueButtonClicked()
        }
    }

    private fun onContinueButtonClicked() {
        // This is stored before navigating, so the flag is set whichever branch follows.
        storage.setBasicOnBoardingSeenByUser(true)
        // Privacy policy wins whenever the activity was launched with the COMES_FROM_SETTINGS
        // extra, even with DVP enabled. Driver vs passenger is reached only on a non-settings
        // launch with DVP on. activity!! throws if the fragment is detached.
        if (activity!!.intent.hasExtra(COMES_FROM_SETTINGS) || !storage.isDvpEnabled()) {
            findNavController().navigate(
                R.id.action_event_ratings_dest_to_privacy_policy_dest
            )

        } else {
            findNavController().navigate(
                R.id.action_event_ratings_dest_to_driver_vs_passenger_dest
            )
        }
    }

}
