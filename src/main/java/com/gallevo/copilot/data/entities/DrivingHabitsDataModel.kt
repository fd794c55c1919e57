/*
 * Holds display data for one driving-habit row and parses its score text.
 */
package com.gallevo.copilot.data.entities

data class DrivingHabitsDataModel(
  val topBarColor: Int,
  val eventIcon: Int,
  val eventName: Int,
  val eventScore: String,
  val eventDescription: String,
  val hideOutOfFive: Boolean = false
) {
  val scoreInFloat: Float
    get() {
      return when {
        // A blank or hyphen score reads as 0. Other non-numeric text makes toFloat throw.
        eventScore.isEmpty() || eventScore.trim() == HYPHEN -> 0.0f
        else -> eventScore.toFloat()
      }
    }
}
