/*
 * Four permission kinds, each tied to a fixed Int code from 0 to 3.
 */
package com.gallevo.onboarding.data

enum class PermissionEnum(val value: Int) {
  LOCATION(0),
  MOTION_SENSOR(1),
  DRAW_OVER_APPS(2),
  OEM_BATTERY_OPTIMIZATION(3)
}
