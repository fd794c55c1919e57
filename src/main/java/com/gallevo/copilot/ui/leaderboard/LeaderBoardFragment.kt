/*
 * Shows the signed-in pilot's leaderboard rank and score. onViewCreated asks the view model for
 * stats and observes a map of pilot id to stats. If the user's id is in that map, those stats are
 * used. Otherwise locally stored stats are fetched and added to the view model's lists first.
 * populateLeaderBoardStats then checks the trips for a completed week before
 * displayLeaderBoardScores builds the list adapter, binds the user's own row and rank to the
 * header and scrolls the list toward that row.
 */
package com.gallevo.copilot.ui.leaderboard

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.databinding.FragmentLeaderBoardWithScoreBinding
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class LeaderBoardFragment : Fragment() {

    private lateinit var binding: FragmentLeaderBoardWithScoreBinding

    /**
     * Lazy, so the view model is first resolved in onCreateView, where it is handed to the layout
     * binding.
     */
    internal val viewModel: LeaderBoardViewModel by lazy {
        getViewModel<LeaderBoardViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLeaderBoardWithScoreBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets LiveData used in layout expressions stop updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Exposes the fragment so layout expressions can reach its public methods.
        binding.leaderBoardFragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is started before observing; LiveData still hands the observer the latest
        // value once it is set.
        viewModel.getLeaderBoardStatsForPilot()
        observeLeaderBoardStats()
    }

    private fun observeLeaderBoardStats() {
        // A null or empty map is ignored, so nothing is displayed until real data arrives.
        viewModel.allPilotLeaderBoardStats.observe(viewLifecycleOwner, Observer {
            if (it != null && !it.isEmpty()) {
                var isFirebaseStatsAvailable = false
                it.forEach { (pilotId, stats) ->
                    Timber.d("leader stats for: ${pilotId} ${stats}")
                    // Map keys are unique, so at most one entry matches and
                    // populateLeaderBoardStats runs once from here.
                    if (viewModel.getUserId() == pilotId) {
                        isFirebaseStatsAvailable = true
                        populateLeaderBoardStats(stats)
                    }
                }
                // Local stats go into the all-pilot list before populating, because
                // displayLeaderBoardScores reads that list and would otherwise find no row for the
                // user.
                if(!isFirebaseStatsAvailable){
                    viewModel.getLeaderBoardStats { stats ->
                        if(stats != null) {
                            viewModel.addUserStatsList(stats)
                            Timber.d("leader board from local db $stats")
                            viewModel.addLeaderBoardStatsToAllPilotList(stats)
                            populateLeaderBoardStats(stats)
                        } else {
                            Timber.d("1 week of trips is not available in local db")
                        }
                    }

                }

            }
        })
    }

    internal fun populateLeaderBoardStats(leaderBoardStats: LeaderBoardStats) {
        // The fresh-install cleanup runs before the trips are read, and the trip callback then
        // decides whether anything is shown.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.deleteLeaderBoardStatsIfFreshInstall()
            viewModel.getAllTrips { trips ->
                if (trips.isNotEmpty()) {
                    if (viewModel.isOneWeekOfDrivingDone(trips, leaderBoardStats)) {
                        Timber.d("1 week of driving is done by ${viewModel.getUserId()}")
                        displayLeaderBoardScores(leaderBoardStats)
                    } else {
                        Timber.d("1 week of driving is not done by ${viewModel.getUserId()}")
                    }
                }
            }
        }
    }


    fun onDrivingEventIconClick() {
      showDrivingEventDialog()
    }

    private fun showDrivingEventDialog() {
        val drivingEventDialogFragment = DrivingEventDialogFragment.newInstance()
        // The static flag stops a second tap from stacking another dialog, although a new instance
        // is still created each time.
        if (!DrivingEventDialogFragment.isDialogVisible) {
            drivingEventDialogFragment.show(childFragmentManager, "driving_event_dialog")
        }
    }

    internal fun displayLeaderBoardScores(leaderBoardStats: LeaderBoardStats) {
        val allLeaderBoardList = viewModel.getLeaderBoardStatsForAllUsers()
        // A null or empty list ends the method silently. Only an empty adapter list is logged.
        if (allLeaderBoardList?.isNotEmpty() == true) {
            val adapterData = viewModel.getAdapterData(allLeaderBoardList)
            if(adapterData?.isNotEmpty() == true) {
                val adapter = PilotScoreAdapter(adapterData, viewModel.getUserId())
                val pilotRecyclerView = requireView().findViewById<RecyclerView>(R.id.pilotList)
                pilotRecyclerView?.also {
                    getRecyclerViewDecoration(it.context,
                        R.drawable.recyclerview_divider
                    )?.let { decoration -> if (it.itemDecorationCount == 0) it.addItemDecoration(decoration) }
                    it.adapter = adapter
                }
                adapterData.forEachIndexed { index, leaderboardData ->
                    if (leaderboardData.driverId == viewModel.getUserId()) {
                        // A non-null eventScore from the passed stats replaces the list entry's
                        // value.
                        leaderboardData.eventScore = leaderBoardStats.eventScore ?: leaderboardData.eventScore
                        binding.leaderBoardStats = leaderboardData
                        // The rank is 1-based to match the adapter rows: index 0 gives rank 1.
                        binding.userRank = index+1
                        binding.appUtils = AppUtils
                        // Scroll the list so the user's row moves towards the middle of the visible range
                        Handler().postDelayed({
                            // The view is looked up again after the delay because it may have been
                            // destroyed by then. The 200 ms delay gives the new adapter time to
                            // lay out, so the visible positions below are valid.
                            val recyclerView = view?.findViewById<RecyclerView>(R.id.pilotList)
                            recyclerView?.run {
                               val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                               if (linearLayoutManager != null) {
                                   // Example: with rows 0 to 9 visible, mid is 4. Index 12 scrolls
                                   // to 14, bringing the row in with two rows after it. Index 1
                                   // gives -1, so it scrolls to 1. Index 4 equals mid, so there is
                                   // no scroll.
                                   val mid = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition())/2
                                   if(index > mid) {
                                       recyclerView.smoothScrollToPosition(index+2)
                                   } else if(index < mid) {
                                       if(index-2 > 0) {
                                           recyclerView.smoothScrollToPosition(index-2)
                                       } else {
                                           recyclerView.smoothScrollToPosition(index)
                                       }
                                   }
                               }
                            }
                        }, 200)

                        Timber.d("current lifetime rank and score ${index + 1} ${leaderboardData.score}")
                        // Returns after the first row whose driverId matches, so later duplicates
                        // are never bound.
                        return
                    }
                }
            } else {
                Timber.d("leader board adapter data is null")
            }
        }
    }

}
