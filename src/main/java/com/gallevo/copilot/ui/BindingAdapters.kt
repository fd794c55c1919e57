/*
 * Binding adapters that turn trip, score, distance, error and device data into text, colors,
 * icons, fonts and visibility on plain views and on DriverScoreView. Adapters run when a layout
 * binds their attributes. Multi-attribute adapters run only when the layout sets every listed
 * attribute, except setDateTitle, which allows any subset. Several adapters share private helpers:
 * isNotDriver for coloring, setTimeInMillisText for dates and times, the do-not-remember fallbacks
 * for icons and labels, and setupScoreStyle with the trip-type predicates for score labels.
 * Distances arrive in meters and are converted per MeasureUnits.
 */
package com.gallevo.copilot.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.custom.DriverScoreView
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.copilot.utils.getDrivingHabitScoreColor
import com.gallevo.copilot.utils.getScoreColor
import com.gallevo.onboarding.ui.error.SDKError
import com.gallevo.onboarding.ui.error.GallevoIssueTypeHelper
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Because requireAll is false, either date may be null. A missing start or end date shows the
 * no_date_range text, and both dates are formatted as "MMM d" into date_title_format.
 */
@BindingAdapter(value = ["startDate", "endDate"], requireAll = false)
fun setDateTitle(textView: TextView, startDate: Date?, endDate: Date?) {
    val text = if (startDate != null && endDate != null) {
        textView.context.getString(R.string.date_title_format,
            DateUtils.dateToString(startDate, "MMM d"),
            DateUtils.dateToString(endDate, "MMM d"))
    } else {
        textView.context.getString(R.string.no_date_range)
    }
    textView.text = text
}

@BindingAdapter("tripBgColorAccent")
fun setTripBackgroundColorAccent(view: View, trip: Trip) {
    // Trips that are not analysed, or that are not DRIVER trips, get the neutral G600 resource.
    // Only analysed driver trips take the resource returned by getScoreColor for their score.
    val drawable =
        if (!trip.driveAnalysed || isNotDriver(trip)) R.color.G600
        else getScoreColor(trip.score)

    view.setBackgroundResource(drawable)
}

/**
 * Public so that both the accent and the tint adapters use the same driver test. Every trip type
 * other than DRIVER counts, including DO_NOT_REMEMBER.
 */
fun isNotDriver(trip: Trip) = trip.tripType != UserTripType.DRIVER

@BindingAdapter("tripBgColorTint")
fun setTripBackgroundTint(view: View, trip: Trip) {
    // Unlike the accent adapter, the tint ignores driveAnalysed, so an unanalysed driver trip is
    // still tinted by its score.
    val colorStateList = ContextCompat.getColorStateList(
        view.context,
        if (isNotDriver(trip)) R.color.G600
        else getScoreColor(trip.score)
    )
    view.backgroundTintList = colorStateList
}

/**
 * No requireAll flag is given, so the layout must set all three attributes for this adapter to
 * run.
 */
@BindingAdapter("startTimestamp", "endTimestamp", "drive_analyzed")
fun setTripDurationTime(
    textView: TextView,
    startTimestamp: Long?,
    endTimestamp: Long?,
    isDriveAnalyzed: Boolean
) {
    // A missing timestamp or an unanalysed drive shows double_hypen instead of a duration.
    textView.text = if (startTimestamp != null && endTimestamp != null && isDriveAnalyzed) {
        val hours = DateUtils.getHoursBetweenTimeStamps(startTimestamp, endTimestamp)
        val minutes = DateUtils.getMinutesBetweenTimestampsWithoutHours(startTimestamp, endTimestamp)
        // With at least one hour between the timestamps, full_trip_time_format gets both hours and
        // minutes. Otherwise only the minutes go into trip_time_format, so a trip under an hour
        // never shows a zero hour.
        if (hours > 0) {
            textView.context.getString(R.string.full_trip_time_format, hours, minutes)
        } else {
            textView.context.getString(R.string.trip_time_format, minutes)
        }

    } else {
        textView.context.getString(R.string.double_hypen)
    }
}

