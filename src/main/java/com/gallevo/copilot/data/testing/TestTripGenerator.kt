/*
 * Builds fake drives from bundled sample trip JSON resources and passes them through
 * DriveLifecycleHandler as if the SDK had reported a drive starting, ending and being analyzed.
 * Raw JSON is read and parsed with Gson into SampleDriveInfo. It then becomes a DriveInfo with
 * synthetic timestamps, star ratings, events and a vehicle tag. That DriveInfo is copied into
 * estimated and analyzed variants whose user mode, drive type and test vehicle type follow the
 * chosen UserTripType. The public entry points make one trip starting now, a history of daily
 * trips over the last five weeks, or a single mock accident. The companion keeps no fields, so
 * each call builds fresh objects and a fresh handler.
 */
package com.gallevo.copilot.data.testing

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.entities.sample.SampleDriveInfo
import com.gallevo.copilot.sdk.DriveLifecycleHandler
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.MeasurementUtils
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.DriveInfo
import com.gallevo.sdk.DriveScore
import com.gallevo.sdk.LocationPoint
import com.gallevo.sdk.LocationPointWithTimestamp
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoEvent
import com.gallevo.sdk.GallevoEventRatings
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.GallevoStarRating
import com.gallevo.sdk.GallevoTagInfo
import com.gallevo.sdk.GallevoUserMode
import com.gallevo.sdk.GallevoVehicleType
import kotlin.random.Random
import timber.log.Timber

/**
 * Key of the single tag attached to every generated drive; the tag's value is the mocked vehicle
 * id, which may be null.
 */
const val MOCKED_GALLEVO_TAG_KEY = "com.gallevo.sdk.vehicleId"

/**
 * All members live in the companion object, so callers use the class without creating an instance.
 */
internal class TestTripGenerator {

