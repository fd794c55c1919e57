/*
 * Draws an analysed trip on a Google map and tracks which of its markers and lines are
 * highlighted. Set map and trip first, then call drawTripOnMap. It adds an optional
 * predicted-start marker and line, the start and end markers, one marker per filtered driving
 * event and the route polyline, and then centres the camera. Event markers are grouped by type in
 * eventMarkers, and the highlight, select and clear methods walk that map to swap icons. Speeding
 * segments are drawn on demand and kept in a list so clearHighlightedMapItems can take them off
 * the map.
 */
package com.gallevo.copilot.ui.trips.detail

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.onboarding.utils.StringUtils
import java.util.EnumMap
import kotlin.math.roundToInt

class TripMapController(val store: Store) {

    private var predictedStartMarker: Marker? = null
    private var predictedStartPolyline: Polyline? = null
    private var startMarker: Marker? = null
    /**
     * EnumMap keyed by event type. Each list holds the markers drawn for that type and is filled
     * only through addEventMarker.
     */
    private var eventMarkers: MutableMap<DrivingEventTypeEnum, MutableList<Marker>> = EnumMap(DrivingEventTypeEnum::class.java)
    private var speedingPolylines: MutableList<Polyline> = mutableListOf()
    /**
     * Id of the marker showing the highlighted icon. highlightEventMarker uses it to ignore a
     * repeat tap on the same marker, and clearing resets it.
     */
    private var selectedMarkerEventId: String? = null
    var map: GoogleMap? = null
    var trip: Trip? = null
    var highlightedEventsType: DrivingEventTypeEnum? = null