@BindingAdapter("trip_distance", "unit", "drive_analyzed")
fun setTripDistance(
    textView: TextView,
    tripDistance: Float?,
    unit: MeasureUnits?,
    isDriveAnalyzed: Boolean
) {
    // A null distance, a null unit or an unanalysed drive shows double_hypen. A non-null unit
    // other than miles or kilometers leaves the current text unchanged.
    if (tripDistance != null && unit != null && isDriveAnalyzed) {
        when (unit) {
            MeasureUnits.MILES -> textView.text = textView.context.getString(
                R.string.mi_format,
                MeasurementUtils.convertMetersToMiles(tripDistance)
            )
            // Kilometers divide the meter value by 1000. For example, 2500f becomes 2.5 before
            // formatting with km_format.
            MeasureUnits.KILOMETERS -> textView.text = textView.context.getString(
                R.string.km_format,
                tripDistance / 1000
            )
            else -> Unit
        }
    } else {
        textView.text = textView.context.getString(R.string.double_hypen)
    }
}

/**
 * Shares the total_distance attribute with setLeaderBoardDistanceInMiOrKm. The companion
 * attribute, unit or unit_mi_or_km, decides which adapter binds. Null input leaves the text
 * untouched instead of showing a dash.
 */
@BindingAdapter("total_distance", "unit")
fun setLeaderBoardDistance(
    textView: TextView,
    tripDistance: Float?,
    unit: MeasureUnits?
) {
    if (tripDistance != null && unit != null) {
        when (unit) {
            MeasureUnits.MILES -> textView.text = textView.context.getString(
                R.string.miles_format,
                MeasurementUtils.convertMetersToMiles(tripDistance)
            )
            MeasureUnits.KILOMETERS -> textView.text = textView.context.getString(
                R.string.lifetime_distance_km_format,
                tripDistance / 1000
            )
            else -> Unit
        }
    }
}

@BindingAdapter("lifetime_distance", "selected_unit")
fun setLifeTimeDistance(
    textView: TextView,
    tripDistance: Float?,
    unit: MeasureUnits?
) {
    // Null distance or unit leaves the text unchanged.
    if (tripDistance != null && unit != null) {
        when (unit) {
            MeasureUnits.MILES -> {
                // Only an exact zero distance picks the no-decimal format, which avoids a trailing
                // decimal on an empty total. Any non-zero value, such as 1500f, which becomes 1.5
                // km, uses the one-decimal format.
                if (tripDistance == 0f) {
                    textView.text = textView.context.getString(
                        R.string.miles_no_decimal_place,
                        MeasurementUtils.convertMetersToMiles(tripDistance)
                    )
                } else {
                    textView.text = textView.context.getString(
                        R.string.miles_one_decimal_place,
                        MeasurementUtils.convertMetersToMiles(tripDistance)
                    )
                }
            }
            MeasureUnits.KILOMETERS -> {
                if (tripDistance == 0f) {
                    textView.text = textView.context.getString(
                        R.string.km_no_decimal_place,
                        tripDistance / 1000
                    )
                } else {
                    textView.text = textView.context.getString(
                        R.string.km_one_decimal_place,
                        tripDistance / 1000
                    )
                }
            }
            else -> Unit
        }
    }
}

/**
 * Same meter conversion as setLeaderBoardDistance. Only the miles format resource differs, while
 * kilometers reuse lifetime_distance_km_format.
 */
@BindingAdapter("total_distance", "unit_mi_or_km")
fun setLeaderBoardDistanceInMiOrKm(
    textView: TextView,
    tripDistance: Float?,
    unit: MeasureUnits?
) {
    if (tripDistance != null && unit != null) {
        when (unit) {
            MeasureUnits.MILES -> textView.text = textView.context.getString(
                R.string.lifetime_mi_format,
                MeasurementUtils.convertMetersToMiles(tripDistance)
            )
            MeasureUnits.KILOMETERS -> textView.text = textView.context.getString(
                R.string.lifetime_distance_km_format,
                tripDistance / 1000
            )
            else -> Unit
        }
    }
}

