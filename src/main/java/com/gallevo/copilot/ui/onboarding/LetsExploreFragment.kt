/*
 * Shows the final onboarding screen, whose single button always finishes the hosting activity. On
 * the first press, while the Store still reports the complete onboarding flow as unseen, it first
 * records the flow as seen and starts MainActivity in a fresh task.
 */
package com.gallevo.copilot.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.main.MainActivity
import org.koin.android.ext.android.inject

class LetsExploreFragment : Fragment() {
    private val mStore by inject<Store>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_lets_explore, container, false)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.letsExplore)
            .setOnClickListener {
                onLetsExploreButtonClicked()
            }
    }

    private fun onLetsExploreButtonClicked() {
        // The flag is set before launching, so later presses only finish the activity and do not
        // open MainActivity again.
        if (!mStore.isCompleteOnBoardingFlowSeenByUser()) {
            mStore.setCompleteOnBoardingFlowSeenByUserTrue()
            goToMainActivity()
        }
        // Runs in both branches; activity!! throws if the fragment is no longer attached.
        activity!!.finish()
    }

    private fun goToMainActivity() {
        val intent = Intent(context!!, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the target task before starting, so MainActivity becomes
        // its root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
