/*
 * Shows one trip on a map, with a horizontal strip of driving-event categories and a one-item trip
 * list below it, so the user can highlight events by category, tap markers for details and set the
 * trip type. onCreate loads the trip from the intent into viewModel.tripMapController and requests
 * the map. onMapReady hands the map to the controller, draws the trip and only then builds the
 * category adapter, so every cast of recycler_view's adapter to DrivingEventsAdapter depends on
 * the map having arrived. Category and marker clicks first reset the shared trip_event_info card
 * through restoreMap and then fill it in. The controller's highlightedEventsType holds the
 * category selection that click handling toggles.
 */
package com.gallevo.copilot.ui.trips.detail

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.gallevo.copilot.R
import com.gallevo.copilot.bugreport.ContactSupportUtils
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventType
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.databinding.ActivityTripMapBinding
import com.gallevo.copilot.ui.custom.CustomRatingBar
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.TripsAdapter
import com.gallevo.copilot.ui.trips.list.TripItemController
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.LocationUtils
import com.gallevo.copilot.utils.getDrivingHabitScoreColor
import com.gallevo.onboarding.utils.StringUtils
import com.gallevo.sdk.Gallevo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

/**
 * Acts as the listener for map readiness, marker taps, category clicks from DrivingEventsAdapter
 * and trip-type choices from the TripItemController swipe menu. It passes itself to each of these,
 * so all their callbacks end up in this class.
 */
