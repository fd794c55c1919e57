/*
 * Builds ordered lists of driving event types for display, each pairing an enum value, a grade
 * taken from EventRatings and a string resource id. The five gradeable types are rebuilt on every
 * call and sorted by grade. The stop-sign entry carries a fixed grade, and the public method
 * chosen decides whether it goes first, goes last or is left out.
 */
package com.gallevo.copilot.data.entities

import com.gallevo.copilot.R

data class DrivingEventType(
  val drivingEventTypeEnum: DrivingEventTypeEnum,
  val eventGrade: EventGrade,
  val label: Int
) {
  companion object {
    /**
     * One shared instance whose grade is always EventGrade.NA rather than a rating, so it never
     * takes part in the grade sort.
     */
    private val stopSignEvent: DrivingEventType = DrivingEventType(
      drivingEventTypeEnum = DrivingEventTypeEnum.STOP_SIGN,
      eventGrade = EventGrade.NA,
      label = R.string.stop_sign
    )

    /**
     * sortedBy is stable, so entries with equal grade values keep the listed order: phone use,
     * acceleration, speeding, hard braking, hard turn.
     */
    private fun getGradeablesDrivingEventTypes(eventRatings: EventRatings):
        List<DrivingEventType> {
      return listOf(
        DrivingEventType(
          drivingEventTypeEnum = DrivingEventTypeEnum.PHONE_USE,
          eventGrade = eventRatings.phoneUse,
          label = R.string.phone_use
        ),
        DrivingEventType(
          drivingEventTypeEnum = DrivingEventTypeEnum.ACCELERATION,
          eventGrade = eventRatings.rapidAcceleration,
          label = R.string.acceleration
        ),
        DrivingEventType(
          drivingEventTypeEnum = DrivingEventTypeEnum.SPEEDING,
          eventGrade = eventRatings.overSpeeding,
          label = R.string.speeding
        ),
        DrivingEventType(
          drivingEventTypeEnum = DrivingEventTypeEnum.HARD_BRAKING,
          eventGrade = eventRatings.hardBrake,
          label = R.string.hard_braking
        ),
        DrivingEventType(
          drivingEventTypeEnum = DrivingEventTypeEnum.HARD_TURN,
          eventGrade = eventRatings.hardTurn,
          label = R.string.hard_turn
        )
      ).sortedBy { it.eventGrade.grade }
    }

    /**
     * Returns a fresh six-entry list with stop sign at index 0, ahead of the five sorted gradeable
     * entries.
     */
    fun getDrivingEventTypesWithStopSignFirst(eventRatings: EventRatings): List<DrivingEventType> {
      val drivingEventTypes = mutableListOf<DrivingEventType>()
      drivingEventTypes.add(stopSignEvent)
      drivingEventTypes.addAll(getGradeablesDrivingEventTypes(eventRatings = eventRatings))
      return drivingEventTypes
    }

    /**
     * The plus operator returns a new list, so the sorted five come first and stop sign is the
     * sixth entry.
     */
    fun getDrivingEventTypesWithStopSignAtLast(eventRatings: EventRatings): List<DrivingEventType> {
      return getGradeablesDrivingEventTypes(eventRatings) + stopSignEvent
    }

    /**
     * Returns only the five sorted gradeable entries.
     */
    fun getDrivingEventTypesWithoutStopSign(eventRatings: EventRatings):
        List<DrivingEventType> {
      return getGradeablesDrivingEventTypes(eventRatings)
    }
  }
}