@BindingAdapter("is_drive_analyzed")
fun setTripScoreText(textView: TextView, isDriveAnalyzed: Boolean) {
    // The B100 text color is set only on the not-analysed branch. The analysed branch changes the
    // text alone and keeps whatever color the view already has.
    textView.text = if (isDriveAnalyzed) {
        textView.context.getString(R.string.trip_score)
    } else {
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                R.color.B100
            )
        )
        textView.context.getString(R.string.calculating_score)
    }
}

@BindingAdapter("trip_date_in_millis")
fun setTripDate(textView: TextView, tripDateInMillis: Long?) {
    setTimeInMillisText(textView, tripDateInMillis, "EEE, MMM d")
}

@BindingAdapter("trip_time_in_millis")
fun setTripTime(textView: TextView, tripTimeInMillis: Long?) {
    setTimeInMillisText(textView, tripTimeInMillis, "h:mm a")
}

/**
 * A null time leaves the text as it was. Otherwise the millis go into a Calendar so DateUtils can
 * format them with the given pattern.
 */
private fun setTimeInMillisText(textView: TextView, timeInMillis: Long?, format: String) {
    timeInMillis?.let {
        // Calendar.getInstance uses the device's default time zone and locale, so the shown date
        // and time follow the device settings.
        val calendar = Calendar.getInstance().apply { this.timeInMillis = it }
        textView.text = DateUtils.calendarToString(calendar, format)
    }
}

@BindingAdapter("progress")
fun setDriverScore(driverScoreView: DriverScoreView, driverScore: Int?) {
    // A null score does nothing, so the view keeps its previous score display.
    driverScore?.let { driverScoreView.showScore(it) }
}

@BindingAdapter("analysing")
fun showAnalysingState(driverScoreView: DriverScoreView, analysing: Boolean?) {
    // A null flag skips the call. True and false are both passed through to DriverScoreView.
    analysing?.let { driverScoreView.showAnalyzingState(it) }
}

@BindingAdapter("trip_type_icon")
fun setTripTypeIcon(imageView: ImageView, trip: Trip) {
    // DO_NOT_REMEMBER shows the icon for the trip's fallback type. Any type not listed gets the
    // car-driver icon.
    when (trip.tripType) {
        UserTripType.DRIVER -> imageView.setImageResource(R.drawable.ic_car_driver_shadow)
        UserTripType.PASSENGER -> imageView.setImageResource(R.drawable.ic_car_passenger_shadow)
        UserTripType.MOTORCYCLE_DRIVER -> imageView.setImageResource(R.drawable.ic_motorcycle_shadow)
        UserTripType.MOTORCYCLE_PASSENGER -> imageView.setImageResource(R.drawable.ic_motorcycle_passenger_shadow)
        UserTripType.BUS -> imageView.setImageResource(R.drawable.ic_bus_shadow)
        UserTripType.TRAIN -> imageView.setImageResource(R.drawable.ic_train_shadow)
        UserTripType.FLIGHT -> imageView.setImageResource(R.drawable.ic_plane_shadow)
        UserTripType.FERRY -> imageView.setImageResource(R.drawable.ic_ferry_shadow)
        UserTripType.BICYCLE -> imageView.setImageResource(R.drawable.ic_bicycle_shadow)
        UserTripType.OTHER -> imageView.setImageResource(R.drawable.ic_others_transport_mode_shadow)
        UserTripType.NO_CAR -> imageView.setImageResource(R.drawable.ic_others_transport_mode_shadow)
        UserTripType.DO_NOT_REMEMBER -> setTripTypeIconWhenDoNotRememberSelected(imageView,trip.tripTypeForHandlingDoNotRemember)
        else -> imageView.setImageResource(R.drawable.ic_car_driver_shadow)
    }
}

/**
 * Mirrors the main icon mapping for the fallback type. If the fallback is DO_NOT_REMEMBER again,
 * it falls to the else branch and shows the car-driver icon, so it never loops back.
 */
