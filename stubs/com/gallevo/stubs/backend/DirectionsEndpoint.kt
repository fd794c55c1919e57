// Stand-in for the Google Directions API (the app's MapService), which can't be had here: one
// straight-line route between the two points, with its great-circle length and Google's encoded
// polyline.
package com.gallevo.stubs.backend

import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class DirectionsEndpoint {
    val routes = listOf(Route("GET", "api/directions/json", ::directions))

    /**
     * Like Google's service, a bad request still answers 200, with status INVALID_REQUEST (missing
     * or unreadable origin/destination or an unknown mode) or NOT_FOUND (a place that is not
     * "lat,lng", since there is no geocoder here) and an error_message.
     */
    private fun directions(request: Request): Reply {
        val originText = request.query["origin"]
        val destinationText = request.query["destination"]
        val mode = request.query["mode"] ?: "driving"
        if (originText.isNullOrBlank() || destinationText.isNullOrBlank()) {
            return failed("INVALID_REQUEST", "origin and destination are required")
        }
        if (mode !in MODES) return failed("INVALID_REQUEST", "unknown mode $mode")
        val origin = latLng(originText) ?: return failed("NOT_FOUND", "origin is not lat,lng: $originText")
        val destination = latLng(destinationText) ?: return failed("NOT_FOUND", "destination is not lat,lng: $destinationText")
        val metres = Geo.distance(origin.first, origin.second, destination.first, destination.second)
        val imperial = request.query["units"] == "imperial"
        val text = if (imperial) String.format(Locale.US, "%.1f mi", metres / 1609.344)
        else String.format(Locale.US, "%.1f km", metres / 1000)
        val start = location(origin)
        val end = location(destination)
        val step = jsonOf(
            "distance" to jsonOf("value" to metres.roundToInt(), "text" to text),
            "start_location" to start,
            "end_location" to end,
            "polyline" to jsonOf("points" to Polyline.encode(listOf(origin, destination))),
            "travel_mode" to mode.uppercase(Locale.US),
        )
        val leg = jsonOf(
            "distance" to jsonOf("value" to metres.roundToInt(), "text" to text),
            "start_location" to start.deepCopy(),
            "end_location" to end.deepCopy(),
            "steps" to com.google.gson.JsonArray().apply { add(step) },
        )
        val route = jsonOf("legs" to com.google.gson.JsonArray().apply { add(leg) })
        return Reply.json(200, "routes" to com.google.gson.JsonArray().apply { add(route) }, "status" to "OK")
    }

    private fun failed(status: String, message: String) =
        Reply.json(200, "routes" to com.google.gson.JsonArray(), "status" to status, "error_message" to message)

    private fun latLng(text: String): Pair<Double, Double>? {
        val parts = text.split(',').map { it.trim().toDoubleOrNull() }
        val lat = parts.getOrNull(0)
        val lng = parts.getOrNull(1)
        if (parts.size != 2 || lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) return null
        return lat to lng
    }

    private fun location(p: Pair<Double, Double>) = jsonOf("lat" to p.first, "lng" to p.second)

    private companion object {
        val MODES = setOf("driving", "walking", "bicycling", "transit")
    }
}

/** Great-circle distance on a sphere of the Earth's mean radius. */
internal object Geo {
    private const val EARTH_RADIUS_M = 6_371_008.8

    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }
}

/**
 * Google's encoded polyline format: each coordinate rounded to 1e-5 degrees, as the difference from
 * the previous point, shifted left one bit (inverted when negative), written in 5-bit groups from
 * the lowest, each but the last or-ed with 0x20, each plus 63 as a character.
 */
internal object Polyline {
    fun encode(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for ((lat, lng) in points) {
            val eLat = (lat * 1e5).roundToLong()
            val eLng = (lng * 1e5).roundToLong()
            number(eLat - lastLat, out)
            number(eLng - lastLng, out)
            lastLat = eLat
            lastLng = eLng
        }
        return out.toString()
    }

    private fun number(delta: Long, out: StringBuilder) {
        var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
            v = v shr 5
        }
        out.append((v.toInt() + 63).toChar())
    }
}
