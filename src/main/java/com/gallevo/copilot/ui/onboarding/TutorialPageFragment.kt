/*
 * One reusable tutorial screen shows a title and a continue button, and three subclasses fix the
 * title and the next navigation action. Pressing continue moves forward through the action, or
 * goes back up when there is none.
 */
package com.gallevo.copilot.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallevo.copilot.R

/**
 * A tutorial page of the onboarding graph with no screen of its own: it shows its title and goes
 * on through [action], or back when it has none.
 */
open class TutorialPageFragment(@StringRes private val title: Int, @IdRes private val action: Int?) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tutorial_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tutorialTitle).setText(title)
        view.findViewById<Button>(R.id.tutorialContinue).setOnClickListener {
            // navigate returns Unit, which is never null, so the elvis branch runs only when
            // action is null.
            action?.let { findNavController().navigate(it) } ?: findNavController().navigateUp()
        }
    }
}

/**
 * Goes on from the safety score page to the event ratings destination.
 */
class SafetyScoreFragment : TutorialPageFragment(R.string.your_safety_score, R.id.action_safety_score_dest_to_event_ratings_dest)

/**
 * Has no next action, so its button goes back up.
 */
class FocusAreaFragment : TutorialPageFragment(R.string.focus_areas, null)

/**
 * Goes on from the privacy page to the lets-explore destination.
 */
class PrivacyPolicyFragment : TutorialPageFragment(R.string.your_privacy, R.id.action_privacy_policy_dest_to_lets_explore_dest)
