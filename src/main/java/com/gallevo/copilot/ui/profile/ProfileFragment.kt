/*
 * Builds the profile screen from an activity-scoped ProfileViewModel: a driving-habits list, three
 * weekly bar charts (score, distance, trips) and a row of three selectable cards. onCreateView
 * inflates the binding and creates the adapter and chart controllers. Only then does it register
 * LiveData observers tied to the view lifecycle, which push data into those objects. Weekly stats
 * feed all three chart controllers together, while lifetime stats refresh the habits list only
 * once there is at least one trip. Card taps go through setCardSelectedState, where each call site
 * marks exactly one card selected.
 */
package com.gallevo.copilot.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.gallevo.copilot.BuildConfig
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.ProfileCardType
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import com.gallevo.copilot.databinding.FragmentProfileBinding
import com.gallevo.copilot.ui.custom.NotificationPanel
import com.gallevo.copilot.ui.custom.NotificationPanelActions
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoOperationCallback
import com.gallevo.sdk.GallevoOperationResult

/**
 * Stroke width given to the selected card; the other two cards get 0.
 */
private const val CARD_VIEW_STROKE_WIDTH = 4
/**
 * Number of weekly bars each chart shows; shorter histories are padded up to this count in
 * observeDriverScores.
 */
private const val DEFAULT_BAR_GRAPH_COUNT = 10

class ProfileFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so the same view model instance is shared with anything else
     * in that activity that requests it.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()
    private lateinit var drivingHabitsAdapter: DrivingHabitsAdapter
    private lateinit var binding: FragmentProfileBinding
    private lateinit var scoreChartController: ScoreChartController
    private lateinit var distanceChartController: ScoreChartController
    private lateinit var tripsChartController: ScoreChartController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfileBinding.inflate(inflater)
        val rootView = binding.root
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Passing null builds the initial rows before any lifetime stats exist;
        // observeLifeTimeStats replaces them later.
        val drivingEventAdapterData = viewModel.getDrivingEventAdapterData(null)
        drivingHabitsAdapter = DrivingHabitsAdapter(drivingEventAdapterData)
        binding.drivingHabitsRecyclerView.adapter = drivingHabitsAdapter

        // The sample-mode flag is read at this point and handed to each controller at
        // construction.
        scoreChartController = ScoreChartController(
            rootView.findViewById(R.id.score_chart),
            ProfileCardType.SCORE,
            viewModel.isSampleMode
        )
        distanceChartController = ScoreChartController(
            rootView.findViewById(R.id.score_chart_distance),
            ProfileCardType.DISTANCE,
            viewModel.isSampleMode
        )
        tripsChartController = ScoreChartController(
            rootView.findViewById(R.id.score_chart_trips),
            ProfileCardType.TRIP, viewModel.isSampleMode
        )
        // Observers are registered only after the adapter and controllers exist, because each
        // observer writes into them.
        observeDriverScores()
        observeSampleMode()
        setUpNotificationPanel()
        setupManualRideController()

        // Gives the screen the same card state as tapping the safety score card, except that the
        // history label text is not changed.
        highlightSafetyScoreByDefault()
        viewsClickListener()
        observeLifeTimeStats()
        binding.materialCardView.setBackgroundResource(R.drawable.card_view_top_corner)
        return rootView
    }

    private fun observeLifeTimeStats() {
        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        viewModel.leaderboardStatsLiveData.observe(viewLifecycleOwner, Observer { stats ->
            stats?.run {
                // A zero trip count leaves the rows built in onCreateView in place.
                if (tripCount > 0) {
                    viewModel.getDrivingEventAdapterData(eventScore)
                        .let { drivingHabitsAdapter.updateData(it) }
                }
            }
        })
    }

    private fun highlightSafetyScoreByDefault() {
        setCardSelectedState(
            true,
            false,
            isTripCardSelected = false,
            CARD_VIEW_STROKE_WIDTH, 0, 0
        )
        // Content padding is cleared after the stroke is set, the same as in each click handler.
        binding.safetyScoreCard.setContentPadding(0, 0, 0, 0)
    }

    private fun viewsClickListener() {
        // This card responds to taps even in sample mode, unlike the other two cards.
        binding.safetyScoreCard.setOnClickListener(View.OnClickListener {
            binding.scoreHistoryLabel.text = getString(R.string.performance)
            setCardSelectedState(
                true,
                false,
                isTripCardSelected = false,
                CARD_VIEW_STROKE_WIDTH,
                0,
                0
            )
            binding.safetyScoreCard.setContentPadding(0, 0, 0, 0)
        })
        binding.milesDrivenCard.setOnClickListener(View.OnClickListener {
            // In sample mode, taps here are ignored, so the safety score card stays selected.
            if (!viewModel.isSampleMode) {
                binding.scoreHistoryLabel.text = getString(R.string.miles_driven)
                setCardSelectedState(
                    false,
                    true,
                    isTripCardSelected = false,
                    0, CARD_VIEW_STROKE_WIDTH, 0
                )
                binding.milesDrivenCard.setContentPadding(0, 0, 0, 0)
            }
        })

        binding.tripsCard.setOnClickListener(View.OnClickListener {
            if (!viewModel.isSampleMode) {
                // The history label copies whatever text the trips card label currently shows.
                binding.scoreHistoryLabel.text = binding.tripsLabel.text
                setCardSelectedState(false, false, true, 0, 0, CARD_VIEW_STROKE_WIDTH)
                binding.tripsCard.setContentPadding(0, 0, 0, 0)
            }
        })
    }

    /**
     * Selection flags and stroke widths are passed separately; every caller pairs true with
     * CARD_VIEW_STROKE_WIDTH and false with 0.
     */
    private fun setCardSelectedState(
        isSafetyScoreCardSelected: Boolean,
        isMilesDrivenCardSelected: Boolean,
        isTripCardSelected: Boolean,
        widthOfScoreCard: Int,
        widthOfMilesCard: Int,
        widthOfTripCard: Int
    ) {
        binding.setSafetyScoreSelected(isSafetyScoreCardSelected)
        binding.setMilesDrivenSelected(isMilesDrivenCardSelected)
        binding.setTripsSelected(isTripCardSelected)
        binding.safetyScoreCard.strokeWidth = widthOfScoreCard
        binding.milesDrivenCard.strokeWidth = widthOfMilesCard
        binding.tripsCard.strokeWidth = widthOfTripCard
        // The theme's primary color is set as the stroke color on each call, whatever is selected.
        binding.setMStrokeColor(DefaultAppTheme.primaryColorInt)
        // Tints and text colors change only while a context is available; the flags and stroke
        // widths above are applied regardless.
        context?.let {
            if (isSafetyScoreCardSelected) {
                binding.steering.setImageTintColor()
                binding.safetyScoreLabel.setTextViewTheme()
            } else {
                binding.steering.setGreyTintColor()
                binding.safetyScoreLabel.setTextColorGrey()
            }
            if (isMilesDrivenCardSelected) {
                binding.milesDrivenIcon.setImageTintColor()
                binding.milesDrivenLabel.setTextViewTheme()
                binding.milesDriven.setTextViewTheme()
            } else {
                binding.milesDrivenIcon.setGreyTintColor()
                binding.milesDrivenLabel.setTextColorGrey()
                binding.milesDriven.setTextColorGrey()
            }
            if (isTripCardSelected) {
                binding.tripsIcon.setImageTintColor()
                binding.tripsLabel.setTextViewTheme()
                binding.trips.setTextViewTheme()
            } else {
                binding.tripsIcon.setGreyTintColor()
                binding.tripsLabel.setTextColorGrey()
                binding.trips.setTextColorGrey()
            }
        }
    }

    private fun observeDriverScores() {
        viewModel.weeklyStats.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                // Example: 4 weeks of stats gives countToFill = 6, so six zero-value weeks are
                // prepended for 10 bars; with 10 or more weeks, the list is passed unchanged.
                val countToFill = DEFAULT_BAR_GRAPH_COUNT - it.size
                if (countToFill > 0) {
                    // Pad with empty earlier weeks so the charts always show the full bar count
                    val weeklyStats: MutableList<WeeklyStat> = arrayListOf()
                    // The padding weeks come before it.first().startDate and are placed ahead of
                    // the real data, so the list is expected to start with its earliest week.
                    DateUtils.getPreviousWeeks(it.first().startDate, countToFill).forEach { date ->
                        weeklyStats.add(WeeklyStat(date, 0))
                    }
                    weeklyStats.addAll(it)
                    scoreChartController.addData(weeklyStats)
                    // Only the distance chart also receives whether km is the selected unit.
                    distanceChartController.addData(weeklyStats, viewModel.isSelectedUnitKm())
                    tripsChartController.addData(weeklyStats)
                } else {
                    scoreChartController.addData(it)
                    distanceChartController.addData(it, viewModel.isSelectedUnitKm())
                    tripsChartController.addData(it)
                }
            } else {
                // An empty list asks the view model for example weekly stats instead of drawing
                // the charts.
                viewModel.populateExampleWeeklyStats()
            }
        })
    }

    private fun observeSampleMode() {
        viewModel.sampleModeLabelVisibility.observe(viewLifecycleOwner, Observer { sampleModeOn ->
            binding.sampleModeLabel.visibility = if (sampleModeOn) View.VISIBLE else View.GONE
        })
    }

    private fun setUpNotificationPanel() {
        viewModel.notifications.observe(viewLifecycleOwner, Observer {
            // Only notifications with id "driving_detected" affect the panel: the first match is
            // shown, otherwise the panel is hidden.
            val filteredList = it
                .filter { notification -> notification.id == "driving_detected" }
            if (filteredList.isNotEmpty()) {
                // Here the panel is looked up through the fragment's view, while the click
                // listener below uses binding.notificationPanel.
                view!!.findViewById<NotificationPanel>(R.id.notification_panel)
                    .setNotificationMessage(filteredList.first())
            } else {
                view!!.findViewById<NotificationPanel>(R.id.notification_panel).hide()
            }
        })
        // The tap passes the id of the first matching notification present at tap time, or null if
        // there is none.
        binding.notificationPanel.setOnClickListener {
            NotificationPanelActions.execute(
                activity!!,
                viewModel.notifications.value
                    ?.firstOrNull { notification -> notification.id == "driving_detected" }?.id
            )
        }
    }

    private fun setupManualRideController() {
        // Manual ride controls are shown and wired only in DEV builds; otherwise the controller
        // keeps its layout visibility.
        if (!BuildConfig.DEV) {
            return
        }
        binding.manualRideController.visibility = View.VISIBLE
        binding.startRide.setOnClickListener {
            // Each tap creates a new callback, and results are reported only through it.
            Gallevo.startDrive(context!!, null, operationCallback())
        }
        binding.endRide.setOnClickListener {
            Gallevo.stopManualDrive(context!!, operationCallback())
        }
    }

    /**
     * Failures show the SDK's error message in a short toast; success shows nothing.
     */
    private fun operationCallback() = object : GallevoOperationCallback {
        override fun onCompletion(result: GallevoOperationResult) {
            if (!result.isSuccess) {
                Toast.makeText(context, result.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