private fun setTripTypeIconWhenDoNotRememberSelected(imageView: ImageView, userTripType: UserTripType) {
    when (userTripType) {
        UserTripType.DRIVER -> imageView.setImageResource(R.drawable.ic_car_driver_shadow)
        UserTripType.PASSENGER -> imageView.setImageResource(R.drawable.ic_car_passenger_shadow)
        UserTripType.MOTORCYCLE_DRIVER -> imageView.setImageResource(R.drawable.ic_motorcycle_shadow)
        UserTripType.MOTORCYCLE_PASSENGER -> imageView.setImageResource(R.drawable.ic_motorcycle_passenger_shadow)
        UserTripType.BUS -> imageView.setImageResource(R.drawable.ic_bus_shadow)
        UserTripType.TRAIN -> imageView.setImageResource(R.drawable.ic_train_shadow)
        UserTripType.FLIGHT -> imageView.setImageResource(R.drawable.ic_plane_shadow)
        UserTripType.FERRY -> imageView.setImageResource(R.drawable.ic_ferry_shadow)
        UserTripType.BICYCLE -> imageView.setImageResource(R.drawable.ic_bicycle_shadow)
        UserTripType.OTHER -> imageView.setImageResource(R.drawable.ic_others_transport_mode_shadow)
        UserTripType.NO_CAR -> imageView.setImageResource(R.drawable.ic_others_transport_mode_shadow)
        else -> imageView.setImageResource(R.drawable.ic_car_driver_shadow)
    }
}

@BindingAdapter("trip_type_text", "drive_analyzed", "vehicle_name")
fun setTripTypeText(
    textView: TextView,
    trip: Trip,
    isDriveAnalyzed: Boolean,
    vehicleName: String?
) {
    // Unanalysed trips always show analysing_trip, whatever their type or vehicle name.
    if (isDriveAnalyzed) {
        when (trip.tripType) {
            UserTripType.PASSENGER -> textView.setText(R.string.passenger)
            UserTripType.MOTORCYCLE_DRIVER -> textView.setText(R.string.motorcycle_driver)
            UserTripType.MOTORCYCLE_PASSENGER -> textView.setText(R.string.motorcycle_passenger)
            UserTripType.BUS -> textView.setText(R.string.bus)
            UserTripType.TRAIN -> textView.setText(R.string.train)
            UserTripType.FLIGHT -> textView.setText(R.string.plane)
            UserTripType.FERRY -> textView.setText(R.string.ferry)
            UserTripType.BICYCLE -> textView.setText(R.string.bicycle)
            UserTripType.OTHER -> textView.setText(R.string.other)
            UserTripType.NO_CAR -> textView.setText(R.string.other)
            UserTripType.DO_NOT_REMEMBER -> setTripTypeTextWhenDoNotRememberSelected(textView, trip.tripTypeForHandlingDoNotRemember)
            // Driver trips show the vehicle name, falling back to the plain driver label
            else -> vehicleName?.let {
                // The exact value "Unknown vehicles" is swapped for the unknown_new_line_vehicles
                // resource. Any other non-null name is shown as given.
                textView.text =
                    if (it == "Unknown vehicles")
                        textView.context.getString(R.string.unknown_new_line_vehicles)
                    else
                        it
            } ?: textView.setText(R.string.driver)
        }
    } else {
        textView.text = textView.context.getString(R.string.analysing_trip)
    }
}

/**
 * Unlike the main label mapping, DRIVER here shows the plain driver label and never the vehicle
 * name.
 */
