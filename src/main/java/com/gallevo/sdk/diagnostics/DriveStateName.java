package com.gallevo.sdk.diagnostics;

/**
 * The drive states. The states' switches go by ordinal: keep the order.
 */
public enum DriveStateName {
  WAITING_FOR_DRIVE,
  PARTIAL_TRIP_RECOVERY,
  MAYBE_IN_DRIVE,
  HIGH_POWER_READY_FOR_DRIVE,
  IN_DRIVE,
  DRIVE_ENDING,
  DRIVE_ENDING_BY_WALKING,
  END,
  MANUAL_DRIVE,
  TEARDOWN
}