    private fun drawEventPoint(drivingEvent: DrivingEvent) {
        map?.let { map ->
            map.addMarker(
                    MarkerOptions()
                            .position(LatLng(drivingEvent.startEventDataPoint.latitude,
                                    drivingEvent.startEventDataPoint.longitude))
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(
                                    DrivingEvent.getEventIcon(drivingEvent.drivingEventType)))).also {
                        // The event is kept as the marker tag, so the Marker alone leads back to
                        // its DrivingEvent.
                        it.tag = drivingEvent
                        addEventMarker(it, drivingEvent)
                    }
        }
    }

    private fun clearSpeedingPolylines() {
        // Takes each speeding line off the map but does not empty the list, so later
        // drawSpeedingEvents calls append to the same list.
        speedingPolylines.forEach {
            it.remove()
        }
    }

    private fun addEventMarker(marker: Marker, drivingEvent: DrivingEvent) {
        // If the type already has a list, the marker is appended. Otherwise the elvis branch
        // stores a new one-element list.
        eventMarkers[drivingEvent.drivingEventType]?.add(marker)
                ?: run { eventMarkers[drivingEvent.drivingEventType] = mutableListOf(marker) }
    }

    private fun drawTripPolyline(context: Context) {
        map?.let {
            trip?.let { trip ->
                it.addPolyline(PolylineOptions().addAll(trip.sortedTripPointsLatLon)
                        .width(5f)
                        .color(ContextCompat.getColor(context, R.color.G700))
                        .jointType(JointType.ROUND)
                        .endCap(RoundCap()))
            }
        }
    }

    private fun drawPredictedStartPolyline(context: Context, predictedStartDataPoints: List<DataPoint>) {
        map?.let {
            if (predictedStartDataPoints.isNotEmpty()) {
                val points = predictedStartDataPoints.map { dataPoint -> LatLng(dataPoint.latitude, dataPoint.longitude) }
                // The reference is kept so select and unselect can recolour this line later. With
                // an empty point list nothing is drawn and the field keeps its old value.
                predictedStartPolyline = it.addPolyline(PolylineOptions().addAll(points)
                        .width(5f)
                        .color(ContextCompat.getColor(context, R.color.G600))
                        .jointType(JointType.ROUND)
                        .endCap(RoundCap()))
            }
        }
    }

    private fun zoomToLocation(latLng: LatLng) {
        // Always uses the fixed zoom level 14.8, whatever the trip length.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.8f))
    }

    private fun addPolyline(polyline: Polyline) {
        speedingPolylines.add(polyline)
    }

    /**
     * Works as a toggle. Everything is first reset to normal, and then a type different from the
     * current one is highlighted by greying every other type. Passing the type already highlighted
     * only resets and sets highlightedEventsType to null. For example, with SPEEDING highlighted,
     * a call with SPEEDING returns false, and a call with PHONE_USE greys all but PHONE_USE and
     * PHONE_SCREEN_INTERACTION and returns true.
     */
    fun highLightEventsByType(context: Context, drivingEventType: DrivingEventTypeEnum): Boolean {
        clearHighlightedMapItems(context)
        if (highlightedEventsType != drivingEventType) {
            eventMarkers.keys.forEach { key ->
                if (key == drivingEventType || (key == DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION && drivingEventType == DrivingEventTypeEnum.PHONE_USE)) { // keep the normal icon for markers of the selected type
                    eventMarkers[key]?.forEach {
                        it.setIcon(BitmapDescriptorFactory.fromResource(
                                DrivingEvent.getEventIcon(key)))
                    }
                } else {
                    eventMarkers[key]?.forEach {
                        it.setIcon(BitmapDescriptorFactory.fromResource(
                                R.drawable.unselected_event))
                    }
                }
            }
            highlightedEventsType = drivingEventType
        } else {
            highlightedEventsType = null
        }
        return highlightedEventsType == drivingEventType
    }

    fun hasEventsOfType(drivingEventTypeEnum: DrivingEventTypeEnum): Boolean {
        if (trip == null)
            return false
        // Uses the same stop-sign filtering as drawing, so stop-sign events outside the US count
        // as absent.
        val events = getFilteredDrivingEvents()
        if (events.isEmpty()) {
            return false
        }
        // Mirrors highLightEventsByType, where choosing PHONE_USE also keeps screen-interaction
        // markers in colour.
        return if (drivingEventTypeEnum == DrivingEventTypeEnum.PHONE_USE) {
            // PHONE_USE also matches PHONE_SCREEN_INTERACTION events
            events.any { it.drivingEventType == drivingEventTypeEnum ||
                    it.drivingEventType == DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION }
        } else {
            events.any { it.drivingEventType == drivingEventTypeEnum }
        }
    }

    /**
     * A null trip, address or country code compares unequal, so the result is false.
     */
    fun mustShowStopSigns() = trip?.startAddress?.countryCode == US_COUNTRY_CODE

    /**
     * Restores the predicted-start colours, makes every event marker visible with its normal icon,
     * removes the speeding lines and forgets the selected marker. hideEventMarkers is undone here.
     */
    fun clearHighlightedMapItems(context: Context) {
        unselectPredictedStartMarker(context)
        eventMarkers.keys.forEach { key ->
            eventMarkers[key]?.forEach {
                it.isVisible = true
                it.setIcon(BitmapDescriptorFactory.fromResource(
                        DrivingEvent.getEventIcon(key)))
            }
        }
        clearSpeedingPolylines()
        selectedMarkerEventId = null
    }

    /**
     * Drops references only. Markers and lines already added stay on the map.
     * predictedStartMarker, startMarker and highlightedEventsType are left as they are.
     */
    fun onCleared() {
        speedingPolylines.clear()
        eventMarkers.clear()
        selectedMarkerEventId = null
        map = null
        trip = null
    }

    /**
     * Returns false and changes nothing when no marker of the given type was drawn or this marker
     * is already selected. Otherwise markers are matched by id across all types. The tapped one
     * gets the highlighted icon of its own key, and every other marker gets unselected_event.
     */
    fun highlightEventMarker(marker: Marker, drivingEventType: DrivingEventTypeEnum): Boolean {
        if (!eventMarkers.containsKey(drivingEventType) || selectedMarkerEventId == marker.id) {
            return false
        }
        eventMarkers.keys.forEach { key ->
            eventMarkers[key]?.forEach {
                if (it.id == marker.id) {
                    it.setIcon(BitmapDescriptorFactory.fromResource(
                            DrivingEvent.getEventHighlightedIcon(key)))
                } else {
                    it.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_event))
                }
            }
        }
        selectedMarkerEventId = marker.id
        return true
    }

    fun hideEventMarkers() {
        eventMarkers.values.forEach {
            it.forEach {
                it.isVisible = false
            }
        }
    }

    fun getSelectedMeasureUnit() = store.getMeasureUnitSelected()

    /**
     * The when expression is exhaustive over MeasureUnits, so each unit maps to one conversion
     * from metres per second.
     */
    fun getSpeedingLabel(value: Float): String = when (getSelectedMeasureUnit()) {
        MeasureUnits.MILES -> {
            val miles = MeasurementUtils.convertMetresPerSecondToMilesPerHour(value)
            StringUtils.getMilesLabel(miles.toDouble())
        }
        MeasureUnits.KILOMETERS -> {
            val km = MeasurementUtils.convertMetresPerSecondToKilometerPerHour(value)
            StringUtils.getKmLabel(km)
        }
    }

    fun getSpeedingLimitLabel(value: Double, context: Context): String {
        // The converted speed is rounded to the nearest whole number, so a converted 55.9 is shown
        // as 56. Every unit other than MILES falls back to km/h.
        val speedLimit = (when (getSelectedMeasureUnit()) {
            MeasureUnits.MILES -> MeasurementUtils.convertMetresPerSecondToMilesPerHour(value.toFloat())
            else -> MeasurementUtils.convertMetresPerSecondToKilometerPerHour(value.toFloat())
        }).roundToInt()
        val speedUnit = getSpeedUnit(context)
        return context.getString(R.string.posted_speed_limit, speedLimit, speedUnit)
    }

    /**
     * Kept in step with getSpeedingLimitLabel: only KILOMETERS gives kph, anything else gives mph.
     */
    private fun getSpeedUnit(context: Context): String = when (getSelectedMeasureUnit()) {
        MeasureUnits.KILOMETERS -> context.getString(R.string.kph)
        else -> context.getString(R.string.mph)
    }

    fun drawTripOnMap(context: Context) {
        // Copying the mutable properties into locals lets the null checks below smart-cast them.
        val trip = trip
        val map = map
        // Draws nothing unless both trip and map are set and the drive has been analysed.
        if (trip != null && map != null && trip.driveAnalysed) {
            // draw predicted start marker and line
            if (store.extrapolationEnabled && trip.predictedStartDataPoints.isNotEmpty()) {
                val predictedStartDataPoint = trip.predictedStartDataPoints.first()
                predictedStartMarker = map.addMarker(
                    MarkerOptions()
                        .position(LatLng(predictedStartDataPoint.latitude, predictedStartDataPoint.longitude))
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.start_trip_marker_gray
                            )
                        )
                ).also {
                    it.tag = predictedStartDataPoint
                }
                drawPredictedStartPolyline(context, trip.predictedStartDataPoints)
            }
            //draw start marker
            val startEdp = trip.eventDataPoints[0]
            startMarker = map.addMarker(
                    MarkerOptions()
                            .position(LatLng(startEdp.latitude, startEdp.longitude))
                            .anchor(0.5f, 0.5f)
                            .icon(
                                    BitmapDescriptorFactory.fromResource(
                                            R.drawable.start_trip_marker
                                    )
                            )
            ).also {
                it.tag = LatLng(startEdp.latitude, startEdp.longitude)
            }
            val endEdp = trip.eventDataPoints[trip.eventDataPoints.size - 1]
            //draw end marker
            map.addMarker(
                    MarkerOptions()
                            .position(LatLng(endEdp.latitude, endEdp.longitude))
                            .icon(
                                    BitmapDescriptorFactory.fromResource(
                                            R.drawable.end_trip_marker
                                    )
                            )
            ).also {
                it.tag = LatLng(endEdp.latitude, endEdp.longitude)
            }

            //zoom map to middle of trip
            val midEdp = trip.eventDataPoints[trip.eventDataPoints.size / 2]
            zoomToLocation(LatLng(midEdp.latitude, midEdp.longitude))

            //draw events
            getFilteredDrivingEvents().forEach {
                drawEventPoint(it)
            }

            //draw trip polyline
            drawTripPolyline(context)
        }
    }

    /**
     * Needs trip and map set, or the !! operators throw. Each speeding event becomes a straight
     * two-point line from its start to its end data point, coloured by event type and stored for
     * clearSpeedingPolylines.
     */
    fun drawSpeedingEvents(context: Context) {
        trip!!.getEventsByType(DrivingEventTypeEnum.SPEEDING).forEach {
            addPolyline(map!!.addPolyline(PolylineOptions()
                    .addAll(listOf(LatLng(it.startEventDataPoint.latitude, it.startEventDataPoint.longitude),
                            LatLng(it.endEventDataPoint.latitude, it.endEventDataPoint.longitude)))
                    .width(5f)
                    .color(ContextCompat.getColor(context,
                            DrivingEvent.getEventColor(it.drivingEventType)))
                    .jointType(JointType.ROUND)
                    .endCap(RoundCap())))
        }
    }

    /**
     * Stop-sign events are dropped unless the trip starts in the US. A null trip or event list
     * yields an empty list.
     */
    private fun getFilteredDrivingEvents(): List<DrivingEvent> =
        if (!mustShowStopSigns()) {
            trip?.drivingEvents?.filter { it.drivingEventType != DrivingEventTypeEnum.STOP_SIGN } ?: emptyList()
        } else {
            trip?.drivingEvents ?: emptyList()
        }

    /**
     * Acts only when a predicted start was drawn. It swaps the two start icons, greys all event
     * markers and recolours the predicted line to B100.
     */
    fun selectPredictedStartMarker(context: Context) {
        if (predictedStartMarker != null) {
            startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.start_trip_marker_gray))
            predictedStartMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.start_trip_marker))
            eventMarkers.keys.forEach { key ->
                eventMarkers[key]?.forEach {
                    it.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_event))
                }
            }
            predictedStartPolyline?.color = ContextCompat.getColor(context, R.color.B100)
        }
    }

    /**
     * Reverses selectPredictedStartMarker, returning the icons and the G600 colour used when the
     * line was drawn.
     */
    fun unselectPredictedStartMarker(context: Context) {
        if (predictedStartMarker != null) {
            startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.start_trip_marker))
            predictedStartMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.start_trip_marker_gray))
            predictedStartPolyline?.color = ContextCompat.getColor(context, R.color.G600)
        }
    }

}
