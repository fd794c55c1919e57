/*
 * Power-of-two trip state flags, so several can share one int.
 */
package com.gallevo.copilot.data.entities

object TripStateMask {
  const val DRIVE_ENDED = 1
  const val DRIVE_ANALYSED = 2
  const val TRANSIT = 4
  const val EXTRAPOLATION = 8
  const val REVERSE_GEOCODING = 16
}
