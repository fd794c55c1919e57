/*
 * Translates driving event categories between integer codes, localized names and the SDK's
 * GallevoEventType. Each constant stores its integer code, and a companion lookup reverses that
 * code. Other companion functions give a display name or convert from the SDK type. The instance
 * method converts back to the SDK type, so a new constant has to be added to several when blocks.
 */
package com.gallevo.copilot.data.entities

import android.content.Context
import com.gallevo.copilot.R
import com.gallevo.sdk.GallevoEventType

/**
 * Codes are not contiguous: 4 has no constant, and NONE uses -1.
 */
enum class DrivingEventTypeEnum(val eventType: Int) {
  HARD_BRAKING(0),
  ACCELERATION(1),
  PHONE_USE(2),
  SPEEDING(3),
  HARD_TURN(5),
  PHONE_SCREEN_INTERACTION(6),
  STOP_SIGN(7),
  NONE(-1);

  companion object {
    /**
     * Gets driving event names from enum
     *
     * @param drivingEventTypeEnum the enum to be translated
     * @return the string value
     */
    fun getDrivingEventTypeName(
      drivingEventTypeEnum: DrivingEventTypeEnum,
      context: Context
    ): String {
      // The else branch covers PHONE_SCREEN_INTERACTION and NONE, which both yield an empty
      // string.
      return when (drivingEventTypeEnum) {
        ACCELERATION -> {
          context.getString(R.string.acceleration)
        }
        HARD_BRAKING -> {
          context.getString(R.string.hard_braking)
        }
        HARD_TURN -> {
          context.getString(R.string.hard_turn)
        }
        PHONE_USE -> {
          context.getString(R.string.phone_use)
        }
        SPEEDING -> {
          context.getString(R.string.speeding)
        }
        STOP_SIGN -> {
          context.getString(R.string.stop_sign)
        }
        else -> {
          ""
        }
      }
    }

    /**
     * Hand-written inverse of the constructor codes, so it must be kept in sync with them. For
     * example, 5 gives HARD_TURN, and both 4 and -1 fall through to NONE.
     */
    fun getByDrivingEventEnum(eventType: Int): DrivingEventTypeEnum {
      return when (eventType) {
        1 -> ACCELERATION
        0 -> HARD_BRAKING
        5 -> HARD_TURN
        2 -> PHONE_USE
        6 -> PHONE_SCREEN_INTERACTION
        3 -> SPEEDING
        7 -> STOP_SIGN
        else -> NONE
      }
    }

    fun fromGallevoEventType(gallevoEventType: GallevoEventType): DrivingEventTypeEnum {
      // No else branch, so a new SDK event type breaks compilation until mapped here. COLLISION
      // maps to NONE, so toGallevoEventType() returns null for it, not COLLISION.
      return when (gallevoEventType) {
        GallevoEventType.AGGRESSIVE_ACCELERATION -> {
          ACCELERATION
        }
        GallevoEventType.HARD_BRAKE -> {
          HARD_BRAKING
        }
        GallevoEventType.HARD_TURN -> {
          HARD_TURN
        }
        GallevoEventType.PHONE_HANDLING -> {
          PHONE_USE
        }
        GallevoEventType.SPEEDING -> {
          SPEEDING
        }
        GallevoEventType.COLLISION -> {
          NONE
        }
        GallevoEventType.PHONE_SCREEN_INTERACTION -> {
          PHONE_SCREEN_INTERACTION
        }
        GallevoEventType.STOP_SIGN_VIOLATION -> {
          STOP_SIGN
        }
      }
    }

  }
  /**
   * Exhaustive when with no else, so adding a constant forces a new branch here. Only NONE yields
   * null.
   */
  fun toGallevoEventType(): GallevoEventType? {
    return when(this) {
      ACCELERATION -> GallevoEventType.AGGRESSIVE_ACCELERATION
      HARD_BRAKING -> GallevoEventType.HARD_BRAKE
      HARD_TURN -> GallevoEventType.HARD_TURN
      PHONE_SCREEN_INTERACTION -> GallevoEventType.PHONE_SCREEN_INTERACTION
      PHONE_USE -> GallevoEventType.PHONE_HANDLING
      SPEEDING -> GallevoEventType.SPEEDING
      STOP_SIGN -> GallevoEventType.STOP_SIGN_VIOLATION
      NONE -> null
    }
  }
}