class TripMapActivity :
  AppCompatActivity(),
  OnMapReadyCallback,
  DrivingEventsListener,
  GoogleMap.OnMarkerClickListener,
  TripItemController.SwipeMenuListener {
  /**
   * Passed to TripsAdapter for the trip row; getAllVehicles is started in onCreate, before the
   * adapter is built in onStart.
   */
  private val vehicleViewModel: VehicleViewModel by viewModel()
  /**
   * Its tripMapController holds the trip, the GoogleMap and the highlight state that all handlers
   * below read and change.
   */
  private val viewModel: TripMapViewModel by viewModel()
  /**
   * Recreated on every onStart by configureTripRecyclerView, so it is only valid after the first
   * onStart.
   */
  private lateinit var adapter: TripsAdapter

  /**
   * Set in userCameFrom from the intent and cleared the first time configureTripRecyclerView opens
   * the trip type dialog.
   */
  private var openFeedbackDialog = false

  /**
   * Kept as a field so the helper from an earlier onStart can be detached before a new one is
   * attached.
   */
  private var tripItemTouchHelper: ItemTouchHelper? = null

  @Suppress("LongMethod")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout, the trip and the map are set up only when the intent carries a trip under
    // trip_key.
    if (intent.hasExtra("trip_key")) {
      val binding = DataBindingUtil.setContentView<ActivityTripMapBinding>(this, R.layout.activity_trip_map)
      binding.lifecycleOwner = this
      // The trip must be set before the map is requested and before onStart, because onMapReady,
      // configureRecyclerView and configureTripRecyclerView all read it, several with !!.
      viewModel.tripMapController.trip = intent.getParcelableExtra<Trip>("trip_key")
      initMapFragment()
      userCameFrom(intent)
    }
    vehicleViewModel.getAllVehicles {}
    observeVehicles()
    findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
      finish()
    }
    findViewById<TextView>(R.id.help_button).setOnClickListener {
      ContactSupportUtils.sendTripFeedback(this)
    }
  }

  private fun observeVehicles() {
    vehicleViewModel.vehicleListWithUnknownVehicle.observe(
      this,
      Observer<List<Vehicle>> {
      }
    )
  }

  /**
   * Returns the same Koin-provided TripMapViewModel instance this activity uses, so outside
   * callers share its controller state.
   */
  fun getTripMapViewModel(): TripMapViewModel = viewModel

  private fun userCameFrom(intent: Intent?) {
    // The null check fails only when the intent itself is null, so the real test is the second
    // condition. For example, came_via_trip_notification=false with open_feedback_dialog=true
    // leaves openFeedbackDialog false.
    if (intent?.getBooleanExtra("came_via_trip_notification", false) != null &&
      intent.getBooleanExtra("came_via_trip_notification", false)
    ) {
      openFeedbackDialog = intent.getBooleanExtra("open_feedback_dialog", false)
    }
  }

  override fun onStart() {
    super.onStart()
    // The trip list, its adapter and its touch helper are rebuilt on each onStart, including when
    // the activity returns from the background.
    configureTripRecyclerView()
  }

  private fun initMapFragment() {
    // A new map fragment replaces whatever is in fragment_container. getMapAsync later calls back
    // into onMapReady on this activity.
    val mapFragment = SupportMapFragment()
    showFragment(mapFragment)
    mapFragment.getMapAsync(this)
  }

  /**
   * A null map does nothing, which leaves the controller's map unset and the category strip
   * unconfigured.
   */
  override fun onMapReady(googleMap: GoogleMap?) {
    googleMap?.let {
      viewModel.tripMapController.map = it
      // The trip is drawn before configureRecyclerView runs, because that method's
      // assignEventMarkerAvailability may hide the event markers just drawn and replaces the map
      // click listener set here.
      viewModel.tripMapController.drawTripOnMap(this@TripMapActivity)
      it.setOnMapClickListener {
        onMapClick()
      }
      configureRecyclerView()
    }
  }

  /**
   * Clears map highlights, hides the card and removes the category highlight in the strip. Unlike
   * restoreMap, it leaves the sub-panels' visibility as it was.
   */
  private fun onMapClick() {
    viewModel.tripMapController.clearHighlightedMapItems(this@TripMapActivity)
    findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
    // The cast holds because the map click listener is installed only from onMapReady and
    // assignEventMarkerAvailability, both after the category adapter exists.
    val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
    drivingEventsAdapter.clearHighlightedEventType()
  }

  private fun showFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragment_container, fragment)
      .commit()
  }

  private fun configureRecyclerView() {
    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
    val items: List<DrivingEventType>
    // Chooses the category order. If the trip has stop-sign events, stop sign comes first.
    // Otherwise a trip starting in US_COUNTRY_CODE lists stop sign last, and any other country
    // gets no stop-sign category at all.
    items = if (viewModel.tripMapController.hasEventsOfType(DrivingEventTypeEnum.STOP_SIGN)) {
      DrivingEventType.getDrivingEventTypesWithStopSignFirst(viewModel.tripMapController.trip!!.eventRatings)
    } else {
      if (viewModel.tripMapController.trip?.startAddress?.countryCode == US_COUNTRY_CODE) {
        DrivingEventType.getDrivingEventTypesWithStopSignAtLast(viewModel.tripMapController.trip!!.eventRatings)
      } else {
        DrivingEventType.getDrivingEventTypesWithoutStopSign(viewModel.tripMapController.trip!!.eventRatings)
      }
    }
    // The activity is passed as the listener, so taps on a category arrive in onEventTypeClicked.
    findViewById<RecyclerView>(R.id.recycler_view).adapter =
      DrivingEventsAdapter(this, viewModel.tripMapController.trip, items, this)
    // These run only after the adapter is set, because assignEventMarkerAvailability calls
    // restoreMap, which casts this adapter.
    assignDrivingEventCategoriesVisibility()
    assignEventMarkerAvailability()
  }

  private fun configureTripRecyclerView() {
    findViewById<RecyclerView>(R.id.trip_recycler_view).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.trip_recycler_view).hasFixedSize()
    // The list always holds exactly one trip, so position 0 below (the trip type dialog and the
    // first item view) refers to it.
    val tripList = mutableListOf(viewModel.tripMapController.trip!!)
    adapter =
      TripsAdapter(
        tripList, vehicleViewModel,
        viewModel.tripMapController.getSelectedMeasureUnit(),
        null
      )
    findViewById<RecyclerView>(R.id.trip_recycler_view).adapter = adapter
    // This activity is the swipe menu listener, so a trip type picked from the row comes back
    // through onDriverOptionClicked.
    val tripItemCallback = TripItemController(this, adapter, this)
    // Detaching first prevents each onStart from leaving another ItemTouchHelper attached to the
    // same RecyclerView.
    tripItemTouchHelper?.attachToRecyclerView(null)
    tripItemTouchHelper = ItemTouchHelper(tripItemCallback)
    tripItemTouchHelper?.attachToRecyclerView(findViewById(R.id.trip_recycler_view))
    // Runs after the adapter is attached. The method posts its work, because the row view does not
    // exist until layout has happened.
    addNegativeMarginTopToHabitPopUpWhenFeedbackBandIsHidden()
    // openFeedbackDialog is cleared once the dialog is shown, so the dialog opens on the first
    // onStart only.
    if (openFeedbackDialog) {
      openFeedbackDialog = false
      tripItemCallback.displayTripTypeDialog(0)
    }
  }

  /**
   * Once the trip row is laid out, if its feedback band (tripFeedbackController) is GONE, it moves
   * the trip_event_info card's top margin to dpminus10 and keeps its other margins. If the band is
   * visible, or the row or band cannot be found, nothing changes.
   */
  private fun addNegativeMarginTopToHabitPopUpWhenFeedbackBandIsHidden() {
    val tripRecyclerView = findViewById<RecyclerView>(R.id.trip_recycler_view)
    tripRecyclerView.apply {
      // Posting defers the lookup until after the pending layout pass. Before that,
      // findViewByPosition(0) returns null and the margin would be left as it was.
      post {
        findViewById<RecyclerView>(R.id.trip_recycler_view).let {
          val layoutManager = it.layoutManager as LinearLayoutManager
          val firstView = layoutManager.findViewByPosition(0)
          firstView?.let { itemView ->
            itemView.findViewById<ConstraintLayout>(R.id.tripFeedbackController)?.let { controller ->
              if (controller.visibility == View.GONE) {
                val tripEventInfoCardView = this@TripMapActivity.findViewById<CardView>(R.id.trip_event_info)
                val params =
                  tripEventInfoCardView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                  params.marginStart,
                  resources.getDimension(R.dimen.dpminus10).toInt(),
                  params.marginEnd,
                  params.bottomMargin
                )
                this@TripMapActivity.findViewById<CardView>(R.id.trip_event_info).requestLayout()
              }
            }
          }
        }
      }
    }
  }

  /**
   * Handles three cases. If the device does not support the event type, it shows a support
   * message. If the trip has no events of that type, it shows zero-count labels. Otherwise it asks
   * the controller to highlight that type on the map. In the first two cases, a second click on
   * the same category closes the card.
   */
  override fun onEventTypeClicked(drivingEventType: DrivingEventType) {
    // Resets the card, panels and highlights so each branch below builds the card from scratch.
    restoreMap()
    val eventSupport = Gallevo.getEventSupportForDevice(this@TripMapActivity)
    // restoreMap leaves these three labels alone, so they are hidden here before each branch
    // decides which to show.
    findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
    findViewById<TextView>(R.id.event_title).visibility = View.GONE
    findViewById<TextView>(R.id.event_support_label).visibility = View.GONE
    // Compares with == false, so a type missing from the support map (null) is treated as
    // supported.
    if (eventSupport[drivingEventType.drivingEventTypeEnum.toGallevoEventType()] == false) {
      findViewById<TextView>(R.id.event_support_label).visibility = View.VISIBLE
      findViewById<TextView>(R.id.event_support_label).text = getString(
        R.string.device_event_support_message,
        getString(drivingEventType.label)
      )
      // Toggle. If highlightedEventsType still holds this type, the click closes the card and
      // clears the selection. Otherwise the card opens and this type is remembered. For example,
      // tapping an unsupported category twice shows the card and then hides it.
      if (viewModel.tripMapController.highlightedEventsType == drivingEventType.drivingEventTypeEnum) {
        findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
        viewModel.tripMapController.highlightedEventsType = null
      } else {
        findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
        viewModel.tripMapController.highlightedEventsType = drivingEventType.drivingEventTypeEnum
      }
    } else {
      // The trip has none of these events, so nothing is highlighted on the map. The card can
      // still open with zero counts from addEventTypeLabels.
      if (!viewModel.tripMapController.hasEventsOfType(drivingEventType.drivingEventTypeEnum)) {
        if (drivingEventType.drivingEventTypeEnum == DrivingEventTypeEnum.STOP_SIGN) {
          findViewById<TextView>(R.id.new_feature_label).visibility = View.VISIBLE
        } else {
          findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
        }
        if (viewModel.tripMapController.highlightedEventsType == drivingEventType.drivingEventTypeEnum) {
          findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
          viewModel.tripMapController.highlightedEventsType = null
        } else {
          findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
          viewModel.tripMapController.highlightedEventsType = drivingEventType.drivingEventTypeEnum
        }
        addEventTypeLabels(drivingEventType.drivingEventTypeEnum, drivingEventType.eventGrade.grade)
      } else {
        // The card appears only when the controller reports a successful highlight. On false it
        // stays hidden from restoreMap, and highlightedEventsType is not touched by this branch.
        if (viewModel.tripMapController.highLightEventsByType(
            this@TripMapActivity,
            drivingEventType.drivingEventTypeEnum
          )
        ) {
          addEventTypeLabels(drivingEventType.drivingEventTypeEnum, drivingEventType.eventGrade.grade)
          val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
          // Keeps the strip's selected category in step with the map highlight, which onMapClick
          // and restoreMap later clear together.
          drivingEventsAdapter.highlightEventType(drivingEventType)
          findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
          if (drivingEventType.drivingEventTypeEnum == DrivingEventTypeEnum.STOP_SIGN) {
            findViewById<TextView>(R.id.event_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.event_title).text = getString(R.string.new_feature_title)
            findViewById<TextView>(R.id.new_feature_label).visibility = View.VISIBLE
          } else {
            findViewById<TextView>(R.id.event_title).visibility = View.GONE
            findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
          }
        }
      }
    }
  }

  /**
   * Returns the screen to having no selection: clears the category highlight and map highlights
   * and hides the card and each of its panels. The title, new-feature and support labels are not
   * reset here, so callers handle those themselves.
   */
  private fun restoreMap() {
    val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
    drivingEventsAdapter.clearHighlightedEventType()
    viewModel.tripMapController.clearHighlightedMapItems(this@TripMapActivity)
    findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
    findViewById<LinearLayout>(R.id.speeding_info_panel).visibility = View.GONE
    findViewById<LinearLayout>(R.id.event_info_panel).visibility = View.GONE
    findViewById<LinearLayout>(R.id.eventNameAndRatingInfo).visibility = View.GONE
    findViewById<TextView>(R.id.event_address).visibility = View.GONE
    findViewById<TextView>(R.id.drive_start_prediction_message).visibility = View.GONE
  }

  /**
   * Fills the card for a whole category: name, count text through setEventInfo and the grade
   * rating. PHONE_USE is merged with PHONE_SCREEN_INTERACTION and returns early. Every other type
   * ends by clearing events_count.
   */
  private fun addEventTypeLabels(
    selectedEventType: DrivingEventTypeEnum,
    grade: Int
  ) {
    val events: List<DrivingEvent>
    findViewById<TextView>(R.id.event_address).visibility = View.GONE
    findViewById<LinearLayout>(R.id.event_info_panel).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.eventNameAndRatingInfo).visibility = View.VISIBLE
    // Resets size and font because addClickedEventLabels switches events_info to b1 and the medium
    // font for single events.
    findViewById<TextView>(R.id.events_info).setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      resources.getDimension(R.dimen.s1)
    )
    findViewById<TextView>(R.id.events_info).typeface = ResourcesCompat.getFont(this, R.font.dinot_regular)
    if (selectedEventType == DrivingEventTypeEnum.PHONE_USE) {
      findViewById<TextView>(R.id.events_name).text = getString(R.string.focused_driving)
      // Cleared first so that only the case with both kinds of event fills it, with their
      // durations.
      findViewById<TextView>(R.id.events_count).text = ""
      val phoneUseEvents = viewModel.tripMapController.trip!!.getEventsByType(selectedEventType)
      val phoneUseScreenInteractionEvents =
        viewModel.tripMapController.trip!!.getEventsByType(DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION)
      // The four checks below are mutually exclusive, depending on which lists are empty. With 2
      // phone-use events and 1 screen interaction, events_info joins phone_use_label(2, events)
      // and phone_screen_interaction_title(1, event), and events_count joins both total durations.
      if (!phoneUseEvents.isNullOrEmpty() && !phoneUseScreenInteractionEvents.isNullOrEmpty()) {
        val phoneUseScreenInteractionString =
          if (phoneUseScreenInteractionEvents.size == 1) {
            getString(R.string.event)
          } else {
            getString(R.string.events_text)
          }

        val phoneUseString =
          if (phoneUseEvents.size == 1) {
            getString(R.string.event)
          } else {
            getString(R.string.events_text)
          }

        val phoneUsageMessage =
          getString(
            R.string.phone_use_label,
            phoneUseEvents.size.toString(),
            phoneUseString
          )
        val phoneUserScreenInteractionMessage = getString(
          R.string.phone_screen_interaction_title,
          phoneUseScreenInteractionEvents.size.toString(),
          phoneUseScreenInteractionString
        )
        val concatenatePhoneUseData = getString(
          R.string.event_info_template,
          phoneUsageMessage,
          phoneUserScreenInteractionMessage
        )
        findViewById<TextView>(R.id.events_info).text = concatenatePhoneUseData
        val phoneUseDurationLabel = getEventDurationLabel(phoneUseEvents)
        val concatenatedPhoneUseScreenDuration = getString(
          R.string.event_info_template,
          phoneUseDurationLabel,
          getEventDurationLabel(phoneUseScreenInteractionEvents)
        )
        findViewById<TextView>(R.id.events_count).text = concatenatedPhoneUseScreenDuration
      }
      // Only screen interactions are present. setEventInfo picks the singular text when the count
      // is exactly 1.
      if (phoneUseEvents.isNullOrEmpty() && !phoneUseScreenInteractionEvents.isNullOrEmpty()) {
        setEventInfo(
          phoneUseScreenInteractionEvents.size,
          getString(
            R.string.phone_screen_interaction_title,
            phoneUseScreenInteractionEvents.size.toString(),
            getString(R.string.event)
          ),
          getString(
            R.string.phone_screen_interaction_title,
            phoneUseScreenInteractionEvents.size.toString(),
            getString(R.string.events_text)
          )
        )
      }
      // Only phone-use events are present, shown with phone_screen_title rather than
      // phone_use_label.
      if (!phoneUseEvents.isNullOrEmpty() && phoneUseScreenInteractionEvents.isNullOrEmpty()) {
        setEventInfo(
          phoneUseEvents.size,
          getString(
            R.string.phone_screen_title,
            phoneUseEvents.size.toString(),
            getString(R.string.event)
          ),
          getString(
            R.string.phone_screen_title,
            phoneUseEvents.size.toString(),
            getString(R.string.events_text)
          )
        )
      }
      // Neither list has events. A count of 0 is not 1, so setEventInfo picks the plural text.
      if (phoneUseEvents.isNullOrEmpty() && phoneUseScreenInteractionEvents.isNullOrEmpty()) {
        setEventInfo(
          0,
          getString(
            R.string.phone_screen_title,
            "0",
            getString(R.string.event)
          ),
          getString(
            R.string.phone_screen_title,
            "0",
            getString(R.string.events_text)
          )
        )
      }
      // The rating is applied in all four phone cases. The return skips the events_count clearing
      // at the end, which keeps the durations set above.
      setEventRating(grade)
      return
    }
    // Every type other than PHONE_USE takes its list of events of the selected type from here.
    events = viewModel.tripMapController.trip!!.getEventsByType(selectedEventType)
    if (selectedEventType == DrivingEventTypeEnum.SPEEDING) {
      // Reads each event's duration; the values are not used.
      for (event in events) {
        event.eventDuration
      }
      findViewById<TextView>(R.id.events_name).text = getString(R.string.speed_control)
      setEventRating(grade)
      // Uses the speeding_title string with the count. For example, 1 event gives the singular
      // form and 3 give the plural.
      setEventInfo(
        events.size,
        getString(
          R.string.speeding_title,
          events.size.toString(),
          getString(R.string.event)
        ),
        getString(
          R.string.speeding_title,
          events.size.toString(),
          getString(R.string.events_text)
        )
      )
    } else {
      // Ratings are shown for every non-speeding type. The STOP_SIGN branch below hides them again.
      findViewById<TextView>(R.id.events_rating).visibility = View.VISIBLE
      findViewById<CustomRatingBar>(R.id.ratingBar).visibility = View.VISIBLE
      // A type not listed here leaves events_name and events_info unchanged but still shows the
      // ratings set visible above.
      when (selectedEventType) {
        DrivingEventTypeEnum.ACCELERATION -> {
          findViewById<TextView>(R.id.events_name).text = getString(R.string.gentle_acceleration)
          setEventInfo(
            events.size,
            getString(
              R.string.aggressive_acceleration_title,
              events.size.toString(),
              getString(R.string.event)
            ),
            getString(
              R.string.aggressive_acceleration_title,
              events.size.toString(),
              getString(R.string.events_text)
            )
          )
          setEventRating(grade)
        }
        DrivingEventTypeEnum.HARD_BRAKING -> {
          findViewById<TextView>(R.id.events_name).text = getString(R.string.soft_braking)
          setEventInfo(
            events.size,
            getString(
              R.string.hard_braking_title,
              events.size.toString(),
              getString(R.string.event)
            ),
            getString(
              R.string.hard_braking_title,
              events.size.toString(),
              getString(R.string.events_text)
            )
          )
          setEventRating(grade)
        }
        DrivingEventTypeEnum.HARD_TURN -> {
          findViewById<TextView>(R.id.events_name).text = getString(R.string.smooth_turning)
          setEventInfo(
            events.size,
            getString(
              R.string.hard_turn_title,
              events.size.toString(),
              getString(R.string.event)
            ),
            getString(
              R.string.hard_turn_title,
              events.size.toString(),
              getString(R.string.events_text)
            )
          )
          setEventRating(grade)
        }
        // Stop sign uses its own violation and violations strings without the event word, and
        // hides the rating that was made visible above.
        DrivingEventTypeEnum.STOP_SIGN -> {
          findViewById<TextView>(R.id.events_name).text = getString(R.string.stop_sign_compliance)
          setEventInfo(
            events.size,
            getString(
              R.string.violation,
              events.size.toString()
            ),
            getString(
              R.string.violations,
              events.size.toString()
            )
          )
          hideEventRatings()
        }
        else -> Unit
      }
    }
    // Clears any time label left in events_count by an earlier marker tap, since this card
    // describes a whole category.
    findViewById<TextView>(R.id.events_count).text = ""
  }

  /**
   * Only a size of exactly 1 selects the singular text. Both 0 and values above 1 select the
   * plural one.
   */
  private fun setEventInfo(
    size: Int,
    eventTitleForSingleEvent: String,
    eventTitleForMoreThanOneEvent: String
  ) {
    if (size == 1) {
      findViewById<TextView>(R.id.events_info).text = eventTitleForSingleEvent
    } else {
      findViewById<TextView>(R.id.events_info).text = eventTitleForMoreThanOneEvent
    }
  }

  private fun hideEventRatings() {
    findViewById<TextView>(R.id.events_rating).visibility = View.GONE
    findViewById<CustomRatingBar>(R.id.ratingBar).visibility = View.GONE
  }

  /**
   * Shows both rating views and colours them from one getDrivingHabitScoreColor lookup. The text
   * is formatted with Locale.ENGLISH, so it does not follow the device locale, and the bar gets
   * the grade as its rating.
   */
  private fun setEventRating(eventGrade: Int) {
    showEventRatings()

    findViewById<TextView>(R.id.events_rating).apply {
      text = String.format(Locale.ENGLISH, getString(R.string.one_decimal_place), eventGrade.toFloat())

      setTextColor(
        ContextCompat.getColor(
          this@TripMapActivity,
          getDrivingHabitScoreColor(eventGrade.toFloat())
        )
      )
    }

    findViewById<CustomRatingBar>(R.id.ratingBar).apply {
      rating = eventGrade.toFloat()
      progressDrawable.setTint(ContextCompat.getColor(context, getDrivingHabitScoreColor(eventGrade.toFloat())))
    }
  }

  private fun showEventRatings() {
    val eventRating = findViewById<TextView>(R.id.events_rating)
    val ratingBar = findViewById<CustomRatingBar>(R.id.ratingBar)
    eventRating.visibility = View.VISIBLE
    ratingBar.visibility = View.VISIBLE
  }

  /**
   * Adds up eventDuration over all events as a Long; an empty list gives 0. StringUtils turns the
   * total into the displayed label.
   */
  private fun getEventDurationLabel(phoneUseEvents: List<DrivingEvent>): String {
    var sum = 0L
    for (phoneUseEvent in phoneUseEvents) {
      sum += phoneUseEvent.eventDuration
    }
    return StringUtils.getEventDurationLabel(this, sum)
  }

  /**
   * Fills the card for one tapped event: the first line of its start address, the event's own info
   * label and its start time. It switches events_info to b1 and the medium font. The speed panel
   * is shown only for SPEEDING events, with max speed and posted limit.
   */
  private fun addClickedEventLabels(drivingEvent: DrivingEvent) {
    val drivingEventFirstLineAddress =
      LocationUtils.toFirstLineAddress(
        this,
        drivingEvent.startEventDataPoint.latitude,
        drivingEvent.startEventDataPoint.longitude
      )
    findViewById<TextView>(R.id.event_address).text = drivingEventFirstLineAddress
    findViewById<TextView>(R.id.events_info).text = drivingEvent.getInfoPanelLabel(this)
    findViewById<TextView>(R.id.events_count).text =
      DateUtils.getTimeLabel(drivingEvent.startEventDataPoint.timestamp)

    findViewById<TextView>(R.id.events_info).setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      resources.getDimension(R.dimen.b1)
    )
    findViewById<TextView>(R.id.events_info).typeface = ResourcesCompat.getFont(this, R.font.dinot_medium)
    findViewById<LinearLayout>(R.id.event_info_panel).visibility = View.VISIBLE
    findViewById<TextView>(R.id.event_address).visibility = View.VISIBLE
    if (drivingEvent.drivingEventType == DrivingEventTypeEnum.SPEEDING) {
      findViewById<TextView>(R.id.your_speed_value).text =
        viewModel.tripMapController.getSpeedingLabel(drivingEvent.maxSpeed.toFloat())
      findViewById<TextView>(R.id.posted_speed_limit).text =
        viewModel.tripMapController.getSpeedingLimitLabel(drivingEvent.speedLimit, applicationContext)
      findViewById<LinearLayout>(R.id.speeding_info_panel).visibility = View.VISIBLE
    } else {
      findViewById<LinearLayout>(R.id.speeding_info_panel).visibility = View.GONE
    }
  }

  /**
   * The marker's tag decides the case: a DrivingEvent shows event details, a DataPoint shows the
   * predicted start, a LatLng shows the start or end address, and anything else hides the card.
   * Returning true consumes the tap, while false lets GoogleMap run its default marker behaviour.
   */
  override fun onMarkerClick(marker: Marker?): Boolean {
    restoreMap()
    if (marker!!.tag is DrivingEvent) {
      viewModel.tripMapController.unselectPredictedStartMarker(this)
      val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
      drivingEventsAdapter.clearHighlightedEventType()
      val drivingEvent = (marker.tag as DrivingEvent)
      addClickedEventLabels(drivingEvent)
      // The controller's result decides the outcome. On true the card is shown. On false the card
      // is hidden and all map highlights are cleared.
      if (viewModel.tripMapController.highlightEventMarker(marker, drivingEvent.drivingEventType)) {
        findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
        if (drivingEvent.drivingEventType == DrivingEventTypeEnum.STOP_SIGN) {
          findViewById<TextView>(R.id.event_title).setText(R.string.new_feature_title)
          findViewById<TextView>(R.id.event_title).visibility = View.VISIBLE
          findViewById<TextView>(R.id.new_feature_label).visibility = View.VISIBLE
        } else {
          findViewById<TextView>(R.id.event_title).visibility = View.GONE
          findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
        }
      } else {
        findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
        viewModel.tripMapController.clearHighlightedMapItems(this@TripMapActivity)
      }
      return false
    } else if (marker.tag is DataPoint) {
      val dataPoint: DataPoint = marker.tag as DataPoint
      showPredictedStartInfo(dataPoint)
      viewModel.tripMapController.selectPredictedStartMarker(this)
      return true
    } else if (marker.tag is LatLng) {
      showStartOrEndAddress(marker.tag as LatLng)
      return true
    } else {
      findViewById<CardView>(R.id.trip_event_info).visibility = View.GONE
      viewModel.tripMapController.unselectPredictedStartMarker(this)
    }
    return false
  }

  /**
   * Shows the predicted-start card. The address comes from reverse geocoding, and the unavailable
   * string is used when the lookup has no result. The time comes from the trip's
   * predictedStartTimestamp rather than from the tapped point.
   */
  private fun showPredictedStartInfo(dataPoint: DataPoint) {
    val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
    drivingEventsAdapter.clearHighlightedEventType()
    findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.event_info_panel).visibility = View.VISIBLE
    findViewById<TextView>(R.id.event_address).visibility = View.VISIBLE
    findViewById<TextView>(R.id.events_info).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.speeding_info_panel).visibility = View.GONE
    findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
    findViewById<TextView>(R.id.event_title).visibility = View.GONE
    findViewById<TextView>(R.id.drive_start_prediction_message).visibility = View.VISIBLE
    val result = LocationUtils.toAddress(this, dataPoint.latitude, dataPoint.longitude)
    val address = result.result?.firstLineAddress ?: getString(R.string.unavailable)
    findViewById<TextView>(R.id.event_address).text = address
    findViewById<TextView>(R.id.events_info).typeface = ResourcesCompat.getFont(this, R.font.dinot_regular)
    findViewById<TextView>(R.id.events_info).text = getString(R.string.trip_start_estimation_title)
    findViewById<TextView>(R.id.events_count).text =
      DateUtils.getTimeLabel(viewModel.tripMapController.trip!!.predictedStartTimestamp)
  }

  /**
   * Compares the tapped position with the trip's start and then its end through the viewModel.
   * Start is checked first, so it wins if both match. If neither matches, the card opens without
   * its texts being set here.
   */
  private fun showStartOrEndAddress(selectedLatLng: LatLng) {
    val drivingEventsAdapter = findViewById<RecyclerView>(R.id.recycler_view).adapter as DrivingEventsAdapter
    drivingEventsAdapter.clearHighlightedEventType()
    findViewById<CardView>(R.id.trip_event_info).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.event_info_panel).visibility = View.VISIBLE
    findViewById<TextView>(R.id.event_address).visibility = View.VISIBLE
    findViewById<TextView>(R.id.events_info).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.speeding_info_panel).visibility = View.GONE
    findViewById<TextView>(R.id.new_feature_label).visibility = View.GONE
    findViewById<TextView>(R.id.event_title).visibility = View.GONE
    findViewById<TextView>(R.id.event_support_label).visibility = View.GONE
    findViewById<TextView>(R.id.events_info).typeface = ResourcesCompat.getFont(this, R.font.dinot_medium)
    findViewById<TextView>(R.id.events_info).setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      resources.getDimension(R.dimen.s1)
    )
    val trip = viewModel.tripMapController.trip
    if (trip != null) {
      if (viewModel.startLocationClicked(trip, selectedLatLng)) {
        findViewById<TextView>(R.id.events_info).text = getString(R.string.start_location)
        findViewById<TextView>(R.id.event_address).text = viewModel.getStartAddress(trip)
        findViewById<TextView>(R.id.events_count).text = DateUtils.getTimeLabel(trip.startTimestamp)
      } else if (viewModel.endLocationClicked(trip, selectedLatLng)) {
        findViewById<TextView>(R.id.events_info).text = getString(R.string.end_location)
        findViewById<TextView>(R.id.event_address).text = viewModel.getEndAddress(trip)
        findViewById<TextView>(R.id.events_count).text = DateUtils.getTimeLabel(trip.endTimestamp)
      }
    } else {
      Timber.d("trip is null")
    }
  }

  /**
   * Called from the swipe menu when a trip type is picked. After the viewModel's update callback
   * runs, the category strip, marker listeners and card margin are recomputed from the new trip
   * type. showFeedbackDialog runs right after updateTripType returns, without waiting for that
   * callback.
   */
  override fun onDriverOptionClicked(
    userTripType: UserTripType,
    position: Int,
    feedbackVehicleId: String?
  ) {
    viewModel.updateTripType(
      this@TripMapActivity,
      userTripType,
      feedbackVehicleId
    ) {
      assignDrivingEventCategoriesVisibility()
      // The type check matters because assignEventMarkerAvailability calls restoreMap, which casts
      // this adapter, and that adapter exists only after onMapReady.
      if (findViewById<RecyclerView>(R.id.recycler_view).adapter is DrivingEventsAdapter) {
        assignEventMarkerAvailability()
      }
      addNegativeMarginTopToHabitPopUpWhenFeedbackBandIsHidden()
    }
    showFeedbackDialog()
  }

  /**
   * A trip with a score of 0 or more gets the driving feedback dialog. A null or negative score
   * gets the non-driving one.
   */
  private fun showFeedbackDialog() {
    if (viewModel.shouldShowTripTypeFeedbackDialog()) {
      val score = viewModel.tripMapController.trip?.score
      if (score != null && score >= 0) {
        DialogHelper.showTripTypeFeedbackDialog(this)
      } else {
        DialogHelper.showTripTypeFeedbackNonDrivingDialog(this)
      }
    }
  }

  private fun getDrivingEventsVisibility(): Int =
    if (shouldShowEventMarker()) View.VISIBLE else View.GONE

  /**
   * Events are shown only for driver or passenger trips of the current mode. With motorcycle mode
   * on, only MOTORCYCLE_DRIVER or MOTORCYCLE_PASSENGER count; with it off, only DRIVER or
   * PASSENGER. For example, a DRIVER trip while motorcycle mode is enabled returns false, and so
   * does a null trip type.
   */
  private fun shouldShowEventMarker(): Boolean {
    viewModel.tripMapController.trip?.tripTypeForHandlingDoNotRemember?.let { userTripType ->
      if (AppUtils.isMotorcycleModeEnabled()) {
        if (userTripType == UserTripType.MOTORCYCLE_DRIVER ||
          userTripType == UserTripType.MOTORCYCLE_PASSENGER
        ) {
          return true
        }
      } else {
        if (userTripType == UserTripType.DRIVER || userTripType == UserTripType.PASSENGER) {
          return true
        }
      }
    }
    return false
  }

  private fun assignDrivingEventCategoriesVisibility() {
    findViewById<LinearLayout>(R.id.driving_event_categories).visibility = getDrivingEventsVisibility()
  }

  /**
   * Clears any open card first. When events should be hidden, it removes both the marker and map
   * click listeners, so start, end and predicted-start markers stop responding too. The marker
   * click listener is installed only by the else branch, not in onMapReady.
   */
  private fun assignEventMarkerAvailability() {
    restoreMap()
    if (!shouldShowEventMarker()) {
      viewModel.tripMapController.hideEventMarkers()
      viewModel.tripMapController.map?.setOnMarkerClickListener(null)
      viewModel.tripMapController.map?.setOnMapClickListener(null)
    } else {
      viewModel.tripMapController.map?.setOnMarkerClickListener(this)
      viewModel.tripMapController.map?.setOnMapClickListener {
        onMapClick()
      }
    }
  }
}
