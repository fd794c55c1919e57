// Stand-in for the Gallevo driver services (GallevoService, DriverVsPassengerService,
// GallevoExperimentalService), which can't be had here: driver score, driver-vs-passenger prior
// upload and transit detection, computed from BackendData and the request.
package com.gallevo.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.zip.GZIPInputStream
import kotlin.math.roundToInt

class DriverEndpoints(private val server: BackendServer) {
    private val data get() = server.data

    val routes = listOf(
        Route("GET", "driver/{driver_id}/score", ::score),
        Route("POST", "v2/upload_file/priors/{driver_id}/dvp_prior_prob_v1.json", ::uploadPrior),
        Route("POST", "v1/transit_detection", ::transit),
    )

    /**
     * The driver's trips dated from start_date to end_date (yyyy-MM-dd, both included): their
     * count, total distance, and score and event ratings averaged with distance as the weight.
     * The apikey must be the api_key of the driver's company.
     */
    private fun score(request: Request): Reply {
        val user = data.user(request.pathParams.getValue("driver_id")) ?: return Reply.error(404, "unknown driver")
        val company = data.company(user.company)
        if (company?.apiKey == null || company.apiKey != request.query["apikey"]) return Reply.error(403, "bad apikey")
        val start = request.query["start_date"].orEmpty()
        val end = request.query["end_date"].orEmpty()
        val dateForm = Regex("\\d{4}-\\d{2}-\\d{2}")
        if (!start.matches(dateForm) || !end.matches(dateForm)) return Reply.error(400, "start_date and end_date must be yyyy-MM-dd")
        val trips = user.trips.orEmpty().filter { it.date in start..end }
        val distance = trips.sumOf { it.distanceKm }
        fun weighted(value: (BackendData.Trip) -> Double) =
            if (distance > 0) (trips.sumOf { value(it) * it.distanceKm } / distance).roundToInt() else 0
        val ratings = jsonOf(*EVENTS.map { (json, key) -> json to weighted { it.events?.get(key) ?: 0.0 } }.toTypedArray())
        return Reply.json(
            200,
            "info" to jsonOf("trip_count" to trips.size, "distance_km" to distance),
            "driving_behavior" to jsonOf("score" to jsonOf("gallevo_score" to weighted { it.score }), "event_rating" to ratings),
            "start_date" to start,
            "end_date" to end,
        )
    }

    /**
     * Keeps the body (user_id, prior_prob_weekday_v1, prior_prob_weekend_v1, each probability in
     * 0..1) under the request path; sdkkey must be the sdk_key of the driver's company.
     */
    private fun uploadPrior(request: Request): Reply {
        val driverId = request.pathParams.getValue("driver_id")
        val user = data.user(driverId) ?: return Reply.error(404, "unknown driver")
        if (data.company(user.company)?.sdkKey != request.query["sdkkey"]) return Reply.error(403, "bad sdkkey")
        val body = try {
            JsonParser.parseString(request.bodyText()).asJsonObject
        } catch (e: Exception) {
            return Reply.error(400, "body is not a JSON object")
        }
        for (name in listOf("prior_prob_weekday_v1", "prior_prob_weekend_v1")) {
            val p = body.get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
            if (p == null || p < 0 || p > 1) return Reply.error(400, "$name must be a probability")
        }
        server.keep(request.path, body.toString())
        return Reply.json(200, "success" to true, "driver_id" to driverId)
    }

    /**
     * The body is Base64 of gzip of a JSON array of points (timestamp, latitude, longitude,
     * raw_speed, heading, course, horizontal_accuracy, vertical_accuracy), each number but the
     * timestamp scaled by 1e6 (raw_speed in m/s). The Authorization header is "SDKKEY <sdk_key>".
     */
    private fun transit(request: Request): Reply {
        val key = request.header("Authorization").orEmpty().removePrefix("SDKKEY").trim()
        data.companyBySdkKey(key) ?: return Reply.error(401, "unknown sdk key")
        val points = try {
            val zipped = Base64.getMimeDecoder().decode(request.bodyText().trim())
            JsonParser.parseString(String(GZIPInputStream(zipped.inputStream()).readBytes(), Charsets.UTF_8)).asJsonArray
        } catch (e: Exception) {
            return Reply.error(400, "body is not Base64 of gzipped JSON: $e")
        }
        if (points.size() == 0) return Reply.error(400, "no points")
        server.keep(request.path, points.toString())
        return Reply.json(200, "is_transit" to (averageSpeed(points) > TRANSIT_SPEED))
    }

    /**
     * The mean of the points' raw speeds where the device gave one (>= 0); without any, the track
     * length over its duration (timestamps in ms when above 1e11, else in s).
     */
    private fun averageSpeed(points: JsonArray): Double {
        val list = points.map { it.asJsonObject }
        val speeds = list.map { it.num("raw_speed") / 1e6 }.filter { it >= 0 }
        if (speeds.isNotEmpty()) return speeds.average()
        val sorted = list.sortedBy { it.num("timestamp") }
        val metres = sorted.zipWithNext { a, b ->
            Geo.distance(a.num("latitude") / 1e6, a.num("longitude") / 1e6, b.num("latitude") / 1e6, b.num("longitude") / 1e6)
        }.sum()
        var seconds = sorted.last().num("timestamp") - sorted.first().num("timestamp")
        if (sorted.first().num("timestamp") > 1e11) seconds /= 1000
        return if (seconds > 0) metres / seconds else 0.0
    }

    private fun JsonObject.num(name: String): Double = get(name)?.takeIf { !it.isJsonNull }?.asDouble ?: -1.0

    companion object {
        /**
         * 120 km/h in m/s. A car's average over a whole trip stays under the motorway limits
         * (130 km/h at most in most countries, and every slower stretch pulls the mean down),
         * while intercity and high-speed trains hold higher speeds for most of a trip; a track
         * whose average is above this is taken as ridden on transit.
         */
        const val TRANSIT_SPEED = 120 / 3.6

        /** DriverEventRating's JSON names and the trips' event keys in the data file. */
        private val EVENTS = listOf(
            "hard_brake_rating" to "hard_brake",
            "phone_use_rating" to "phone_use",
            "rapid_acceleration_rating" to "rapid_acceleration",
            "hard_turn_rating" to "hard_turn",
            "overspeeding_rating" to "overspeeding",
        )
    }
}
