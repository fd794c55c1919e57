/*
 * Builds fixed sample data in memory: one fully populated Trip and a list of four WeeklyStat
 * entries. Both builders sit in a companion object, so callers reach them through the class name
 * without an instance, and they share no state. Every call constructs fresh objects, so a caller
 * can change the Trip's mutable lists without affecting later calls. Only the weekly dates depend
 * on when the call happens, because they keep the current time of day.
 */
package com.gallevo.copilot.utils

import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.EventGrade
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.entities.firestore.EventScore
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import java.util.Calendar
import java.util.Date

/**
 * Has no fields or instance members; it only hosts the companion object.
 */
class SampleObjects {
    /**
     * The trip from getTripSample has 22 event data points and seven driving events: one stop
     * sign, two accelerations, one speeding, one phone use and two hard brakes. endTimestamp is
     * 50000 ms after startTimestamp and equals the third data point's timestamp. The accelerations
     * sit on the fourth and fifth points and the hard brakes on the eleventh and eighteenth, each
     * with identical start and end. The speeding event starts at the eighth point's position and
     * ends at the tenth, lasting 170000 ms. The phone-use event lasts 55000 ms and is the only one
     * whose position matches no data point.
     */
    companion object {
        /**
         * Builds a fixed Trip from hard-coded values, and each call returns a new instance.
         * Timestamps are epoch milliseconds.
         */
        fun getTripSample(): Trip {

            // The last route point equals the first data point. Most event coordinates repeat
            // points from dataPoints; for example, the stop-sign event sits on the twentieth point
            // and its debug point on the twenty-first. distance and totalDistance are both
            // 2793, about 1.74 miles by METRES_IN_MILE. The speeding event's maxSpeed of 35 is
            // 10 above its speedLimit of 25.
            return Trip(
                eventDataPoints = mutableListOf(
                    EventDataPoint(latitude= 37.811034, longitude= -122.299639, timestamp= 1524624286580),
                    EventDataPoint(latitude= 37.813325, longitude= -122.297789, timestamp= 1524624293980),
                    EventDataPoint(latitude= 37.81845247962988, longitude= -122.29371132075048, timestamp= 1524624294357),
                    EventDataPoint( latitude= 37.8186517302995, longitude= -122.293334854803, timestamp= 1524624304357),
                    EventDataPoint( latitude= 37.818368423716784, longitude= -122.2927532689533, timestamp= 1524624324357),
                    EventDataPoint( latitude= 37.816778929008, longitude= -122.28959075186614, timestamp= 1524624344357),
                    EventDataPoint( latitude= 37.816769583185966, longitude= -122.28927316155497, timestamp= 1524624364357),
                    EventDataPoint( latitude= 37.8169349581355, longitude= -122.289203340302, timestamp= 1524624384357),
                    EventDataPoint( latitude= 37.8173413128013, longitude= -122.28912429895465, timestamp= 1524624404357),
                    EventDataPoint( latitude= 37.8214188572372, longitude= -122.288932604829, timestamp= 1524624414357),
                    EventDataPoint( latitude= 37.8228565212691, longitude= -122.288883738334, timestamp= 1524624424357),
                    EventDataPoint( latitude= 37.8230805276314, longitude= -122.28884090680842, timestamp= 1524624434357),
                    EventDataPoint( latitude= 37.82374592501467, longitude= -122.28899873804514, timestamp= 1524624444357),
                    EventDataPoint( latitude= 37.82547029204464, longitude= -122.28972444322173, timestamp= 1524624464357),
                    EventDataPoint( latitude= 37.82612873244828, longitude= -122.28987389255528, timestamp= 1524624484357),
                    EventDataPoint( latitude= 37.826790022699, longitude= -122.289677588383, timestamp= 1524624504357),
                    EventDataPoint( latitude= 37.82741774342752, longitude= -122.28921029728119, timestamp= 1524624554357),
                    EventDataPoint( latitude= 37.827484966291, longitude= -122.289127903173, timestamp= 1524624564357),
                    EventDataPoint( latitude= 37.827730597963395, longitude= -122.28908641275231, timestamp= 1524624574357),
                    EventDataPoint( latitude= 37.82794261820412, longitude= -122.28917425509755, timestamp= 1524624594357),
                    EventDataPoint( latitude= 37.828071657603445, longitude= -122.28871920157437, timestamp= 1524624604357),
                    EventDataPoint( latitude= 37.82809839587456, longitude= -122.28857352409725, timestamp= 1524624624357)
                ),
                startTimestamp = 1524624244357,
                vehicleType = VehicleType.CAR,
                endTimestamp = 1524624294357,
                drivingEvents = mutableListOf(
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.STOP_SIGN,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.82794261820412,
                            longitude = -122.28917425509755,
                            timestamp = 1524625881041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.828071657603445,
                            longitude = -122.28871920157437,
                            timestamp = 1524625881041)
                        ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.ACCELERATION,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.8186517302995,
                            longitude = -122.293334854803,
                            timestamp = 1524624601041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.8186517302995,
                            longitude = -122.293334854803,
                            timestamp = 1524624601041)
                    ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.ACCELERATION,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.818368423716784,
                            longitude = -122.2927532689533,
                            timestamp = 1524624631041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.818368423716784,
                            longitude = -122.2927532689533,
                            timestamp = 1524624631041)
                    ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.SPEEDING,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.8169349581355,
                            longitude = -122.2892033403,
                            timestamp = 1524625461041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.8214188572372,
                            longitude = -122.288932604829,
                            timestamp = 1524625631041),
                        speedLimit = 25.0,
                        maxSpeed = 35.0
                    ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.PHONE_USE,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.816695,
                            longitude = -122.295115,
                            timestamp = 1524624516041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.816695,
                            longitude = -122.295115,
                            timestamp = 1524624571041)
                    ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.HARD_BRAKING,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.8228565212691,
                            longitude = -122.288883738334,
                            timestamp = 1524625631041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.8228565212691,
                            longitude = -122.288883738334,
                            timestamp = 1524625631041)
                    ),
                    DrivingEvent(
                        drivingEventType = DrivingEventTypeEnum.HARD_BRAKING,
                        startEventDataPoint = EventDataPoint(
                            latitude = 37.827484966291,
                            longitude = -122.289127903173,
                            timestamp = 1524625831041),
                        endEventDataPoint = EventDataPoint(
                            latitude = 37.827484966291,
                            longitude = -122.289127903173,
                            timestamp = 1524625831041)
                    )
                ),
                eventRatings = EventRatings(
                    hardTurn = EventGrade.C,
                    overSpeeding = EventGrade.B,
                    rapidAcceleration = EventGrade.C,
                    hardBrake = EventGrade.B,
                    phoneUse = EventGrade.A
                ),
                predictedStartDataPoints = mutableListOf(
                    DataPoint(latitude = 37.809056, longitude = -122.297625),
                    DataPoint(latitude = 37.810361, longitude = -122.300161),
                    DataPoint(latitude = 37.811034, longitude = -122.299639)
                ),
                distance = 2793.0f,
                score = 81,
                startAddress = TripAddress("Wood St, Oakland, CA", "", "", "", "US"),
                endAddress = TripAddress("Mandela Pkwy, Oakland, CA", "", "", "", "US"),
                totalDistance = 2793.0f
            )
        }

        /**
         * Returns four WeeklyStat entries ordered by date, one week apart. Each entry takes a
         * Date, an Int, a Float, a second Int and an EventScore built from five floats, passed in
         * WeeklyStat's constructor order. The five EventScore values in every entry lie between 3
         * and 5.
         */
        fun getDriverScoreSamples(): List<WeeklyStat> {
            // Each week gets its own Calendar from getInstance, so the time zone and the current
            // time of day come from the device and the moment of the call.
            val jan27Cal = Calendar.getInstance()
            // Calendar.set(year, month, day) overwrites only those three fields and leaves hour,
            // minute, second and millisecond as they were, so two calls made a second apart return
            // Dates that differ by that second. Calendar months are zero-based, and passing the
            // Calendar.MARCH constant keeps the month value correct.
            jan27Cal.set(2019, Calendar.MARCH, 3)
            // Date(timeInMillis) copies the instant, so a later change to the Calendar would not
            // move this Date.
            val jan27 = Date(jan27Cal.timeInMillis)
            val feb03Cal = Calendar.getInstance()
            // The day argument steps by seven for each week (3, 10, 17, 24). The default Calendar
            // is lenient, so a day past the end of the month would roll over into the next month
            // instead of throwing.
            feb03Cal.set(2019, Calendar.MARCH, 10)
            val feb03 = Date(feb03Cal.timeInMillis)
            val feb10Cal = Calendar.getInstance()
            feb10Cal.set(2019, Calendar.MARCH, 17)
            val feb10 = Date(feb10Cal.timeInMillis)
            val feb17Cal = Calendar.getInstance()
            feb17Cal.set(2019, Calendar.MARCH, 24)
            val feb17 = Date(feb17Cal.timeInMillis)
            // Entries are listed in ascending date order, and listOf yields a read-only List, so a
            // caller that wants to change it must copy it first. Across the four entries the first
            // Int rises 50, 76, 80, 96, the Float ranges from 71.133 to 109.6, and the second Int
            // ranges from 10 to 15.
            val scores = listOf(
                WeeklyStat(
                    jan27,
                    50,
                    98.5f,
                    15,
                    EventScore(3f, 4f, 4f, 5f, 4f)
                ),
                WeeklyStat(
                    feb03,
                    76,
                    71.133f,
                    13,
                    EventScore(4f, 4f, 5f, 5f, 4f)
                ),
                WeeklyStat(
                    feb10,
                    80,
                    109.6f,
                    14,
                    EventScore(4f, 5f, 5f, 4f, 4f)
                ),
                WeeklyStat(
                    feb17,
                    96,
                    86.1f,
                    10,
                    EventScore(4f, 5f, 5f, 5f, 5f)
                )
            )
            // Each call returns a new list, and its Date and WeeklyStat elements are new as well.
            return scores
        }
    }
}