private fun setTripTypeTextWhenDoNotRememberSelected(textView: TextView, userTripType: UserTripType) {
    when (userTripType) {
        UserTripType.DRIVER ->
            textView.setText(R.string.driver)
        UserTripType.PASSENGER -> textView.setText(R.string.passenger)
        UserTripType.MOTORCYCLE_DRIVER -> textView.setText(R.string.motorcycle_driver)
        UserTripType.MOTORCYCLE_PASSENGER -> textView.setText(R.string.motorcycle_passenger)
        UserTripType.BUS -> textView.setText(R.string.bus)
        UserTripType.TRAIN -> textView.setText(R.string.train)
        UserTripType.FLIGHT -> textView.setText(R.string.plane)
        UserTripType.FERRY -> textView.setText(R.string.ferry)
        UserTripType.BICYCLE -> textView.setText(R.string.bicycle)
        UserTripType.OTHER -> textView.setText(R.string.other)
        UserTripType.NO_CAR -> textView.setText(R.string.other)
        else -> textView.setText(R.string.driver)
    }
}


@BindingAdapter("trip_type_visibility")
fun setVisibilityByTripType(view: View, trip: Trip) {
    // INVISIBLE rather than GONE keeps the view's space in the layout, so non-driver rows keep the
    // same alignment as driver rows.
    when (trip.tripType) {
        UserTripType.DRIVER -> view.visibility = View.VISIBLE
        else -> view.visibility = View.INVISIBLE
    }
}

/**
 * Overrides android:src for Int values so a layout can pass a drawable resource id directly.
 */
@BindingAdapter("android:src")
fun setTransportModeIcon(imageView: ImageView, drawable: Int) {
    imageView.setImageResource(drawable)
}

@BindingAdapter("android:titleText")
fun setTextFromResourceId(textView: TextView, resoureId: Int) {
    // The Int is used as a string resource id, so it must point to a string resource.
    textView.text = textView.context.getString(resoureId)
}

@BindingAdapter("event_rating_score")
fun setEventRating(textView: TextView, eventRatingScore: Float) {
    // Both -1 and 0 are treated as no rating and show hypen. Any other value, such as 4.2, is
    // formatted through one_decimal_place.
    val starText =
        if (eventRatingScore == -1f || eventRatingScore == 0f)
            textView.context.getString(R.string.hypen)
        else
            textView.context.getString(R.string.one_decimal_place, eventRatingScore)

    textView.text = starText
}

@BindingAdapter("android:actionText")
fun setErrorActionText(textView: TextView, sdkError: SDKError) {
    // The shown text depends only on the error's type, resolved through GallevoIssueTypeHelper
    // with the view's context.
    textView.text =
        GallevoIssueTypeHelper.getErrorActionText(
            sdkError.type,
            textView.context
        )
}

@BindingAdapter("bluetoothName")
fun setBluetoothName(textView: TextView, bluetoothName: String?) {
    // Null, empty or whitespace-only names show the add_bluetoo prompt in R300. A real name shows
    // in B100, so both branches always set the color.
    if (bluetoothName.isNullOrBlank()) {
        textView.text = textView.context.getString(R.string.add_bluetoo)
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                R.color.R300
            )
        )
    } else {
        textView.text = bluetoothName
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.B100))
    }
}

@BindingAdapter("total_score")
fun setScore(textView: TextView, score: Int) {
    textView.text = score.toString()
    // The color follows the same getScoreColor scale used for trip backgrounds.
    textView.setTextColor(ContextCompat.getColor(textView.context, getScoreColor(score)))
}

@BindingAdapter("driving_score")
fun setScoreColor(textView: TextView, score: String) {
    try {
        // An empty string or the hypen placeholder skips coloring, so only real numbers reach
        // toFloat.
        if (score.isNotEmpty() && score != textView.context.getString(R.string.hypen)) {
            val scoreColor = getDrivingHabitScoreColor(score.toFloat())
            textView.setTextColor(ContextCompat.getColor(textView.context, scoreColor))
        }
    } catch (exception: Exception) {
        // Text that still fails to parse, such as "N/A", is logged and the text color stays as it
        // was.
        Timber.e(exception)
    }
}