    companion object {
        /**
         * Copies the shared drive fields from driveInfo, then overrides userMode and driveType and
         * sets vehicleTypeTest from tripType, so one base drive can pose as any trip kind.
         */
        private fun generateLatestAnalyzedDriveInfoTest(
                driveInfo: DriveInfo,
                tripType: UserTripType,
        ): AnalyzedDriveInfoTest {
            val analyzedDriveInfo = AnalyzedDriveInfoTest()
            analyzedDriveInfo.averageSpeed = driveInfo.averageSpeed
            analyzedDriveInfo.waypoints = driveInfo.waypoints
            analyzedDriveInfo.driveId = driveInfo.driveId
            analyzedDriveInfo.score = driveInfo.score
            analyzedDriveInfo.startTimeMillis = driveInfo.startTimeMillis
            analyzedDriveInfo.endTimeMillis = driveInfo.endTimeMillis
            analyzedDriveInfo.distanceMeters = driveInfo.distanceMeters
            analyzedDriveInfo.eventRatings = driveInfo.eventRatings
            // The SDK vehicleType is copied as is, which is always CAR for drives from
            // generateDriveInfo; the trip-specific vehicle lives only in vehicleTypeTest.
            analyzedDriveInfo.vehicleType = driveInfo.vehicleType
            analyzedDriveInfo.events = driveInfo.events
            analyzedDriveInfo.tags = driveInfo.tags

            // Each trip type maps to a user mode, drive type and vehicle: car and motorcycle trips
            // count as DRIVE, while train, flight, bicycle and other count as NON_DRIVING. For
            // example, TRAIN gives PASSENGER, NON_DRIVING and TRANSIT.
            when (tripType) {
                UserTripType.DRIVER -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.DRIVER
                    analyzedDriveInfo.driveType = GallevoDriveType.DRIVE
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
                UserTripType.PASSENGER -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    analyzedDriveInfo.driveType = GallevoDriveType.DRIVE
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
                UserTripType.MOTORCYCLE_DRIVER -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.DRIVER
                    analyzedDriveInfo.driveType = GallevoDriveType.DRIVE
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.MOTORCYCLE
                }
                UserTripType.MOTORCYCLE_PASSENGER -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    analyzedDriveInfo.driveType = GallevoDriveType.DRIVE
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.MOTORCYCLE
                }
                UserTripType.TRAIN -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    analyzedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.TRANSIT
                }
                UserTripType.FLIGHT -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    analyzedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.PLANE
                }
                UserTripType.BICYCLE -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.DRIVER
                    analyzedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.BICYCLE
                }
                UserTripType.OTHER -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.DRIVER
                    analyzedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.UNKNOWN
                }
                else -> {
                    analyzedDriveInfo.userMode = GallevoUserMode.DRIVER
                    analyzedDriveInfo.driveType = GallevoDriveType.DRIVE
                    analyzedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
            }
            return analyzedDriveInfo
        }

        /**
         * Mirrors generateLatestAnalyzedDriveInfoTest field for field and mapping for mapping, but
         * fills the estimated variant. A change to either trip-type table needs the same change
         * here, or the end and analyzed callbacks of one trip will disagree.
         */
        private fun generateLatestEstimatedDriveInfoTest(
                driveInfo: DriveInfo,
                tripType: UserTripType,
        ): EstimatedDriveInfoTest {
            val estimatedDriveInfo = EstimatedDriveInfoTest()

            estimatedDriveInfo.averageSpeed = driveInfo.averageSpeed
            estimatedDriveInfo.waypoints = driveInfo.waypoints
            estimatedDriveInfo.driveId = driveInfo.driveId
            estimatedDriveInfo.score = driveInfo.score
            estimatedDriveInfo.startTimeMillis = driveInfo.startTimeMillis
            estimatedDriveInfo.endTimeMillis = driveInfo.endTimeMillis
            estimatedDriveInfo.distanceMeters = driveInfo.distanceMeters
            estimatedDriveInfo.eventRatings = driveInfo.eventRatings
            estimatedDriveInfo.vehicleType = driveInfo.vehicleType
            estimatedDriveInfo.events = driveInfo.events
            estimatedDriveInfo.tags = driveInfo.tags
            when (tripType) {
                UserTripType.DRIVER -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.DRIVER
                    estimatedDriveInfo.driveType = GallevoDriveType.DRIVE
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
                UserTripType.PASSENGER -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    estimatedDriveInfo.driveType = GallevoDriveType.DRIVE
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
                UserTripType.MOTORCYCLE_DRIVER -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.DRIVER
                    estimatedDriveInfo.driveType = GallevoDriveType.DRIVE
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.MOTORCYCLE
                }
                UserTripType.MOTORCYCLE_PASSENGER -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    estimatedDriveInfo.driveType = GallevoDriveType.DRIVE
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.MOTORCYCLE
                }
                UserTripType.TRAIN -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    estimatedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.TRANSIT
                }
                UserTripType.FLIGHT -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.PASSENGER
                    estimatedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.PLANE
                }
                UserTripType.BICYCLE -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.DRIVER
                    estimatedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.BICYCLE
                }
                UserTripType.OTHER -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.DRIVER
                    estimatedDriveInfo.driveType = GallevoDriveType.NON_DRIVING
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.UNKNOWN
                }
                else -> {
                    estimatedDriveInfo.userMode = GallevoUserMode.DRIVER
                    estimatedDriveInfo.driveType = GallevoDriveType.DRIVE
                    estimatedDriveInfo.vehicleTypeTest = VehicleType.CAR
                }
            }
            return estimatedDriveInfo
        }

        /**
         * Starts the trip at the current wall-clock time. Used only for the single-trip path,
         * which also passes a vehicle id for the tag.
         */
        private fun generateLatestDriveInfo(
                sampleDriveInfo: SampleDriveInfo,
                vehicleIdMocked: String?,
        ): DriveInfo {
            val tripStartTimeStamp = System.currentTimeMillis()
            return generateDriveInfo(tripStartTimeStamp, sampleDriveInfo, vehicleIdMocked)
        }

        /**
         * Public entry with a caller-chosen start time. It never sets a vehicle id, so the tag
         * value is always null.
         */
        fun generateDriveInfoWith(tripStartTimeStamp: Long, sampleDriveInfo: SampleDriveInfo): DriveInfo {
            return generateDriveInfo(tripStartTimeStamp, sampleDriveInfo)
        }

        /**
         * Turns a parsed sample into an SDK DriveInfo. Path points get evenly spaced timestamps,
         * the sample's integer ratings and event codes become SDK enums, and distance goes from
         * kilometres to metres. User mode, drive type and vehicle type are fixed to DRIVER, DRIVE
         * and CAR.
         */
        private fun generateDriveInfo(
                tripStartTimeStamp: Long,
                sampleDriveInfo: SampleDriveInfo,
                vehicleIdMocked: String? = null,
        ): DriveInfo {
            // One random gap of 5000 to 8000 ms, inclusive, is drawn per drive, so all waypoints
            // of a drive share the same spacing.
            val gap = (5000..8000).random()
            var lastTimeStamp = tripStartTimeStamp
            val geoPoints = arrayListOf<LocationPointWithTimestamp>()
            sampleDriveInfo.simple_path.forEach { tripPath ->
                geoPoints.add(
                        LocationPointWithTimestamp(
                                LocationPoint(tripPath.latitude, tripPath.longitude),
                                lastTimeStamp
                        )
                )
                // The increment follows each point, so the end time is one gap past the last
                // waypoint. For example, 100 points with a 6000 ms gap end at start plus 600,000
                // ms. An empty path gives no waypoints and an end time equal to the start.
                lastTimeStamp += gap
            }

            // Ratings come from the sample's driver ratings. Values 1 to 5 become star ratings;
            // anything else becomes NOT_AVAILABLE.
            val ratings = GallevoEventRatings()
            ratings.aggressiveAccelerationRating =
                    getEventRatingEnum(sampleDriveInfo.driving_behavior.eventsRatingDriver.rapidAcceleration)
            ratings.hardBrakeRating =
                    getEventRatingEnum(sampleDriveInfo.driving_behavior.eventsRatingDriver.hardBrake)
            ratings.speedingRating =
                    getEventRatingEnum(sampleDriveInfo.driving_behavior.eventsRatingDriver.overSpeeding)
            ratings.hardTurnRating =
                    getEventRatingEnum(sampleDriveInfo.driving_behavior.eventsRatingDriver.hardTurn)
            ratings.phoneHandlingRating =
                    getEventRatingEnum(sampleDriveInfo.driving_behavior.eventsRatingDriver.phoneUse)

            // Only the overall score is filled; other DriveScore fields keep their defaults.
            val score = DriveScore()
            score.gallevoScore = sampleDriveInfo.driving_behavior.score.gallevoScore

            val gallevoEvents = arrayListOf<GallevoEvent>()

            // Event times are parsed from the sample's strings as written, so they are not shifted
            // to tripStartTimeStamp. A string that fails to parse yields 0L.
            sampleDriveInfo.events.forEach { tripEvent ->
                val gallevoEvent = GallevoEvent()
                gallevoEvent.eventType = getGallevoEventType(tripEvent.event_type)
                gallevoEvent.startTimestampMillis =
                        DateUtils.stringToCalendar(
                                tripEvent.start_time,
                                DateUtils.DATE_FORMAT_INCLUDING_GMT
                        )?.timeInMillis ?: 0L
                gallevoEvent.endTimestampMillis =
                        DateUtils.stringToCalendar(
                                tripEvent.end_time,
                                DateUtils.DATE_FORMAT_INCLUDING_GMT
                        )?.timeInMillis ?: 0L

                gallevoEvent.startLocation =
                        LocationPoint(tripEvent.latitude_start, tripEvent.longitude_start)
                gallevoEvent.endLocation =
                        LocationPoint(tripEvent.latitude_end, tripEvent.longitude_end)

                // Speeding details are attached only when the sample records a positive maximum
                // speed. Both speeds are converted from km/h through MeasurementUtils.
                if (tripEvent.max_driver_speed_kmph > 0) {
                    val speedingInfo = GallevoEvent.SpeedingInfo()
                    speedingInfo.maxSpeed =
                            MeasurementUtils.convertKilometerPerHourToMetersPerSecond(tripEvent.max_driver_speed_kmph)
                    speedingInfo.speedLimit =
                            MeasurementUtils.convertKilometerPerHourToMetersPerSecond(tripEvent.posted_speed_limit_kmph)
                    gallevoEvent.speedingInfo = speedingInfo
                }

                gallevoEvents.add(gallevoEvent)
            }

            // The mocked vehicle id is the tag value, so a null id still produces one tag with
            // this key.
            val vehicleTagInfo = GallevoTagInfo(MOCKED_GALLEVO_TAG_KEY, vehicleIdMocked)

            val driveInfo = DriveInfo()
            // The average speed is random in [30, 50) and does not depend on the path or the
            // timestamps.
            driveInfo.averageSpeed = Random.nextDouble(30.00, 50.00)
            driveInfo.waypoints = geoPoints
            driveInfo.userMode = GallevoUserMode.DRIVER
            driveInfo.eventRatings = ratings
            // The drive id is derived only from the start time, so two drives generated with the
            // same start millisecond get the same id.
            driveInfo.driveId = tripStartTimeStamp.toString() + "_test"
            driveInfo.score = score
            driveInfo.startTimeMillis = tripStartTimeStamp
            driveInfo.endTimeMillis = lastTimeStamp
            // Converts the sample's kilometres to metres, e.g. 12.5 km becomes 12,500.
            driveInfo.distanceMeters = sampleDriveInfo.info.distance_km * 1000
            driveInfo.driveType = GallevoDriveType.DRIVE
            driveInfo.vehicleType = GallevoVehicleType.CAR
            driveInfo.events = gallevoEvents
            driveInfo.tags = arrayListOf(vehicleTagInfo)

            return driveInfo
        }

        /**
         * Maps the sample's integer event codes 0 to 7 to SDK event types. Every other value,
         * including negatives, also becomes STOP_SIGN_VIOLATION, so an unknown code is never
         * rejected.
         */
        private fun getGallevoEventType(value: Int): GallevoEventType {
            return when (value) {
                0 -> GallevoEventType.HARD_BRAKE
                1 -> GallevoEventType.AGGRESSIVE_ACCELERATION
                2 -> GallevoEventType.PHONE_HANDLING
                3 -> GallevoEventType.SPEEDING
                4 -> GallevoEventType.COLLISION
                5 -> GallevoEventType.HARD_TURN
                6 -> GallevoEventType.PHONE_SCREEN_INTERACTION
                7 -> GallevoEventType.STOP_SIGN_VIOLATION
                else -> GallevoEventType.STOP_SIGN_VIOLATION
            }
        }

        /**
         * Converts a 1-to-5 integer rating to a star enum; 0, negatives and values above 5 all map
         * to NOT_AVAILABLE.
         */
        private fun getEventRatingEnum(value: Int): GallevoStarRating {
            return when (value) {
                1 -> GallevoStarRating.ONE
                2 -> GallevoStarRating.TWO
                3 -> GallevoStarRating.THREE
                4 -> GallevoStarRating.FOUR
                5 -> GallevoStarRating.FIVE
                else -> GallevoStarRating.NOT_AVAILABLE
            }
        }

        /**
         * Picks one of the seven bundled trips at random, builds it with a start time of now, and
         * runs it through the drive callbacks as the given trip type. It then shows a short toast
         * using the application context and always returns true.
         */
        fun generateLatestSingleTrip(
                context: Context,
                userTripType: UserTripType,
                vehicleIdMocked: String? = null
        ): Boolean {
            // The nested calls run innermost first: choose a resource id, read its JSON, parse it,
            // build the DriveInfo, then simulate the callbacks.
            simulateGallevoSDKCallBacks(
                    generateLatestDriveInfo(getSampleDriveInfo(getRawJson(context,
                            getRandomTripId())), vehicleIdMocked),
                    context,
                    userTripType
            )
            Timber.d("Copilot android: single test trip generated")
            Toast.makeText(
                    context.applicationContext,
                    context.applicationContext.getString(R.string.One_trip_generated),
                    Toast.LENGTH_SHORT
            ).show()
            return true
        }

        /**
         * Sends a single HIGH-confidence accident to DriveLifecycleHandler. Only the accident id
         * carries the timestamp, so each call gets its own id while the drive and session ids stay
         * the same for all calls.
         */
        fun simulateMockAccident(context: Context) {
            val timeStamp = System.currentTimeMillis()
            val accidentInfo = AccidentInfo()
            accidentInfo.accidentId = "mockAccidentId_$timeStamp"
            accidentInfo.confidence = GallevoAccidentConfidence.HIGH
            accidentInfo.driveId = "mockAccidentDriveId"
            accidentInfo.sessionId = "mockAccidentSessionId"
            accidentInfo.timestampMillis = timeStamp

            accidentInfo.location = LocationPoint(12.970518280140237, 77.6452624797821)

            // A new handler is created for each call; nothing is held between accidents.
            val driveLifecycleHandler = DriveLifecycleHandler()
            driveLifecycleHandler.handleOnAccident(context, accidentInfo)
        }

        /**
         * Reads a raw resource fully into a string; use closes the reader even if reading throws.
         */
        fun getRawJson(context: Context, tripJsonId: Int): String =
                context.resources.openRawResource(tripJsonId).bufferedReader().use { it.readText() }

        /**
         * Parses sample JSON with Gson; malformed JSON throws rather than returning a partial
         * object.
         */
        fun getSampleDriveInfo(sampleJson: String): SampleDriveInfo {
            val gson = Gson()
            return gson.fromJson<SampleDriveInfo>(sampleJson, SampleDriveInfo::class.java)
        }

        /**
         * Parses all seven bundled trips once, then makes one DRIVER trip per day across the date
         * ranges from DateUtils.getLastFiveWeeksDateRange. Each trip gets a random sample and a
         * random hour of its day.
         */
        fun generateFiveWeeksTripHistory(context: Context) {
            val sampleDriveInfoArray = arrayListOf<SampleDriveInfo>()
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_1)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_2)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_3)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_4)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_5)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_6)))
            sampleDriveInfoArray.add(getSampleDriveInfo(getRawJson(context, R.raw.trip_7)))

            // The code treats the range at index 4 as the current week, so it relies on
            // getLastFiveWeeksDateRange listing that week last.
            DateUtils.getLastFiveWeeksDateRange()
                    .forEachIndexed { WEEK_INDEX, dateRange ->

                        val currentTimeStamp: Long = System.currentTimeMillis()

                        val endTimeStamp = dateRange.endDate.timeInMillis
                        val startTimeStamp = dateRange.startDate.timeInMillis

                        var hoursBetweenTimeStamps =
                                DateUtils.getHoursBetweenTimeStamps(startTimeStamp,
                                        endTimeStamp)

                        val LAST_WEEK_INDEX = 4

                        // The current week only gets trips up to today, the last one starting now
                        if (WEEK_INDEX == LAST_WEEK_INDEX) {
                            hoursBetweenTimeStamps =
                                    DateUtils.getHoursBetweenTimeStamps(startTimeStamp,
                                            currentTimeStamp)
                        }

                        // Integer division drops partial days; for example, 170 hours gives 7
                        // days.
                        val daysBetweenTimeStamps = hoursBetweenTimeStamps / 24

                        // Past weeks use a half-open range, so a 7-day week gives days 0 to 6,
                        // seven trips. The current week includes the end value, so 50 hours gives
                        // 2 days and days 0, 1 and 2, three trips.
                        val range =
                                if (WEEK_INDEX == LAST_WEEK_INDEX) 0..daysBetweenTimeStamps else 0 until daysBetweenTimeStamps

                        range.forEachIndexed { INDEX, today ->

                            var tripStartTimeStamp =
                                    startTimeStamp + today * 24 * 60 * 60 * 1000 + (0..23).random() * 60 * 60 * 1000
                            // The extra final slot of the current week starts exactly now instead
                            // of at a random hour.
                            if (WEEK_INDEX == LAST_WEEK_INDEX && INDEX == daysBetweenTimeStamps) {
                                tripStartTimeStamp = currentTimeStamp
                            }
                            // Draws 1 to 7 and subtracts 1, giving an index from 0 to 6 into the
                            // seven parsed samples.
                            val sampleJsonLocalDriveInfo =
                                    sampleDriveInfoArray[(1..7).random() - 1]

                            val latestDriveInfo = generateDriveInfoWith(tripStartTimeStamp, sampleJsonLocalDriveInfo)

                            // Every history trip is simulated as a car driver on a normal drive.
                            simulateGallevoSDKCallBacks(latestDriveInfo, context, UserTripType.DRIVER)
                        }
                    }
        }

        /**
         * Chooses uniformly among the seven bundled sample trip resources.
         */
        private fun getRandomTripId(): Int {
            val tripIds: ArrayList<Int> = arrayListOf(
                    R.raw.trip_1, R.raw.trip_2, R.raw.trip_3, R.raw.trip_4,
                    R.raw.trip_5, R.raw.trip_6, R.raw.trip_7
            )
            return tripIds.random()
        }

        /**
         * Builds both SDK result variants from the same DriveInfo and trip type, then runs the
         * lifecycle in order: start or resume, end with the estimated info, then analysis with the
         * analyzed info.
         */
        private fun simulateGallevoSDKCallBacks(driveInfo: DriveInfo, context: Context, tripType: UserTripType) {

            val estimatedDriveInfo = generateLatestEstimatedDriveInfoTest(driveInfo, tripType)
            val analyzedDriveInfo = generateLatestAnalyzedDriveInfoTest(driveInfo, tripType)

            val driveLifecycleHandler = DriveLifecycleHandler()

            // The calls follow a real drive's order, so handlers that expect an active drive
            // before it ends or is analyzed see the usual sequence.
            driveLifecycleHandler.handleDriveStartOrResume(context)
            driveLifecycleHandler.handleDriveEnd(context, estimatedDriveInfo)
            driveLifecycleHandler.handleDriveAnalyzed(context, analyzedDriveInfo)
        }

    }
}
