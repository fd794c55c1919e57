/*
 * Fixed set of eleven named constants, with no fields or methods of their own.
 */
package com.gallevo.sdk.diagnostics;

public enum DriveDetectionReason {
    TIMEOUT,
    LOW_CONFIDENCE_POINT,
    NOT_VALID,
    WALKING,
    LOW_DISPLACEMENT,
    NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD,
    AUTO_DETECTION_OFF,
    AUTO_DRIVE_STARTS,
    MANUAL_DRIVE_STARTS,
    TEARDOWN,
    WALKING_ACTIVITY
}