@BindingAdapter(
    "progress_score",
    "tripType",
    "drive_analyzed",
    "motorcycleMode"
)
fun setDriverScoreTextView(
    driverScoreView: TextView,
    driverScore: Int?,
    tripType: Int,
    isDriveAnalyzed: Boolean,
    motorcycleMode: Boolean
) {
    // An analysed trip with a null score changes nothing. An unanalysed trip always gets B100 and
    // double_hypen.
    if (isDriveAnalyzed) {
        driverScore?.let {
            setupScoreStyle(
                driverScore,
                driverScoreView,
                tripType,
                motorcycleMode
            )
        }
    } else {
        driverScoreView.apply {
            val context = this.context
            setTextColor(ContextCompat.getColor(context, R.color.B100))
            text = context.getString(R.string.double_hypen)
        }
    }
}

/**
 * The mode flag picks which trip type counts as the scored driver. In motorcycle mode only
 * MOTORCYCLE_DRIVER scores are colored, and otherwise only DRIVER scores are. For example, a car
 * DRIVER trip with score 80 in motorcycle mode falls to the else branch, turns G800 and shows
 * hypen.
 */
fun setupScoreStyle(
    score: Int,
    scoreLabel: TextView,
    tripType: Int,
    isMotorcycleModeEnabled: Boolean = false
) {
    if (isMotorcycleModeEnabled) {
        // A negative score for the driver type also falls through. Because the driver type is
        // neither passenger nor do-not-remember, it then shows hypen.
        if (isTripMotorcycleDriverType(tripType) && score >= 0) {
            val scoreColor = getScoreColor(score)
            scoreLabel.text = score.toString()
            scoreLabel.setTextColor(
                ContextCompat.getColor(
                    scoreLabel.context,
                    scoreColor
                )
            )
        } else {
            scoreLabel.setTextColor(ContextCompat.getColor(scoreLabel.context, R.color.G800))
            // Passenger scores are shown as numbers but stay in the neutral G800 color.
            if (isTripMotorcyclePassengerType(tripType)) {
                scoreLabel.text = score.toString()
            } else if (isDoNotRememberTripType(tripType)) {
                // Do-not-remember trips override the G800 set just above with the score color, so
                // they look like driver scores even when negative.
                val scoreColor = getScoreColor(score)
                scoreLabel.setTextColor(ContextCompat.getColor(scoreLabel.context, scoreColor))
                scoreLabel.text = score.toString()
            } else {
                scoreLabel.setText(R.string.hypen)
            }
        }
    } else {
        // Without motorcycle mode there is no do-not-remember branch, so such trips show hypen.
        if (isTripCarDriverType(tripType) && score >= 0) {
            val scoreColor = getScoreColor(score)
            scoreLabel.text = score.toString()
            scoreLabel.setTextColor(
                ContextCompat.getColor(
                    scoreLabel.context,
                    scoreColor
                )
            )
        } else {
            scoreLabel.setTextColor(ContextCompat.getColor(scoreLabel.context, R.color.G800))
            if (isTripPassengerType(tripType)) {
                scoreLabel.text = score.toString()
            } else {
                scoreLabel.setText(R.string.hypen)
            }
        }
    }

}

/**
 * These predicates compare the raw Int from the binding against each enum's value, so tripType
 * must be the stored value and not an ordinal.
 */
private fun isTripPassengerType(tripType: Int) = tripType == UserTripType.PASSENGER.value

private fun isDoNotRememberTripType(tripType: Int) = tripType == UserTripType.DO_NOT_REMEMBER.value

private fun isTripCarDriverType(tripType: Int) = tripType == UserTripType.DRIVER.value

private fun isTripMotorcycleDriverType(tripType: Int) = (tripType == UserTripType.MOTORCYCLE_DRIVER.value)

private fun isTripMotorcyclePassengerType(tripType: Int) = (tripType == UserTripType.MOTORCYCLE_PASSENGER.value)

@BindingAdapter("isBold")
fun setBold(textView: TextView, isBold: Boolean) {
    // Switches between the bold and regular font resources. getFont loads the typeface through the
    // view's context.
    if (isBold) {
        textView.typeface = ResourcesCompat.getFont(textView.context, R.font.dinot_bold)
    } else {
        textView.typeface = ResourcesCompat.getFont(textView.context, R.font.dinot_regular)
    }
}
